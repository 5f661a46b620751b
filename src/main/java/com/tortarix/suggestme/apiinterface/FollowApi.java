package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.model.profilemodel.FollowModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Following users and questions, and the followers / following lists.
 */
public interface FollowApi {

    //  FOLLOW OR UNFOLLOW A QUESTION (toggle): apikey, user_id, que_id
    @FormUrlEncoded
    @POST("webservices/user/question_follower")
    Call<EditResponseModel> questionFollow(@FieldMap Map<String, String> mData);

    //  FOLLOWERS OF A USER: apikey, user_id
    @FormUrlEncoded
    @POST("webservices/user/get_followers")
    Call<FollowModel> getFollowList(@FieldMap Map<String, String> mData);

    //  USERS A USER FOLLOWS: apikey, user_id
    @FormUrlEncoded
    @POST("webservices/user/get_following")
    Call<FollowModel> getFollowingList(@FieldMap Map<String, String> mData);

    //  UNFOLLOW A USER: apikey, user_id, following_id
    @FormUrlEncoded
    @POST("webservices/user/delete_following")
    Call<EditResponseModel> removeFollower(@FieldMap Map<String, String> mData);

    //  FOLLOW A USER: apikey, user_id, following_id
    @FormUrlEncoded
    @POST("webservices/user/insert_following")
    Call<EditResponseModel> sendFollowing(@FieldMap Map<String, String> mData);

}
