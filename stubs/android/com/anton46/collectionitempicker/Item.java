package com.anton46.collectionitempicker;

/**
 * Stand-in for Item of the CollectionPicker library (com.anton46:collectionitempicker), which no
 * registry here serves: one chip of a CollectionPicker, with the id and text the app gives it and
 * whether it is selected.
 */
public class Item {

    public String id;
    public String text;
    public boolean isSelected;

    public Item(String id, String text) {
        this(id, text, false);
    }

    public Item(String id, String text, boolean isSelected) {
        this.id = id;
        this.text = text;
        this.isSelected = isSelected;
    }
}
