package com.anton46.collectionitempicker;

/**
 * Stand-in for OnItemClickListener of the CollectionPicker library (com.anton46:collectionitempicker),
 * which no registry here serves: told when a chip is clicked, after the chip's item has been
 * toggled.
 */
public interface OnItemClickListener {

    void onClick(Item item, int position);
}
