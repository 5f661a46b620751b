package com.tortarix.suggestme.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.AppUserListAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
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
 * People to follow. Last step of the onboarding (Done opens the home), or the people list of the
 * More tab (String extra "flag" = "0"). A user signed in through Facebook can also open the
 * Facebook friends who use the app.
 */
public class SuggestMeFollowPeopleActivity extends AppCompatActivity implements AppUserListDataListener {

    private Toolbar mToolbar;
    private TextView mTextView;
    private Context mContext;
    private ProgressBar progressBar;
    private RecyclerView peopleListView;
    private TextView noPeople;
    private TextView fbFriends;
    private Button peopleDone;
    private ProgressDialog progressDialog;
    private AppUserListAdapter userListAdapter;
    private List<UserModel> appUserList;
    private List<InterestModel> userInterestList;
    private UserModel selectedUserModel;
    private int selectedPostion;
    String mFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeFollowPeopleActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_follow_people);
        mContext = this;
        // "0" (a String) from the More tab, null in the onboarding
        mFlag = getIntent().getStringExtra("flag");
        initLayout();
    }

    private void initLayout() {
        mToolbar = (Toolbar) findViewById(R.id.follow_people_toolbar);
        mTextView = (TextView) findViewById(R.id.toolbar_title);
        mTextView.setText("Follow People");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noPeople = (TextView) findViewById(R.id.no_people_show);
        fbFriends = (TextView) findViewById(R.id.fb_friends);
        peopleDone = (Button) findViewById(R.id.people_done);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if (mFlag != null) {
            peopleDone.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (new SharedPreferenceManager(mContext).getSocialType().equals("facebook")) {
            fbFriends.setVisibility(View.VISIBLE);
            fbFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the friends Facebook returned at sign-in
                    Intent fbIntent = new Intent(SuggestMeFollowPeopleActivity.this, SuggestMeFbAppFriendsActivity.class);
                    fbIntent.putParcelableArrayListExtra("friendList", new SharedPreferenceManager(mContext).getFbFriendList());
                    startActivity(fbIntent);
                }
            });
        }

        peopleDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(SuggestMeFollowPeopleActivity.this, SuggestMeHomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
            }
        });

        peopleListView = (RecyclerView) findViewById(R.id.people_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        peopleListView.setLayoutManager(mLayoutManager);
        appUserList = new ArrayList<>();
        userListAdapter = new AppUserListAdapter(this, appUserList, this);
        peopleListView.setAdapter(userListAdapter);
        getAllUserRequest();
    }

    private void getAllUserRequest() {
        HashMap<String, String> userParams = new HashMap<>();
        userParams.put("apikey", UrlConstants.API_KEY);
        userParams.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        progressBar.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.GET_ALL_USER,
                userParams, allUserResponseListener, allUserErrorListener), "All User Service");
    }

    Response.Listener<JSONObject> allUserResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    peopleListView.setVisibility(View.VISIBLE);
                    noPeople.setVisibility(View.GONE);
                    JSONArray userArray = response.getJSONArray("data");
                    appUserList.clear();
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject userObject = userArray.getJSONObject(i);
                        UserModel userModel = new UserModel();
                        userModel.setId(userObject.getJSONObject("user_array").getString("id"));
                        userModel.setFullname(userObject.getJSONObject("user_array").getString("fullname"));
                        userModel.setUserimage(userObject.getJSONObject("user_array").getString("userimage"));
                        userModel.setSuggested(userObject.getString("total_answer"));
                        userModel.setIsFollowing(!userObject.getString("follow").equals("0"));
                        JSONArray interestArray = userObject.getJSONArray("interest_array");
                        userInterestList = new ArrayList<InterestModel>();
                        for (int j = 0; j < interestArray.length(); j++) {
                            InterestModel userInterest = new InterestModel();
                            userInterest.setId(interestArray.getJSONObject(j).getString("id"));
                            userInterest.setName(interestArray.getJSONObject(j).getString("name"));
                            userInterestList.add(userInterest);
                        }
                        userModel.setUserInterest(userInterestList);
                        appUserList.add(userModel);
                    }
                    userListAdapter.notifyDataSetChanged();
                } else {
                    peopleListView.setVisibility(View.GONE);
                    noPeople.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.i("JSON Exception", e.toString());
            }
        }
    };

    Response.ErrorListener allUserErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressBar.setVisibility(View.GONE);
            Log.i("Volley error", volleyError.toString());
        }
    };

    @Override
    public void setAppUserDataPostion(int postion, Object userModel, String followingStatus) {
        this.selectedPostion = postion;
        this.selectedUserModel = (UserModel) userModel;
        if (followingStatus.equals("Follow")) {
            makeFollowRequest(UrlConstants.SUGGEST_ME_ADD_FOLLOWERS, followUserResponseListener);
        } else if (followingStatus.equals("Followed")) {
            makeFollowRequest(UrlConstants.SUGGEST_ME_REMOVE_FOLLOWERS, removeFollowUserResponseListener);
        } else if (followingStatus.equals("view_profile")) {
            Intent intent = new Intent(this, SuggestMeProfileActivity.class);
            intent.putExtra("user_id", selectedUserModel.getId());
            startActivity(intent);
        }
    }

    private void makeFollowRequest(String url, Response.Listener<JSONObject> responseListener) {
        HashMap<String, String> followParams = new HashMap<>();
        followParams.put("apikey", UrlConstants.API_KEY);
        followParams.put("following_id", selectedUserModel.getId());
        followParams.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        progressDialog.show();
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, url,
                followParams, responseListener, followErrorListener), "Follow User Service");
    }

    Response.Listener<JSONObject> followUserResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.dismiss();
            try {
                if (response.getString("Status").equals("1")) {
                    selectedUserModel.setIsFollowing(true);
                    userListAdapter.notifyItemChanged(selectedPostion, selectedUserModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.Listener<JSONObject> removeFollowUserResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.dismiss();
            try {
                if (response.getString("Status").equals("1")) {
                    selectedUserModel.setIsFollowing(false);
                    userListAdapter.notifyItemChanged(selectedPostion, selectedUserModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener followErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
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
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeFollowPeopleActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeFollowPeopleActivity");
        super.onStart();
    }
}
