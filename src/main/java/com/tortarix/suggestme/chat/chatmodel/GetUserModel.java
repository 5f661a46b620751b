package com.tortarix.suggestme.chat.chatmodel;

import com.tortarix.suggestme.model.profilemodel.comon.UserModel;

import java.util.List;

/**
 * Reply of the chat partners call: errorCode "1" with the users in result.
 */
public class GetUserModel {

    public String errorCode;
    public String message;
    public List<UserModel> result;

}
