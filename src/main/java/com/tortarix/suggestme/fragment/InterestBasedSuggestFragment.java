/*
 * Shows a list of questions fetched for the current user and handles what the user does with each
 * row. Each time the fragment resumes, it empties the list and sends a POST request. The reply's
 * JSON is parsed into QuestionModel rows, each with its interests, and these go into the one list
 * the adapter was built with. Row actions come back from the adapter through
 * setAppUserDataPostion, which records the chosen card in selectedNeedModel and selectedIndex. The
 * action then opens another activity, sends a pass or follow request whose reply edits that list,
 * or opens a bottom dialog whose options act on the recorded card.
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

/**
 * Acts as the adapter's AppUserListDataListener for row actions and as the click listener for the
 * options dialog built in readyDialog.
 */
public class InterestBasedSuggestFragment extends Fragment implements AppUserListDataListener,View.OnClickListener{

    private RecyclerView mRecylerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView no_record;
    /**
     * Created once in initLayout and afterwards only cleared, filled or shortened in place, then
     * the adapter it was handed to is notified.
     */
    private List<QuestionModel> needAskedModelList;
    /**
     * Rebuilt for every question during parsing, so once a reply is parsed it holds only the last
     * question's interests.
     */
    private ArrayList<InterestModel> interestList;
    private InterestBasedSuggestAdapter suggestAdapter;
    /**
     * Set on every row action and read later by the dialog's onClick and by the follow reply, so
     * it always names the most recently tapped card unless the follow callback swaps it briefly.
     */
    private QuestionModel selectedNeedModel;
    private int selectedIndex;
    private ProgressBar progressBar;
    /**
     * These are assigned only when readyDialog runs, so they stay null until the first "More" tap.
     */
    private  TextView mAskSomeone,mReportNeed,mEditNeed,mEditTopics,mReport;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.suggestme_fragment_need, container, false);
        initLayout(rootView);
        return rootView;
    }

    private void initLayout(View rootView){

        mRecylerView=(RecyclerView)rootView.findViewById(R.id.recvw);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(linearLayoutManager);
        no_record=(TextView)rootView.findViewById(R.id.no_record);
        // The fragment keeps this instance for its whole life, and onResume clears it rather than
        // replacing it.
        needAskedModelList=new ArrayList<QuestionModel>();
        String flag="InterestBasedSuggestFragment";
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // Passing this fragment as the listener is what routes row taps into
        // setAppUserDataPostion.
        suggestAdapter=new InterestBasedSuggestAdapter(getActivity(),needAskedModelList,this,flag);
        mRecylerView.setAdapter(suggestAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from any activity started below, so answers or
        // edits made there show after a fresh fetch. The list is emptied first and stays empty
        // until the reply arrives, with the progress bar shown meanwhile.
        progressBar.setVisibility(View.VISIBLE);
        needAskedModelList.clear();
        suggestAdapter.notifyDataSetChanged();
        makeGetSuggestJsonService();
    }

    // Service to fetch the questions according to the interests of user
    private void makeGetSuggestJsonService() {
        HashMap<String, String> suggestParams=new HashMap<>();
        suggestParams.put("apikey","YOUR_API_KEY");
        // The user id read from SharedPreferenceManager is posted with every request in this
        // class.
        suggestParams.put("user_id",new SharedPreferenceManager(getActivity()).getUserId());
        // CustomRequest posts the map as parameters and hands the JSON reply or error to the
        // listener fields declared below.
        CustomRequest suggestJsonObject = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_GET_USER_SUGGEST, suggestParams, getSuggestResponseListener, getSuggestErrorListener);
        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(suggestJsonObject, "Get Suggest Service");
    }
     // Response to get the details of questions and their interests
    Response.Listener<JSONObject> getSuggestResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Hidden before the status check, so it disappears on any reply that reaches this
            // listener.
            progressBar.setVisibility(View.GONE);

            try {

                // Status is compared as the string "1". Any other value leaves the list as
                // onResume left it, empty, and changes neither the list view nor no_record.
                if (response.getString("Status").equals("1")) {
                    // A missing "data" or "question" key throws JSONException, which lands in the
                    // catch below.
                    JSONArray dataJsonArray =response.getJSONObject("data").getJSONArray("question");
                    // An empty array hides the list and shows no_record instead.
                    if(dataJsonArray.length()>0)
                    {
                        mRecylerView.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.GONE);
                        // A second resume's reply replaces the first one's rows, not adds to them.
                        needAskedModelList.clear();
                        for(int i=0;i<dataJsonArray.length();i++)
                        {
                            QuestionModel needModel=new QuestionModel();
                            needModel.setShort_desc(dataJsonArray.getJSONObject(i).getString("short_desc"));
                            needModel.setLong_desc(dataJsonArray.getJSONObject(i).getString("long_desc"));
                            needModel.setId(dataJsonArray.getJSONObject(i).getString("id"));
                            needModel.setLocation(dataJsonArray.getJSONObject(i).getString("location"));
                            needModel.setQuestion_time(dataJsonArray.getJSONObject(i).getString("question_time"));
                            /*Set isFollowing for an question itemview*/
                            if(dataJsonArray.getJSONObject(i).getString("is_following").equals("0"))
                            {
                                needModel.setFollowing(false);
                            }
                            else
                            {
                                needModel.setFollowing(true);
                            }

                           /* Extracting the interests of questions in an json array */

                            JSONArray interestJsonArray = dataJsonArray.getJSONObject(i).getJSONArray("interest");
                            interestList = new ArrayList<InterestModel>();
                            for(int j=0;j<interestJsonArray.length();j++)
                            {
                                InterestModel interestModel=new InterestModel();
                                // Interest ids are positions within this question's array, so the
                                // first is "0" and the next "1", whatever the server sends.
                                interestModel.setId("" + j);
                                interestModel.setName(interestJsonArray.getJSONObject(j).getString("name"));
                                interestList.add(interestModel);
                            }

                            needModel.setInterestModelList(interestList);
                            needAskedModelList.add(needModel);
                        }
                       // Skipped if parsing throws partway. In that case rows added before the
                       // failing item are in the list, but the adapter has not been told about
                       // them.
                       suggestAdapter.notifyDataSetChanged();
                        mRecylerView.setLayoutManager(linearLayoutManager);

                    }
                    else
                    {
                        mRecylerView.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);

                    }
                }
            } catch (JSONException e) {
                // A malformed reply only prints the stack trace, and the views keep whatever
                // visibility they had.
                e.printStackTrace();
            }

        }
    };
    Response.ErrorListener getSuggestErrorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure only hides the progress bar. The list stays empty from onResume,
            // and no_record is not shown.
            progressBar.setVisibility(View.GONE);

        }
    };

    @Override
    public void setAppUserDataPostion(int postion, Object modelObject,String adapterAction) {
        // The cast requires the adapter to pass a QuestionModel. The selection is recorded even
        // when the action string below matches nothing.
        selectedNeedModel=(QuestionModel) modelObject;
        selectedIndex=postion;
        // Action strings are matched exactly. An unknown string does nothing beyond updating the
        // selection.
        if(adapterAction.equals("Suggest")) {
            Intent suggestIntent = new Intent(getActivity(), SuggestMePostAnswerActivity.class);
            suggestIntent.putExtra("question_id", selectedNeedModel.getId());
            suggestIntent.putExtra("question_detail", selectedNeedModel.getShort_desc());
            startActivity(suggestIntent);
        }

        else if (adapterAction.equals("Follow")){
            makeQuestionFollowService(selectedNeedModel);
        }

        else if (adapterAction.equals("Unfollow")){
            makeQuestionFollowService(selectedNeedModel);
        }

        else if(adapterAction.equals("question")) {
            Intent questionDetailIntent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            questionDetailIntent.putExtra("mQuestionId", selectedNeedModel.getId());
            startActivity(questionDetailIntent);
        }
        else if(adapterAction.equals("Pass")) {
            makeQuestionPassService(selectedNeedModel);
        }
        else if(adapterAction.equals("More")) {
            // The dialog's options read selectedNeedModel later, so they act on the card whose
            // "More" was tapped.
            readyDialog();
        }
    }
   // Service to pass the questions
    private void makeQuestionPassService(final QuestionModel selectedNeedModel) {
        HashMap<String, String> questionPassParams=new HashMap<>();
        questionPassParams.put("apikey","YOUR_API_KEY");
        questionPassParams.put("user_id",new SharedPreferenceManager(getActivity()).getUserId());
        questionPassParams.put("flag","9");
        questionPassParams.put("que_id",selectedNeedModel.getId());
        // The inner listener runs first so it can re-resolve the card's position, then delegates
        // to the shared field listener.
        CustomRequest questionPassJsonObject = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_PASS_QUESTION, questionPassParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Taps or a reload since may have moved the passed card; it is found again (-1: gone).
                selectedIndex = needAskedModelList.indexOf(selectedNeedModel);
                // Delegating passes along the freshly computed selectedIndex, which the shared
                // listener reads.
                questionPassResponseListener.onResponse(response);
            }
        }, questionPassErrorListener);
        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(questionPassJsonObject, "Pass Question Service");
    }
    Response.Listener<JSONObject> questionPassResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            try {
                // When the index is -1, the card has already been removed by a reload, and nothing
                // is removed.
                if (response.getString("Status").equals("1") && selectedIndex >= 0) {
                    // For example, with 5 cards and a pass on index 2, the card is removed, index
                    // 2 is reported removed, and notifyItemRangeChanged(2, 4) rebinds positions 2
                    // onward so their positions match the shortened list.
                    needAskedModelList.remove(selectedIndex);
                    suggestAdapter.notifyItemRemoved(selectedIndex);
                    suggestAdapter.notifyItemRangeChanged(selectedIndex, needAskedModelList.size());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Pass failures are ignored, and the card stays in the list.
     */
    Response.ErrorListener questionPassErrorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };
    //Service to Follow the question
    private void makeQuestionFollowService(final QuestionModel selectedNeedModel) {
        HashMap<String, String> questionFollowParams=new HashMap<>();
        questionFollowParams.put("apikey","YOUR_API_KEY");
        questionFollowParams.put("que_id",selectedNeedModel.getId());
        questionFollowParams.put("user_id",new SharedPreferenceManager(getActivity()).getUserId());
        CustomRequest questionFollowJsonObject = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_FOLLOW_QUESTION, questionFollowParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Another card may have been tapped since; the reply is about this one, and that card stays selected.
                QuestionModel tapped = InterestBasedSuggestFragment.this.selectedNeedModel;
                // The shared listener reads the field, so for the duration of the call the field
                // points at the card this request was for.
                InterestBasedSuggestFragment.this.selectedNeedModel = selectedNeedModel;
                followQuestionResponseListener.onResponse(response);
                InterestBasedSuggestFragment.this.selectedNeedModel = tapped;
            }
        }, followQuestionErrorListner);
        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(questionFollowJsonObject, "Follow Question Service");
    }
    Response.Listener<JSONObject> followQuestionResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getString("Status").equals("1")) {
                    // The exact Message "Follow succesfully" marks the card as followed. A Status
                    // of "1" with any other Message, even a follow one spelled differently, marks
                    // it unfollowed.
                    if(response.getString("Message").equals("Follow succesfully")) {
                        selectedNeedModel.setFollowing(true);
                        Toast.makeText(AppController.getInstance(), "Follow Successfully", Toast.LENGTH_SHORT).show();
                        // The whole list is refreshed because the card's position is not tracked
                        // here.
                        suggestAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Any other Message with Status "1" lands here, so the card shows as not
                        // followed.
                        selectedNeedModel.setFollowing(false);
                        Toast.makeText(AppController.getInstance(), "Unfollow Successfully", Toast.LENGTH_SHORT).show();
                        suggestAdapter.notifyDataSetChanged();
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Follow failures are ignored, and the card keeps its current following state.
     */
    Response.ErrorListener followQuestionErrorListner=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };
    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields readyDialog bound. Each branch acts on
        // selectedNeedModel and then closes the dialog.
        if(v==mAskSomeone)
        {
            // The toast follows dismiss() but still shows, since it uses the activity context and
            // not the dialog.
            startActivity(new Intent(getActivity(), SuggestMeAskToPeopleActivity.class).putExtra("question_id", selectedNeedModel.getId()));
            dialog.dismiss();
            Toast.makeText(getActivity(), "Ask some one", Toast.LENGTH_SHORT).show();
        }
        else if(v==mReportNeed)
        {
            Intent intent=new Intent(getActivity(), SuggestMeReportNeedActivity.class);
            intent.putExtra("question_id", selectedNeedModel.getId());
            startActivity(intent);
            dialog.dismiss();
        }
        else if(v==mEditNeed)
        {
            Intent intent=new Intent(getActivity(), SuggestMePostQuestionEditActivity.class);
            // The QuestionModel is sent as the "questionModel" extra.
            intent.putExtra("questionModel", selectedNeedModel);
            // This compiles only if InterestModel is Parcelable and the getter returns an
            // ArrayList.
            intent.putParcelableArrayListExtra("InterestList",selectedNeedModel.getInterestModelList());
            startActivity(intent);
            dialog.dismiss();
        }
        else if(v==mEditTopics)
        {
            Intent intent=new Intent(getActivity(), SuggestEditInterestActivity.class);
            intent.putExtra("Question_id", selectedNeedModel.getId());
            startActivity(intent);
            dialog.dismiss();
        }
        else if(v==mReport)
        {
            Intent intent=new Intent(getActivity(), SuggestMeReportSuggestionActivity.class);
            // The selected question's id is sent under the key "answer_id".
            intent.putExtra("answer_id",selectedNeedModel.getId());
            startActivity(intent);
            dialog.dismiss();
        }

    }
    //Layout of Dialog
    public void readyDialog() {
        // Each "More" tap creates a new dialog and rebinds the option fields to its views. An
        // earlier dialog's views therefore no longer match in onClick.
        dialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The findViewById calls below need this content view set first, or they return null.
        dialog.setContentView(R.layout.suggestme_dialog_need_question_report);
        dialog.setCanceledOnTouchOutside(true);
        mAskSomeone=(TextView)dialog.findViewById(R.id.txtaskvw);
        mReportNeed=(TextView)dialog.findViewById(R.id.txtreportvw);
        mEditNeed=(TextView)dialog.findViewById(R.id.txteditneedvw);
        mEditTopics=(TextView)dialog.findViewById(R.id.txtedittopicsvw);
        // Bottom gravity and a transparent window background let the slide style show as a bottom
        // sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The current window attributes are copied so that only the width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The attributes are applied after show() so the full-width, wrap-height size takes effect
        // on the shown window.
        dialog.getWindow().setAttributes(lp);
         /*Set Click Listener*/
        mAskSomeone.setOnClickListener(this);
        mReportNeed.setOnClickListener(this);
        mEditNeed.setOnClickListener(this);
        mEditTopics.setOnClickListener(this);

    }
}
