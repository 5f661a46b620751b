/*
 * Callback that passes a single int count to the implementer.
 */
package com.tortarix.suggestme.suggestme_interface;

public interface SetNotificationCounter {
    public void setNotificationCount(int count);
}
