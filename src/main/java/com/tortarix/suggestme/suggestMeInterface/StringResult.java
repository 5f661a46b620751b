/*
 * Callback that delivers one LatLng map coordinate to the implementer.
 */
package com.tortarix.suggestme.suggestMeInterface;

import com.google.android.gms.maps.model.LatLng;

public interface StringResult {
    public void stringResult(LatLng latLng);
}
