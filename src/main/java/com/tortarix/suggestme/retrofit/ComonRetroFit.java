/*
 * Sends asynchronous Retrofit requests to report or rate answers and questions, follow a question,
 * post a query, and load contact and about-us content. Each method builds a Call from an API
 * interface created on the shared UrlConstants.mRETROFIT instance and enqueues it, so it returns
 * before the server replies. The report, helpful and follow calls only log the outcome or drop it.
 * postQuery, getContactDetail and getAboutUsData show a progress dialog and hide it on any reply
 * or failure. They pass a result to the caller's MyClickInterface only when the body's status is
 * "1".
 */
package com.tortarix.suggestme.retrofit;

import android.content.Context;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.FollowApi;
import com.tortarix.suggestme.apiinterface.HistoryApi;
import com.tortarix.suggestme.apiinterface.QueryApi;
import com.tortarix.suggestme.model.CommanResponseModel;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComonRetroFit {
    /**
     * Created once when the class loads and reused by the three history calls, while the other
     * methods create their API proxy on each call.
     */
    public static HistoryApi historyApi = UrlConstants.mRETROFIT.create(HistoryApi.class);

    public static void sendAnswerReportFlag(Map<String,String> map, Context mContext){
        // The map supplies the request fields, and both callbacks are empty, so neither success
        // nor failure reaches the caller.
        Call<EditResponseModel> call = historyApi.sendAnswerReportFlag(map);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {


            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * The only visible effect of a reply is a console line with the server's message, and failures
     * are ignored.
     */
    public static  void sendHelpFul(Map<String,String> map){
        Call<EditResponseModel> call = historyApi.sendHelpFull(map);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                // error responses carry no body
                if (response.body() != null) {
                    System.out.println("Successfully "+response.body().Message );
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {

            }
        });
    }
    public static  void sendQuestionReportFlag(Map<String,String> map,Context mContext){
        // Works like sendAnswerReportFlag but targets the question report endpoint, and it also
        // discards the outcome.
        Call<EditResponseModel> call = historyApi.sendQuestionReportFlag(map);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {


            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {

            }
        });

    }
  public static void setQuestionFollow(Map<String ,String> fieldMap){
        // A new FollowApi proxy is built from the shared Retrofit instance on every call.
        FollowApi followApi = UrlConstants.mRETROFIT.create(FollowApi.class);
        Call<EditResponseModel> call = followApi.questionFollow(fieldMap);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                EditResponseModel editResponseModel=response.body();

                // A console line is printed only for a successful reply whose Status is "1", and
                // every other outcome is silent.
                if (response.isSuccess()) {

                    if (editResponseModel.Status.equals("1")) {


                        System.out.println("Successfully "+response.body().Message );

                    }
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {

            }
        });
    }
    public static void postQuery(final Context mContext, final MyClickInterface myClickInterface, Map<String,String> fieldMap){
        // The dialog is shown before the request is enqueued and hidden in both callbacks, so it
        // closes whether the server answers or the request fails to go out.
        Utility.showProgressDialog(mContext,mContext.getString(R.string.app_name),"Processing...");
        QueryApi mQueryApi=UrlConstants.mRETROFIT.create(QueryApi.class);
        Call<CommanResponseModel> call = mQueryApi.postQuery(fieldMap);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                Utility.hideProgressDialog();
                CommanResponseModel mCommanResponseModel=response.body();

                if (response.isSuccess()) {

                    if (mCommanResponseModel.getStatus().equals("1")) {

                        System.out.println("Successfully "+response.body().getMessage() );
                        // Passes the whole response model to the listener with the tag
                        // "post_query" and position 0. The listener is not called for an
                        // unsuccessful reply, a status other than "1", or a network failure.
                        myClickInterface.myClick("post_query",0,mCommanResponseModel);


                    }
                }

            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {

                Utility.hideProgressDialog();
            }
        });

    }
    public static void getContactDetail(final Context mContext, final MyClickInterface myClickInterface){
        Utility.showProgressDialog(mContext,mContext.getString(R.string.app_name),"Processing...");

        QueryApi mQueryApi=UrlConstants.mRETROFIT.create(QueryApi.class);
        // Sends a fixed key string as the request's only argument.
        Call<CommanResponseModel> call = mQueryApi.getContactDetail("YOUR_API_KEY");
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                Utility.hideProgressDialog();
                CommanResponseModel mCommanResponseModel=response.body();

                if (response.isSuccess()) {

                    if (mCommanResponseModel.getStatus().equals("1")) {

                        System.out.println("Successfully "+response.body().getMessage() );
                        // Hands the listener only the content of the response data, under the
                        // "contact_us" tag.
                        myClickInterface.myClick("contact_us",0,mCommanResponseModel.getData().getContent());

                    }
                }

            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
            }
        });


    }
    public static void getAboutUsData(final Context mContext, final MyClickInterface myClickInterface){
        Utility.showProgressDialog(mContext,mContext.getString(R.string.app_name),"Processing...");

        QueryApi mQueryApi=UrlConstants.mRETROFIT.create(QueryApi.class);
        Call<CommanResponseModel> call = mQueryApi.getAboutUs("YOUR_API_KEY");
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                Utility.hideProgressDialog();
                CommanResponseModel mCommanResponseModel=response.body();

                if (response.isSuccess()) {

                    if (mCommanResponseModel.getStatus().equals("1")) {

                        System.out.println("Successfully "+response.body().getMessage() );
                        // Uses the same "contact_us" tag as getContactDetail, so a listener that
                        // serves both calls receives the about-us content under that tag as well.
                        myClickInterface.myClick("contact_us",0,mCommanResponseModel.getData().getContent());

                    }
                }

            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
            }
        });


    }

}
