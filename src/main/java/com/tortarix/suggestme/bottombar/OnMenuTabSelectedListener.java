package com.tortarix.suggestme.bottombar;

import android.support.annotation.IdRes;

/**
 * Callback interface invoked when menu item is selected.
 */

public interface OnMenuTabSelectedListener {

    /**
     * Called when item is selected
     *
     * @param menuItemId item resource ID selected.
     */
    void onMenuItemSelected(@IdRes int menuItemId);

}
