/*
 * Shows one question, called a need here, with all its answers in a swipe-to-refresh list, and
 * sends taps on those items to sharing, following, reporting, editing, chat, profile and image
 * screens. onCreate takes the question id from a link or an extra, then getData posts that id and
 * the stored user id to the server; a successful reply builds a NeedAdapter that gets this
 * activity as its click callback. myClick keeps the tapped question or answer in fields, and the
 * bottom dialogs it opens send their taps to onClick, which reads those fields. The last loaded
 * reply is kept for the up button and for the edit check.
 */
package com.tortarix.suggestme.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.NeedAdapter;
import com.tortarix.suggestme.apiinterface.HomeApi;
import com.tortarix.suggestme.chat.activity.ChatActivity;
import com.tortarix.suggestme.model.QuestionAllAnswerModel;
import com.tortarix.suggestme.model.historymodel.NeedSuggestedModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestMeNeedActivity extends AppCompatActivity implements MyClickInterface,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
        @Bind(R.id.toolbar_title)
        TextView title_toolbar;
    @Bind(R.id.srvw)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;


    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    QuestionAllAnswerModel mQuestionAllAnswerModel;
    /**
     * Flag of the last item tap; onRestart reads it to skip the reload after the image viewer. It
     * starts empty, so the first restart reloads.
     */
    String mFlag="";
    /**
     * Holds whichever menu was opened last, the question menu or the answer menu; onClick
     * dismisses it.
     */
    private Dialog dialog;
    private TextView mAskSomeone,mReport,mReportNeed,mEditNeed,mEditTopics;
    /**
     * The question or answer from the most recent myClick, read later by onClick when a dialog
     * option is tapped.
     */
    private QuestionModel questionModel;
    private AnswerUserModel answerUserModel;
    private String mQuestionId;
    private NeedSuggestedModel mNeedSuggestedModel;
    /**
     * Topic list from the last successful load, handed on when the question is edited.
     */
    ArrayList<InterestModel> InterestList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this screen's creation time to Firebase Performance start tracing; onStart and
        // onResume do the same for their stages.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeNeedActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_need);
        ButterKnife.bind(this);
        mNeedSuggestedModel=new NeedSuggestedModel();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A VIEW intent means the screen was opened from a link; otherwise the caller passes the
        // id as the "mQuestionId" extra.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())){
            mQuestionId=getIntent().getStringExtra("question_Key1");

            Uri data = this.getIntent().getData();
            // A link without "=" and an id asks for no need, so the reply shows the server error.
            String[] link = data == null ? new String[0] : data.toString().split("=");
            // The id is the text after the first "=": for a link ending in "?id=42" the split
            // gives "...?id" and "42", so the id is "42". It replaces the value read from the
            // extra above, and a second "=" cuts the id short.
            mQuestionId = link.length > 1 ? link[1] : "";



            Log.d("data_from_deep_link", ""+data);

        }else{
            mQuestionId=getIntent().getStringExtra("mQuestionId");
        }
        title_toolbar.setText(R.string.need);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        readyRecyclerView();
        // Without a connection nothing is requested, and the list stays empty with no message.
        if (Utility.CheckConnectivity(this)){
            getData();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            Intent intentBundle = new Intent();
// The first answer goes back to the caller only when the last load returned at least one;
// otherwise the screen closes without a result, so the caller gets RESULT_CANCELED.
if (mQuestionAllAnswerModel!=null && mQuestionAllAnswerModel.data!=null && mQuestionAllAnswerModel.data.answer.size()>0){
    intentBundle.putExtra("answerModel",mQuestionAllAnswerModel.data.answer.get(0));
    setResult(RESULT_OK, intentBundle);
}

           finish();
        }
        // Every item still reaches the default handling, home included after finish.
        return super.onOptionsItemSelected(item);
    }
    public void readyRecyclerView(){
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After an "image" tap the flag stays "image" until another tap changes it, so every later
        // restart skips the reload too.
        if (Utility.CheckConnectivity(this)){
            if (!mFlag.equals("image")) {
                getData();
            }
        }
    }

    /**
     * Each call sends a new request and, on success, replaces both the stored reply and the
     * adapter, so a refresh redraws the whole list.
     */
    public  void getData(){
        HomeApi homeApi= UrlConstants.mRETROFIT.create(HomeApi.class);

        Map<String,String> map=new HashMap<String, String>();
        map.put("apikey","YOUR_API_KEY");
        map.put("question_id",mQuestionId);
        map.put("user_id",new SharedPreferenceManager(this).getUserId());
        // The progress bar is shown on every call, pull-to-refresh included, and every callback
        // path hides it.
        progressBar.setVisibility(View.VISIBLE);
        Call<QuestionAllAnswerModel> call=homeApi.getQuestionAllAnswer(map);
        call.enqueue(new Callback<QuestionAllAnswerModel>() {
            @Override
            public void onResponse(Call<QuestionAllAnswerModel> call, Response<QuestionAllAnswerModel> response) {
                // isSuccess reflects only the HTTP status; the Status field in the body decides
                // whether the data is shown.
                if (response.isSuccess()) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    progressBar.setVisibility(View.GONE);
                    mQuestionAllAnswerModel = response.body();
                    // Any Status other than "1" keeps the previous adapter and shows a toast.
                    if (mQuestionAllAnswerModel.Status.equals("1")) {
                        mRecyclerView.setAdapter(new NeedAdapter(SuggestMeNeedActivity.this,mQuestionAllAnswerModel,SuggestMeNeedActivity.this));

                         // Kept for the edit-question option in onClick.
                         InterestList=	 mQuestionAllAnswerModel.data.interest;



                    }else{
                        Toast.makeText(SuggestMeNeedActivity.this,getString(R.string.server_error),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<QuestionAllAnswerModel> call, Throwable t) {
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SuggestMeNeedActivity.this,getString(R.string.server_error),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the question menu: a dialog with no title, pinned to the bottom, full width, closed
     * by a tap outside. The four option views are kept in fields so onClick can tell them apart.
     */
    public void readyDialog(){
        dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.suggestme_dialog_need_question_report);
        dialog.setCanceledOnTouchOutside(true);

        mAskSomeone=(TextView)dialog.findViewById(R.id.txtaskvw);
        mReportNeed=(TextView)dialog.findViewById(R.id.txtreportvw);
        mEditNeed=(TextView)dialog.findViewById(R.id.txteditneedvw);
        mEditTopics=(TextView)dialog.findViewById(R.id.txtedittopicsvw);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The layout parameters copy the window's current ones, widen them to fill the width, and
        // are applied only after show.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        mAskSomeone.setOnClickListener(this);
        mReportNeed.setOnClickListener(this);
        mEditNeed.setOnClickListener(this);
        mEditTopics.setOnClickListener(this);
    }

    /**
     * Answer menu with a single report option; it replaces dialog, so onClick dismisses this one.
     */
    public void readyAnswerDialog(){
        dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report);
        dialog.setCanceledOnTouchOutside(true);


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        mReport=(TextView)dialog.findViewById(R.id.txtvw);

        mReport.setOnClickListener(this);
    }
    @Override
    public void myClick(String Flag, int Position, Object object) {
        mFlag=Flag;
        if (Flag.equals("question_report")){
            questionModel=(QuestionModel)object;
            readyDialog();
        }else if (Flag.equals("question_share")){
            questionModel=(QuestionModel)object;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, questionModel.getShort_desc()+"- Suggest Me");
            // The shared text is the short description followed by a link to the app's store page.
            shareIntent.putExtra(Intent.EXTRA_TEXT,"\n\n" +questionModel.getShort_desc() +"\n\n" +"Check answers at :" + "\n" +" https://play.google.com/store/apps/details?id=com.tortarix.suggestme&hl=en");
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        }else if (Flag.equals("question_follow")){
            questionModel=(QuestionModel)object;
            Map<String,String> fieldMap=new HashMap<String, String>();
            fieldMap.put("apikey","YOUR_API_KEY");
            fieldMap.put("user_id",new SharedPreferenceManager(SuggestMeNeedActivity.this).getUserId());
            fieldMap.put("que_id",questionModel.id);
            // Hands the follow request to ComonRetroFit; nothing on this screen changes
            // afterwards.
            ComonRetroFit.setQuestionFollow(fieldMap);
        }else if (Flag.equals("answer_report")){
            answerUserModel=(AnswerUserModel)object;
            readyAnswerDialog();
        }else if (Flag.equals("user_profile")){
            answerUserModel=(AnswerUserModel)object;
            Intent intent=new Intent(this, SuggestMeProfileActivity.class);
            intent.putExtra("user_id",answerUserModel.user_id);
            startActivity(intent);
        }else if (Flag.equals("user_chat")){
            answerUserModel=(AnswerUserModel)object;
            Intent intent=new Intent(this, ChatActivity.class);
            intent.putExtra("mobile_no",answerUserModel.mobile);
            if (answerUserModel.userimage!=null){
                intent.putExtra("user_image",answerUserModel.userimage);
            }else{
                // "No_IMAGE" is sent when the answer has no picture, so the chat screen always
                // receives this extra.
                intent.putExtra("user_image","No_IMAGE");
            }
            intent.putExtra("user_name",answerUserModel.fullname);
            startActivity(intent);
        }else if (Flag.equals("image")){
            answerUserModel=(AnswerUserModel)object;
            Intent intent=new Intent(this, SuggestMeProfileImageView.class);
            // The image address is the fixed answer-image path joined with the answer's file name.
            intent.putExtra("url",UrlConstants.SUGGEST_ME_ANSWER_IMAGE_PATH + answerUserModel.answerimage);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only views from the dialogs built so far can match;
        // mReport keeps its last value while the question menu is open.
        if (v==mAskSomeone){
            startActivity(new Intent(this,SuggestMeAskToPeopleActivity.class).putExtra("question_id",questionModel.id));
            dialog.dismiss();
            Toast.makeText(this,"Ask some one",Toast.LENGTH_SHORT).show();
        }else if (v==mReportNeed){
            Intent intent=new Intent(this,SuggestMeReportNeedActivity.class);
            intent.putExtra("question_id",questionModel.id);
            startActivity(intent);
            dialog.dismiss();
        }else if (v==mEditNeed){

            // Editing is refused once the question has any answer; the check reads the stored
            // reply, so a load must have finished first.
            if (mQuestionAllAnswerModel.data.answer.size()>0){
                Toast.makeText(this,"You can not edit question",Toast.LENGTH_SHORT).show();
            }else{
                Intent intent=new Intent(this,SuggestMePostQuestionEditActivity.class);
                intent.putExtra("questionModel", questionModel);
                intent.putParcelableArrayListExtra("InterestList",InterestList);
                startActivity(intent);
            }
            dialog.dismiss();
        }else if (v==mEditTopics){
            Intent intent=new Intent(this,SuggestEditInterestActivity.class);
            intent.putExtra("Question_id",questionModel.id);
            startActivity(intent);
            dialog.dismiss();
            Toast.makeText(this,"Edit Topic",Toast.LENGTH_SHORT).show();
        }else if (v==mReport){
            Intent intent=new Intent(this,SuggestMeReportSuggestionActivity.class);
            intent.putExtra("answer_id",answerUserModel.id);
            startActivity(intent);
            dialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()){
            getData();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeNeedActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeNeedActivity");
        super.onStart();
    }
}
