package com.tortarix.suggestme.bottombar;

public interface OnSizeDeterminedListener {

    /**
     * Called when the bar's size has been determined.
     *
     * @param height the height of the bar
     */
    void onSizeReady(int height);
}
