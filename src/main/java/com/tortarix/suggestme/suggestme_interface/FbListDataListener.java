/*
 * Callback that delivers a list of FacebookFriendModel entries to the implementer, with the list
 * passed as an ArrayList.
 */
package com.tortarix.suggestme.suggestme_interface;

import com.tortarix.suggestme.model.FacebookFriendModel;

import java.util.ArrayList;

public interface FbListDataListener {
    public void getFriendList(ArrayList<FacebookFriendModel>friendList);
}
