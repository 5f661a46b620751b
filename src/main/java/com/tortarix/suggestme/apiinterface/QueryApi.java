package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.CommanResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The contact form, and the contact and about-us pages.
 */
public interface QueryApi {

    //  SEND THE CONTACT FORM: apikey, name, email, mobile, query
    @FormUrlEncoded
    @POST("webservices/user/submitquery")
    Call<CommanResponseModel> postQuery(@FieldMap Map<String, String> mData);

    //  CONTACT DETAILS (HTML in data.content)
    @FormUrlEncoded
    @POST("webservices/user/contact_us")
    Call<CommanResponseModel> getContactDetail(@Field("apikey") String apikey);

    //  ABOUT US (HTML in data.content)
    @FormUrlEncoded
    @POST("webservices/user/about_us")
    Call<CommanResponseModel> getAboutUs(@Field("apikey") String apikey);

}
