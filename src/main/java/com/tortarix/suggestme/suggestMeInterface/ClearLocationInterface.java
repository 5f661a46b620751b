/*
 * Callback that receives a list position together with the LocationModel at it.
 */
package com.tortarix.suggestme.suggestMeInterface;

import com.tortarix.suggestme.model.LocationModel;

public interface ClearLocationInterface {
    void getPostion(int postion,LocationModel clearLoc);
}
