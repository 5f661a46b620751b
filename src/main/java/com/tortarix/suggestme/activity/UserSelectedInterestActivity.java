package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.EditInterestAdapter;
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
 * Lists the interests the user has chosen; the clear icon of a row removes one. The new total goes
 * back to the caller as RESULT_OK with the int extra "total_interest".
 */
public class UserSelectedInterestActivity extends AppCompatActivity implements AppUserListDataListener {

    private Toolbar mToolbar;
    private TextView toolbar_title;
    private TextView totalInterestText;
    private ProgressBar progressBar;
    private RecyclerView interestRecyclerView;
    private EditInterestAdapter editInterestAdapter;
    private List<InterestModel> interestModelList;
    private InterestModel selectedModel;
    private int totalInterest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.UserSelectedInterestActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_user_selected_interest);
        totalInterest = getIntent().getIntExtra("total_interest", 0);
        initLayout();
    }

    private void initLayout() {
        mToolbar = (Toolbar) findViewById(R.id.selected_interest_toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Your Interest");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        totalInterestText = (TextView) findViewById(R.id.total_interest);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        interestRecyclerView = (RecyclerView) findViewById(R.id.selected_interest_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interestRecyclerView.setLayoutManager(mLayoutManager);
        interestModelList = new ArrayList<>();
        editInterestAdapter = new EditInterestAdapter(this, interestModelList, this);
        interestRecyclerView.setAdapter(editInterestAdapter);
        setTotal(totalInterest);
        getUserInterestRequest();
    }

    /**
     * Shows the total and keeps it as this screen's result, so up and back both hand it on.
     */
    private void setTotal(int total) {
        totalInterest = total;
        totalInterestText.setText("You have " + totalInterest + " interest");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("total_interest", totalInterest);
        setResult(RESULT_OK, resultIntent);
    }

    private void getUserInterestRequest() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> interestParams = new HashMap<>();
        interestParams.put("apikey", UrlConstants.API_KEY);
        interestParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_USER_INTEREST, interestParams,
                userInterestResponseListener, interestErrorListener), "User Interest Service");
    }

    Response.Listener<JSONObject> userInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                interestModelList.clear();
                if (response.getString("Status").equals("1")) {
                    JSONArray interestArray = response.getJSONArray("data");
                    for (int i = 0; i < interestArray.length(); i++) {
                        InterestModel interestModel = new InterestModel();
                        interestModel.setId(interestArray.getJSONObject(i).getString("id"));
                        interestModel.setName(interestArray.getJSONObject(i).getString("name"));
                        interestModelList.add(interestModel);
                    }
                }
                editInterestAdapter.notifyDataSetChanged();
                setTotal(interestModelList.size());
            } catch (JSONException e) {
                Log.i("JSON Exception", e.toString());
            }
        }
    };

    Response.ErrorListener interestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(UserSelectedInterestActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Adapter callback of the clear icon: the interest is removed with updateFlag "0".
     */
    @Override
    public void setAppUserDataPostion(int postion, Object interestModel, String type) {
        selectedModel = (InterestModel) interestModel;
        HashMap<String, String> updateInterestParams = new HashMap<>();
        updateInterestParams.put("apikey", UrlConstants.API_KEY);
        updateInterestParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        updateInterestParams.put("updateFlag", "0");
        updateInterestParams.put("interest_id", selectedModel.getId());
        progressBar.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_ADD_INTEREST, updateInterestParams,
                removeInterestResponseListener, interestErrorListener), "Update interest Service");
    }

    Response.Listener<JSONObject> removeInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    interestModelList.remove(selectedModel);
                    editInterestAdapter.notifyDataSetChanged();
                    setTotal(interestModelList.size());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.UserSelectedInterestActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.UserSelectedInterestActivity");
        super.onStart();
    }
}
