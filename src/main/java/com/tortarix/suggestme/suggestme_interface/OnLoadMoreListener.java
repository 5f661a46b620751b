/*
 * Callback with no arguments, called to request that further items be loaded.
 */
package com.tortarix.suggestme.suggestme_interface;

public interface OnLoadMoreListener {
    void LoadItems();
}
