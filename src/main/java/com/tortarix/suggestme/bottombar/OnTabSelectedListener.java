package com.tortarix.suggestme.bottombar;

// Callback interface invoked when a tab is selected.
public interface OnTabSelectedListener {

    /**
     * Called when a tab is selected
     *
     * @param position position of tab selected.
     */
    void onItemSelected(int position);

}
