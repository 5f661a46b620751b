/*
 * Callback that carries a position, an untyped object and a type string telling what the object
 * is.
 */
package com.tortarix.suggestme.suggestme_interface;

public interface AppUserListDataListener {
    public void setAppUserDataPostion(int postion, Object object,String type);
}
