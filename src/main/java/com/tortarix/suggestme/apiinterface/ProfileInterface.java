package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.model.profilemodel.ViewProfileModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * A user's profile, and changing the password.
 */
public interface ProfileInterface {

    //  PROFILE OF A USER: apikey, user_id
    @FormUrlEncoded
    @POST("webservices/user/view_profile")
    Call<ViewProfileModel> getViewProfile(@FieldMap Map<String, String> mData);

    //  CHANGE PASSWORD: apikey, user_id, oldpassword, newpassword
    @FormUrlEncoded
    @POST("webservices/user/change_password")
    Call<EditResponseModel> changePassword(@FieldMap Map<String, String> mData);

    //  EDIT PROFILE (multipart: apikey, user_id, fullname, email, bio, description, education,
    //  work_place, optional file part userimage); data in the reply as in the profile call
    @Multipart
    @POST("webservices/user/edit_profile")
    Call<ViewProfileModel> editProfile(@PartMap Map<String, RequestBody> mData);

}
