/*
 * A chat server reply: an error code, message text and Data records.
 */
package com.tortarix.suggestme.chat.chatmodel;

import java.util.List;

public class GetMessageModel {

    public String errorCode;
    public String message;
    public List<Data> result = null;

}
