package com.tortarix.suggestme.model;

/**
 * Item type of suggestMeInterface.OnItemClickListener. The picker screens use the library's own
 * com.anton46.collectionitempicker.Item instead.
 */
public class Item {
}
