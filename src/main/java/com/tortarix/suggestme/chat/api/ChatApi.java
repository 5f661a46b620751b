package com.tortarix.suggestme.chat.api;

import com.tortarix.suggestme.chat.chatmodel.GetMessageModel;
import com.tortarix.suggestme.chat.chatmodel.GetUserModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Chat endpoints. Paths start with "/", so Retrofit resolves them from the host root and drops any
 * path in the base URL.
 */
public interface ChatApi {

    //  get Message and Status
    @Multipart
    @POST("/webservices/user/sendMessage")
    Call<GetMessageModel> sendMessage(@PartMap Map<String, RequestBody> mData);

    //  TO FETCH A CHAT IMAGE BY FILE NAME
    @GET("/upload/chatimages/{name}")
    Call<ResponseBody> getImage(@Path("name") String name);

    //  TO GET THE MESSAGES EXCHANGED WITH ONE USER
    @FormUrlEncoded
    @POST("/webservices/user/getMessageByOneUser")
    Call<GetMessageModel> getMessageSinglePerson(@FieldMap Map<String, String> mData);

    // TO GET CHATTED USERS MOBILE & IMAGE
    @FormUrlEncoded
    @POST("/webservices/user/getMessageuserinfo")
    Call<GetUserModel> getUserList(@FieldMap Map<String, String> mData);

}
