/*
 * Shows the suggestion requests sent to the signed-in user and carries out each action the adapter
 * reports for a card. On every resume the list is cleared and reloaded by a Volley POST. The reply
 * is parsed into QuestionModel rows, each with its own interest list, inside needAskedModelList,
 * which the adapter shares by reference. setAppUserDataPostion first records the tapped card in
 * selectedNeedModel and selectedIndex. It then opens the answer or detail screen, sends a follow
 * or pass request whose reply updates that card, or opens a bottom dialog. The dialog's click
 * handler reads the same selection, so a "More" tap must come before any dialog option is used.
 */
package com.tortarix.suggestme.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestEditInterestActivity;
import com.tortarix.suggestme.activity.SuggestMeAskToPeopleActivity;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMePostAnswerActivity;
import com.tortarix.suggestme.activity.SuggestMePostQuestionEditActivity;
import com.tortarix.suggestme.activity.SuggestMeReportNeedActivity;
import com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity;
import com.tortarix.suggestme.adapter.InterestBasedSuggestAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeRequestFragment extends Fragment implements AppUserListDataListener, View.OnClickListener {

    private RecyclerView mRecylerView;
    private LinearLayoutManager linearLayoutManager;
    private List<QuestionModel> needAskedModelList;
    private InterestBasedSuggestAdapter suggestAdapter;
    /**
     * The four dialog option views are assigned only in readyDialog, and onClick compares the
     * clicked view against them by identity.
     */
    private TextView mReport, mReportNeed, mEditNeed, mEditTopics, mAskSomeone;
    private Dialog dialog;
    private TextView no_record;
    private ArrayList<InterestModel> interestList;
    private ProgressBar progressBar;

    /**
     * selectedNeedModel and selectedIndex hold the last tapped card. The pass and follow reply
     * wrappers adjust them before the shared listeners read them.
     */
    private QuestionModel selectedNeedModel;
    private int selectedIndex;

    public SuggestMeRequestFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.suggestme_fragment_need, container, false);

        initLayout(rootView);
        return rootView;
    }

    /**
     * Only wires the views and adapter here, since loading happens in onResume.
     */
    private void initLayout(View rootView) {
        mRecylerView = (RecyclerView) rootView.findViewById(R.id.recvw);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(linearLayoutManager);
        needAskedModelList = new ArrayList<>();
        no_record = (TextView) rootView.findViewById(R.id.no_record);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        String flag = "SuggestMeRequestFragment";
        suggestAdapter = new InterestBasedSuggestAdapter(getActivity(), needAskedModelList, this, flag);
        mRecylerView.setAdapter(suggestAdapter);


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clearing and notifying before the request hides stale rows while loading. Because this
        // runs on every resume, returning from an activity opened here refetches the list.
        progressBar.setVisibility(View.VISIBLE);

        needAskedModelList.clear();
        suggestAdapter.notifyDataSetChanged();
        makeGetSuggestJsonService();

    }


    /**
     * Make Get Suggested Question Service
     */

    private void makeGetSuggestJsonService() {
        HashMap<String, String> suggestParams = new HashMap<String, String>();

        suggestParams.put("apikey", "YOUR_API_KEY");
        suggestParams.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());


        // The request is queued under the same tag as the passed fragment's load.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_GET_USER_SUGGEST, suggestParams,
                getSuggestResponseListener, getSuggestErrorListener), "Get Suggest Service");
    }


    Response.Listener<JSONObject> getSuggestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            try {
                // The spinner is hidden before parsing, so a failed status or bad JSON still
                // leaves it hidden.
                progressBar.setVisibility(View.GONE);
                String status = response.getString("Status");

                if (status.equals("1")) {
                    // Here "data" is an object whose "question_asked" array holds the rows, unlike
                    // the passed list, where "data" is the array itself.
                    JSONObject jsonObject = response.getJSONObject("data");

                    JSONArray needArray = jsonObject.getJSONArray("question_asked");

                    // On an empty array the list was already cleared by onResume, so only the
                    // views switch to no_record.
                    if (needArray.length() > 0) {
                        mRecylerView.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.GONE);
                        // A second resume's reply replaces the first one's rows, not adds to them.
                        needAskedModelList.clear();

                        for (int i = 0; i < needArray.length(); i++) {

                            QuestionModel needModel = new QuestionModel();
                            needModel.setShort_desc(needArray.getJSONObject(i).getString("short_desc"));
                            needModel.setLong_desc(needArray.getJSONObject(i).getString("long_desc"));
                            needModel.setId(needArray.getJSONObject(i).getString("id"));
                            needModel.setLocation(needArray.getJSONObject(i).getString("location"));
                            needModel.setQuestion_time(needArray.getJSONObject(i).getString("question_time"));
                            // The server's "username" field is stored as the asker's name.
                            needModel.setAsked_by(needArray.getJSONObject(i).getString("username"));

                            // Only the exact string "0" means not following; "1", or any other
                            // value, sets following to true.
                            if (needArray.getJSONObject(i).getString("is_following").equals("0"))
                            {
                                needModel.setFollowing(false);
                            }
                            else
                            {
                                needModel.setFollowing(true);
                            }


                            JSONArray interestArray = needArray.getJSONObject(i).getJSONArray("interest");


                            // A new list per question gives each model its own interests, and the
                            // field only ends up holding the last row's list.
                            interestList = new ArrayList<>();

                            for (int j = 0; j < interestArray.length(); j++) {
                                InterestModel interestModel = new InterestModel();
                                // Interest ids are positions within this question, not server ids.
                                // For example, two interests get the ids "0" and "1".
                                interestModel.setId("" +j);
                                interestModel.setName(interestArray.getJSONObject(j).getString("name"));

                                interestList.add(interestModel);
                            }


                            needModel.setInterestModelList(interestList);

                            needAskedModelList.add(needModel);


                        }

                        suggestAdapter.notifyDataSetChanged();
                        // Setting the same layout manager again after the notify leaves the list
                        // vertical, as set up in initLayout.
                        mRecylerView.setLayoutManager(linearLayoutManager);
                    }
                    else
                    {
                        mRecylerView.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    Response.ErrorListener getSuggestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // An error only hides the spinner, and the list stays empty because onResume cleared
            // it.
            progressBar.setVisibility(View.GONE);
        }

    };


    @Override
    public void setAppUserDataPostion(int postion, Object needModel, String adapterAction) {

        selectedNeedModel = ((QuestionModel) needModel);
        selectedIndex = postion;

        if (adapterAction.equals("Suggest")) {
            // Opens the answer screen with the question id and its short description as the
            // question text.
            Intent suggestIntent = new Intent(getActivity(), SuggestMePostAnswerActivity.class);
            suggestIntent.putExtra("question_id", selectedNeedModel.getId());
            suggestIntent.putExtra("question_detail", selectedNeedModel.getShort_desc());

            startActivity(suggestIntent);
        } else if (adapterAction.equals("Follow")) {
            // Follow and Unfollow send the same request; the Message in the reply, not the action,
            // decides the card's new state.
            makeQuestionFollowService(selectedNeedModel);
        } 
        
        else if (adapterAction.equals("Unfollow"))
        {
            makeQuestionFollowService(selectedNeedModel);
        }
        else if (adapterAction.equals("question"))
        {
            Intent questionDetailIntent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            questionDetailIntent.putExtra("mQuestionId",selectedNeedModel.getId());
            startActivity(questionDetailIntent);
        }
        
        else if(adapterAction.equals("Pass"))
        {
            makeQuestionPassService(selectedNeedModel);
        } else if (adapterAction.equals("More")) {
            // Opens the options dialog for the card just recorded in selectedNeedModel.
            readyDialog();
        }

    }

    /**
     * Marks a question as passed for this user, and the reply removes that card from the list.
     */
    private void makeQuestionPassService(final QuestionModel needModel)
    {
        HashMap<String, String> questionPassParams = new HashMap<String, String>();

        questionPassParams.put("apikey", "YOUR_API_KEY");
        questionPassParams.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
        questionPassParams.put("flag_id", "9");
        questionPassParams.put("que_id", needModel.getId());

        // The model is captured here so its position can be looked up again when the reply
        // arrives.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_PASS_QUESTION, questionPassParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Taps or a reload since may have moved the passed card; it is found again (-1: gone).
                        selectedIndex = needAskedModelList.indexOf(needModel);
                        questionPassResponseListener.onResponse(response);
                    }
                }, questionPassErrorListener), "Pass Question Service");

    }

    Response.Listener<JSONObject> questionPassResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            try {

                String status = response.getString("Status");

                // With a status of "1" and the card still present, it is removed. For example,
                // with 5 rows and the passed card at index 2, row 2 is removed and positions from
                // 2 onward are rebound over the remaining 4.
                if (status.equals("1") && selectedIndex >= 0) {
                    needAskedModelList.remove(selectedIndex);
                    suggestAdapter.notifyItemRemoved(selectedIndex);
                    // Rebinding the rows after the removed one keeps the positions the adapter
                    // reports on later taps in step with the list.
                    suggestAdapter.notifyItemRangeChanged(selectedIndex, needAskedModelList.size());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };
    /**
     * A failed pass leaves the card in the list without any message.
     */
    Response.ErrorListener questionPassErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }

    };

    /**
     * Make Post Question Follow Service
     */

    private void makeQuestionFollowService(final QuestionModel needModel)
    {
        HashMap<String, String> questionFollowParams = new HashMap<String, String>();

        questionFollowParams.put("apikey", "YOUR_API_KEY");
        questionFollowParams.put("que_id", needModel.getId());
        questionFollowParams.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());

        // The wrapper below points selectedNeedModel at the captured card only while the shared
        // listener runs.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_FOLLOW_QUESTION, questionFollowParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Another card may have been tapped since; the reply is about this one, and that card stays selected.
                        QuestionModel tapped = selectedNeedModel;
                        selectedNeedModel = needModel;
                        followQuestionResponseListener.onResponse(response);
                        selectedNeedModel = tapped;
                    }
                }, followQuestionErrorListner), "Follow Question Service");
    }

    Response.Listener<JSONObject> followQuestionResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            try {
                String status = response.getString("Status");

                if (status.equals("1")) {
                    // The message is compared exactly with the server's text. Any other message
                    // with status "1" is treated as an unfollow and clears the flag.
                    if (response.getString("Message").equals("Follow succesfully")) {
                        selectedNeedModel.setFollowing(true);
                        Toast.makeText(AppController.getInstance(), "Follow Successfully", Toast.LENGTH_SHORT).show();
                        // A full refresh is used because the followed card's position is not
                        // tracked here.
                        suggestAdapter.notifyDataSetChanged();

                    } else {
                        selectedNeedModel.setFollowing(false);
                        Toast.makeText(AppController.getInstance(), "Unfollow Successfully", Toast.LENGTH_SHORT).show();
                        suggestAdapter.notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * A failed follow changes nothing and shows no message.
     */
    Response.ErrorListener followQuestionErrorListner = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }

    };




    /**
     * Builds a new dialog on each "More" tap, anchored to the bottom with a transparent window
     * background.
     */
    public void readyDialog() {

        dialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.suggestme_dialog_need_question_report);
        dialog.setCanceledOnTouchOutside(true);


        mAskSomeone = (TextView) dialog.findViewById(R.id.txtaskvw);
        mReportNeed = (TextView) dialog.findViewById(R.id.txtreportvw);
        mEditNeed = (TextView) dialog.findViewById(R.id.txteditneedvw);
        mEditTopics = (TextView) dialog.findViewById(R.id.txtedittopicsvw);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied so only the width and height change, and they
        // are applied once the dialog is shown.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // The fragment handles all four options in onClick, which tells them apart by view
        // identity.
        mAskSomeone.setOnClickListener(this);
        mReportNeed.setOnClickListener(this);
        mEditNeed.setOnClickListener(this);
        mEditTopics.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Every branch acts on the card selected by the last tap and dismisses the dialog after
        // starting its activity.
        if (v == mAskSomeone) {
            startActivity(new Intent(getActivity(), SuggestMeAskToPeopleActivity.class).putExtra("question_id", selectedNeedModel.getId()));
            dialog.dismiss();

            Toast.makeText(getActivity(), "Ask some one", Toast.LENGTH_SHORT).show();

        } else if (v == mReportNeed) {

            Intent intent = new Intent(getActivity(), SuggestMeReportNeedActivity.class);

            intent.putExtra("question_id", selectedNeedModel.getId());
            startActivity(intent);
            dialog.dismiss();
        } else if (v == mEditNeed) {
            Intent intent = new Intent(getActivity(), SuggestMePostQuestionEditActivity.class);
            // The edit screen receives the whole model plus its interest list under a separate
            // key, with the interest ids being positions from the parse.
            intent.putExtra("questionModel",selectedNeedModel);
            intent.putParcelableArrayListExtra("InterestList",selectedNeedModel.getInterestModelList());
            startActivity(intent);
            dialog.dismiss();

        } else if (v == mEditTopics) {

            Intent intent = new Intent(getActivity(), SuggestEditInterestActivity.class);
            // The key here is "Question_id" with a capital Q, unlike the "question_id" used for
            // the other screens, so the receiving screen must read that exact key.
            intent.putExtra("Question_id", selectedNeedModel.getId());

            startActivity(intent);
            dialog.dismiss();

        } else if (v == mReport) {

            Intent intent = new Intent(getActivity(), SuggestMeReportSuggestionActivity.class);
            intent.putExtra("answer_id", selectedNeedModel.getId());
            startActivity(intent);
            dialog.dismiss();
        }
    }

}
