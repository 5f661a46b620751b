/*
 * Click callback that passes the chosen Item along with its list position.
 */
package com.tortarix.suggestme.suggestMeInterface;

import com.tortarix.suggestme.model.Item;

public interface OnItemClickListener {
    void onClick(Item item, int position);
}
