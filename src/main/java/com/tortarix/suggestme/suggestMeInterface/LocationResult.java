/*
 * Callback that delivers error strings, int status codes and a list of location records, each a
 * string-keyed map.
 */
package com.tortarix.suggestme.suggestMeInterface;

import java.util.HashMap;
import java.util.List;

public interface LocationResult {
    //Override this method
    public void webResult(String[] error, int[] status, List<HashMap<String, String>> locationList);

}
