package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.GetInterestModel;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Interests to pick from, and posting a question.
 */
public interface PostQuestionApi {

    //  ALL INTERESTS, ONE PAGE: apikey, page
    @FormUrlEncoded
    @POST("webservices/user/getinterest")
    Call<GetInterestModel> getAllInterest(@FieldMap Map<String, String> mData);

    //  INTERESTS MATCHING A SEARCH: apikey, id, search, flag
    @FormUrlEncoded
    @POST("webservices/user/interest_search")
    Call<GetInterestModel> getFilteredInterest(@FieldMap Map<String, String> mData);

    //  POST A QUESTION (multipart, optional file part question_image)
    @Multipart
    @POST("webservices/user/post_question")
    Call<EditResponseModel> postQuestion(@PartMap Map<String, RequestBody> mData);

    //  EDIT A QUESTION (multipart, the parts of post_question plus question_id)
    @Multipart
    @POST("webservices/user/edit_question")
    Call<EditResponseModel> editQuestion(@PartMap Map<String, RequestBody> mData);

    //  POST AN ANSWER (multipart: apikey, user_id, question_id, answer_desc, anonymous,
    //  optional file part answer_image)
    @Multipart
    @POST("webservices/user/post_answer")
    Call<EditResponseModel> postAnswer(@PartMap Map<String, RequestBody> mData);

}
