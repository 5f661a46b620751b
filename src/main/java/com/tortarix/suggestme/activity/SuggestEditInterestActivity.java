package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.EditInterestAdapter;
import com.tortarix.suggestme.adapter.SuggestMeDialogInterestAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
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
 * Edits the interests (topics) of the need whose id arrives in the "Question_id" extra. The need's
 * interests are listed with a clear icon each; typing searches all interests, and tapping a result
 * adds it to the need (tapping it again takes it off). Every change saves the whole list at once.
 */
public class SuggestEditInterestActivity extends AppCompatActivity implements AppUserListDataListener {

    private Toolbar mToolbar;
    private TextView title_toolbar;
    private ProgressBar progressBar;
    private RecyclerView interestRecyclerView;
    private RecyclerView searchRecyclerView;
    private EditText search_interest;
    private TextView no_record;
    private String mQuestionId;
    /**
     * The need's interests, shown by EditInterestAdapter.
     */
    private List<InterestModel> interestModelList = new ArrayList<>();
    /**
     * Search results, shown by SuggestMeDialogInterestAdapter; the ones the need has are selected.
     */
    private List<InterestModel> searchInterestModelList = new ArrayList<>();
    private EditInterestAdapter editInterestAdapter;
    private SuggestMeDialogInterestAdapter searchInterestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_edit_interest);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        title_toolbar = (TextView) findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        interestRecyclerView = (RecyclerView) findViewById(R.id.interest_recycler_view);
        searchRecyclerView = (RecyclerView) findViewById(R.id.recvw);
        search_interest = (EditText) findViewById(R.id.serach_interest);
        no_record = (TextView) findViewById(R.id.no_record);
        title_toolbar.setText("Edit Interest");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Capital Q: the senders all use "Question_id" for this screen.
        mQuestionId = getIntent().getStringExtra("Question_id");

        interestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        editInterestAdapter = new EditInterestAdapter(this, interestModelList, this);
        interestRecyclerView.setAdapter(editInterestAdapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchInterestAdapter = new SuggestMeDialogInterestAdapter(this, searchInterestModelList, this);
        searchRecyclerView.setAdapter(searchInterestAdapter);

        search_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing searches the server; clearing the box clears the results.
                if (s.length() > 0) {
                    autocomplete(s.toString());
                } else {
                    searchInterestModelList.clear();
                    no_record.setVisibility(View.GONE);
                    searchInterestAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getQuestionInterest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the need's interests: apikey, user_id, question_id; the reply's data holds {id, name}.
     */
    private void getQuestionInterest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apikey", UrlConstants.API_KEY);
        params.put("user_id", new SharedPreferenceManager(this).getUserId());
        params.put("question_id", mQuestionId);
        progressBar.setVisibility(View.VISIBLE);
        CustomRequest request = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_QUESTION_INTEREST, params, questionInterestResponseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request, "Question interest Service");
    }

    Response.Listener<JSONObject> questionInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    JSONArray interestArray = response.getJSONArray("data");
                    interestModelList.clear();
                    for (int i = 0; i < interestArray.length(); i++) {
                        InterestModel interestModel = new InterestModel();
                        interestModel.setId(interestArray.getJSONObject(i).getString("id"));
                        interestModel.setName(interestArray.getJSONObject(i).getString("name"));
                        interestModelList.add(interestModel);
                    }
                    editInterestAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Searches all interests: apikey, search, id (the user), flag "que", as the post screen does.
     */
    private void autocomplete(String searchString) {
        HashMap<String, String> interestParams = new HashMap<String, String>();
        interestParams.put("apikey", UrlConstants.API_KEY);
        interestParams.put("search", searchString);
        interestParams.put("id", new SharedPreferenceManager(this).getUserId());
        interestParams.put("flag", "que");
        CustomRequest interestrequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_SEARCH_INTEREST, interestParams, searchInterestResponseListener, errorListener);
        AppController.getInstance().addToRequestQueue(interestrequest, "App interest Service");
    }

    Response.Listener<JSONObject> searchInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                searchInterestModelList.clear();
                if (response.getString("Status").equals("1")) {
                    no_record.setVisibility(View.GONE);
                    JSONArray interestArray = response.getJSONArray("data");
                    for (int i = 0; i < interestArray.length(); i++) {
                        InterestModel interestModel = new InterestModel();
                        interestModel.setId(interestArray.getJSONObject(i).getString("id"));
                        interestModel.setName(interestArray.getJSONObject(i).getString("name"));
                        interestModel.setSelected(indexOf(interestModel.getId()) != -1);
                        searchInterestModelList.add(interestModel);
                    }
                } else {
                    // No match
                    no_record.setVisibility(View.VISIBLE);
                }
                searchInterestAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both adapters report here. EditInterestAdapter's clear icon sends "" and the search list sends
     * "1" when a result is selected and "0" when it is deselected (it has already flipped it).
     */
    @Override
    public void setAppUserDataPostion(int postion, Object object, String type) {
        InterestModel interestModel = (InterestModel) object;
        int index = indexOf(interestModel.getId());
        if (type.equals("1")) {
            if (index == -1) {
                InterestModel added = new InterestModel();
                added.setId(interestModel.getId());
                added.setName(interestModel.getName());
                interestModelList.add(added);
                saveQuestionInterest();
            }
        } else if (index != -1) {
            // A need keeps at least one interest, as when it is posted.
            if (interestModelList.size() == 1) {
                Toast.makeText(this, "Select Interest", Toast.LENGTH_SHORT).show();
                interestModel.setSelected(true);
            } else {
                interestModelList.remove(index);
                for (int i = 0; i < searchInterestModelList.size(); i++) {
                    if (searchInterestModelList.get(i).getId().equals(interestModel.getId())) {
                        searchInterestModelList.get(i).setSelected(false);
                    }
                }
                saveQuestionInterest();
            }
        }
        editInterestAdapter.notifyDataSetChanged();
        searchInterestAdapter.notifyDataSetChanged();
    }

    /**
     * Position of the interest with this id among the need's interests, or -1.
     */
    private int indexOf(String id) {
        for (int i = 0; i < interestModelList.size(); i++) {
            if (interestModelList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the need's interests: apikey, user_id, question_id, question_interest (ids joined with
     * commas, as when a need is posted).
     */
    private void saveQuestionInterest() {
        String Interest = "";
        for (int i = 0; i < interestModelList.size(); i++) {
            if (i == 0) {
                Interest = interestModelList.get(i).getId();
            } else {
                Interest = Interest + "," + interestModelList.get(i).getId();
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apikey", UrlConstants.API_KEY);
        params.put("user_id", new SharedPreferenceManager(this).getUserId());
        params.put("question_id", mQuestionId);
        params.put("question_interest", Interest);
        progressBar.setVisibility(View.VISIBLE);
        CustomRequest request = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_EDIT_QUESTION_INTEREST, params, saveInterestResponseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request, "Save question interest Service");
    }

    Response.Listener<JSONObject> saveInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (!response.getString("Status").equals("1")) {
                    Toast.makeText(SuggestEditInterestActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SuggestEditInterestActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    };
}
