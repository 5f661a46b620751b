/*
 * Sends each edit of the text field to the question search API, shows the matching questions in a
 * list, and lets the button carry the typed text on to the post-question screen. onCreate binds
 * the views and registers the activity as both the field's TextWatcher and the button's click
 * listener. onTextChanged then calls getData, whose asynchronous reply updates
 * mQuestionSearchModel and the RecyclerView adapter. The reply handler and the button handler both
 * read the field's current text.
 */
package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.SearchAdapter;
import com.tortarix.suggestme.apiinterface.HomeApi;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionSearchModel;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SuggestMeSearchActivity extends AppCompatActivity implements TextWatcher,View.OnClickListener{

    @Bind(R.id.btnvw) Button mSubmit;
    @Bind(R.id.edtvw) EditText mSearch;
    @Bind(R.id.recvw) RecyclerView mRecyclerView;

    LinearLayoutManager mLayoutManager;
    /**
     * Holds the last search reply, or null for an empty field; a new SearchAdapter is built from
     * it each time the list changes.
     */
    QuestionSearchModel mQuestionSearchModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's onCreate time in Firebase Performance's app-start trace; onStart
        // and onResume do the same for their stages.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeSearchActivity");
        // Runs before super.onCreate so the screen opens with no transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggetme_activity_search);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        // The list needs a layout manager before any adapter set on it can lay out rows.
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSearch.addTextChangedListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field empties the list; any other text, after typing or deleting, is searched.
        // Removing one letter from "abc" searches "ab".
        if (s.length() == 0) {
            mQuestionSearchModel = null;
            mRecyclerView.setAdapter(new SearchAdapter(SuggestMeSearchActivity.this, mQuestionSearchModel));
        } else {
            // Appending to an empty string turns the CharSequence into a String, which the reply
            // handler later compares with the field's text.
            getData(s+"");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Each call enqueues its own request and earlier ones keep running. Only a successful response
     * for the text still in the field replaces the list.
     */
    public void getData(final String mFindString) {
        // A new HomeApi is built from the shared Retrofit instance on every call, so on every
        // keystroke.
        HomeApi mHomeApi = UrlConstants.mRETROFIT.create(HomeApi.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("search", mFindString);

        Call<QuestionSearchModel> call = mHomeApi.getSearchQuestion(params);
        // On Android, Retrofit runs the call off the main thread and delivers the callbacks on the
        // main thread, so onResponse can touch views directly.
        call.enqueue(new retrofit2.Callback<QuestionSearchModel>() {
            @Override
            public void onResponse(Call<QuestionSearchModel> call, Response<QuestionSearchModel> response) {
                // A reply for older text is dropped. The field is overwritten before the success
                // check, but the list is replaced only when Status is "1". Otherwise the previous
                // results stay visible.
                if (!mFindString.equals(mSearch.getText().toString())) {
                    return;
                }
                mQuestionSearchModel = response.body();
                if (response.isSuccess()) {
                    if (mQuestionSearchModel.Status.equals("1")) {
                        mRecyclerView.setAdapter(new SearchAdapter(SuggestMeSearchActivity.this, mQuestionSearchModel));
                    }

                }
            }

            // A failed request leaves the current list unchanged.
            @Override
            public void onFailure(Call<QuestionSearchModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        if(view == mSubmit){
            // The check trims, but the extra carries the raw text: "   " shows the toast, while "
            // why? " is passed on with its spaces.
            if (!mSearch.getText().toString().trim().equals("")) {
                Intent intent = new Intent(SuggestMeSearchActivity.this, SuggestMePostQuestionActivity.class);
                intent.putExtra("question",mSearch.getText().toString());
                // Finishing first takes this screen off the back stack, so going back from the
                // post screen does not return to the search.
                finish();
                startActivity(intent);
            } else {
                Toast.makeText(this, "Need can not be blank", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeSearchActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeSearchActivity");
        super.onStart();
    }


}
