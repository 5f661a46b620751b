/*
 * Single-method callback that hands an untyped Object to the implementer, who must cast it.
 */
package com.tortarix.suggestme.suggestMeInterface;

public interface GetData {
    public void getData(Object data);
}
