package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.HomeQueAnsModel;
import com.tortarix.suggestme.model.QuestionAllAnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionSearchModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The home feed, one question with all its answers, and the question search.
 */
public interface HomeApi {

    //  HOME FEED, ONE PAGE: apikey, user_id, page
    @FormUrlEncoded
    @POST("webservices/user/home_questions")
    Call<HomeQueAnsModel> getAllQuestion(@FieldMap Map<String, String> mData);

    //  A QUESTION WITH ITS INTERESTS AND ANSWERS: apikey, question_id, user_id
    @FormUrlEncoded
    @POST("webservices/user/question_detail")
    Call<QuestionAllAnswerModel> getQuestionAllAnswer(@FieldMap Map<String, String> mData);

    //  SEARCH QUESTIONS: apikey, search
    @FormUrlEncoded
    @POST("webservices/user/question_search")
    Call<QuestionSearchModel> getSearchQuestion(@FieldMap Map<String, String> mData);

}
