package com.tortarix.suggestme.apiinterface;

import com.tortarix.suggestme.model.historymodel.NeedAskedModel;
import com.tortarix.suggestme.model.historymodel.NeedSuggestedModel;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's history (needs asked, needs suggested), votes on answers and reports.
 */
public interface HistoryApi {

    //  QUESTIONS THE USER ASKED: apikey, user_id
    @FormUrlEncoded
    @POST("webservices/user/need_asked")
    Call<NeedAskedModel> getNeedAsked(@FieldMap Map<String, String> mData);

    //  ANSWERS THE USER GAVE: apikey, user_id
    @FormUrlEncoded
    @POST("webservices/user/need_suggested")
    Call<NeedSuggestedModel> getNeedSuggested(@FieldMap Map<String, String> mData);

    //  HELPFUL ("1") / NOT HELPFUL ("2") VOTE ON AN ANSWER: apikey, user_id, ans_id, flag_id
    @FormUrlEncoded
    @POST("webservices/user/answer_helpful")
    Call<EditResponseModel> sendHelpFull(@FieldMap Map<String, String> mData);

    //  REPORT A QUESTION: apikey, user_id, question_id, flag_id, remarks or hn
    @FormUrlEncoded
    @POST("webservices/user/question_report")
    Call<EditResponseModel> sendQuestionReportFlag(@FieldMap Map<String, String> mData);

    //  REPORT AN ANSWER: apikey, user_id, ans_id, flag_id
    @FormUrlEncoded
    @POST("webservices/user/answer_report")
    Call<EditResponseModel> sendAnswerReportFlag(@FieldMap Map<String, String> mData);

}
