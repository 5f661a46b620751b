/*
 * Shows which of the Facebook friends handed in through the "friendList" extra also use the app,
 * lets the user narrow them by name, follow or unfollow them, or open a profile. initLayout builds
 * the list views, then calls getFriendList, which posts the friends' Facebook ids as a JSON body;
 * fbAppUserResponseListener parses the reply into appUserList, the same list instance the adapter
 * was built on. The adapter reports taps through setAppUserDataPostion, which stores the tapped
 * row's position and model in fields before sending a follow or unfollow request. The response
 * listeners then read those fields to update that row, while a non-cancelable dialog stays up
 * until either listener runs.
 */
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.AppUserListAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.helper.CustomRequestJsonRaw;
import com.tortarix.suggestme.model.FacebookFriendModel;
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
 * Lists the Facebook friends who also use the app.
 */
public class SuggestMeFbAppFriendsActivity extends AppCompatActivity implements AppUserListDataListener {

    //listing users for suggestme social
    private AppUserListAdapter userListAdapter;
    /**
     * Rebuilt for each user while parsing, so every UserModel gets its own interest list object.
     */
    private List<InterestModel> userInterestList;
    private EditText search_people1;

    private ProgressBar progressBar;
    private Toolbar mToolbar;
    private TextView mTextView;
    private Context mContext;
    private CallbackManager callbackManager;
    private RecyclerView socialFrndListView;
    private TextView totalFriends;
    private TextView noFriends;

    //Followings
    private ProgressDialog progressDialog;
    /**
     * Full unfiltered result set; the search filter reads from it and the response listener
     * appends to it.
     */
    private List<UserModel> appUserList;
    private UserModel selectedUserModel;
    /**
     * Adapter position of the last follow or unfollow tap, read by the follow response listeners
     * to redraw that row.
     */
    private int selectedPostion;
    private LinearLayoutManager mLayoutManager;
    //facebook friend list model
    private ArrayList<FacebookFriendModel> facebookFriendModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Records this lifecycle point for app start tracing under the activity's class name;
        // onStart and onResume do the same.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeFbAppFriendsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_friends_list);
        mContext = this;
        // initLayout also starts the network request, so the views it looks up must exist first,
        // which setContentView above ensures.
        initLayout();
        mToolbar = (Toolbar) findViewById(R.id.social_bar);
        mTextView = (TextView) findViewById(R.id.toolbar_title);
        mTextView.setText("Find Friends");
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initLayout() {
        // The caller must supply this extra; getFriendList iterates it directly without a null
        // check.
        facebookFriendModelList = this.getIntent().getParcelableArrayListExtra("friendList");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Non-cancelable so the user cannot tap another row while a follow request is in flight
        // and overwrite the selected position.
        progressDialog.setCancelable(false);
        socialFrndListView = (RecyclerView) findViewById(R.id.social_frnd_list);
        mLayoutManager = new LinearLayoutManager(this);
        totalFriends = (TextView) findViewById(R.id.total_social_frnd);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        socialFrndListView.setLayoutManager(mLayoutManager);

        appUserList = new ArrayList<>();
        // The adapter holds appUserList itself, so notifyDataSetChanged after the response shows
        // the appended rows.
        userListAdapter = new AppUserListAdapter(this, appUserList, this);
        socialFrndListView.setAdapter(userListAdapter);
        search_people1 = (EditText) findViewById(R.id.search_people1);
        search_people1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "jo" keeps "John Smith" and "joanna" but drops "Mary Jones",
                // since only the start of the full name is compared.
                if (s.length() > 0) {
                    List<UserModel> filteredUserList = new ArrayList<UserModel>();
                    for (UserModel userModel : appUserList) {
                        // case-insensitive prefix match on the friend's name
                        if (userModel.getFullname().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredUserList.add(userModel);
                        }
                    }
                    // A fresh adapter on every keystroke; later notifyItemChanged calls go to
                    // whichever adapter is current, and positions then refer to the filtered list.
                    userListAdapter = new AppUserListAdapter(SuggestMeFbAppFriendsActivity.this, filteredUserList, SuggestMeFbAppFriendsActivity.this);
                    socialFrndListView.setAdapter(userListAdapter);
                } else {
                    // Clearing the field restores the full list.
                    userListAdapter = new AppUserListAdapter(SuggestMeFbAppFriendsActivity.this, appUserList, SuggestMeFbAppFriendsActivity.this);
                    socialFrndListView.setAdapter(userListAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        noFriends = (TextView) findViewById(R.id.no_frineds_show);
        getFriendList(facebookFriendModelList);
    }

    /**
     * Builds a body like
     * {"user_id":"u1","apikey":...,"fbUserId":[{"fb_id":"111"},{"fb_id":"222"}]} for two friends;
     * an empty list sends an empty array.
     */
    public void getFriendList(ArrayList<FacebookFriendModel> friendModelList) {
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", new SharedPreferenceManager(mContext).getUserId());
            userInfo.put("apikey", "YOUR_API_KEY");
            JSONArray fbUserArray = new JSONArray();
            for (int i = 0; i < friendModelList.size(); i++) {
                JSONObject fbUserObject = new JSONObject();
                fbUserObject.put("fb_id", friendModelList.get(i).getSocialId());
                fbUserArray.put(fbUserObject);
            }
            userInfo.put("fbUserId", fbUserArray);
            // Shown before queuing; either listener hides it again.
            progressBar.setVisibility(View.VISIBLE);
            AppController.getInstance().addToRequestQueue(new CustomRequestJsonRaw(this, Request.Method.POST, UrlConstants.SUGGEST_ME_FB_APP_USER, userInfo,
                    fbAppUserResponseListener, fbAppUserErrorListener), "Fb App User Service ");
            Log.i("JSON Object", userInfo.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Only a "Status" string equal to "1" fills the list; any other value hides the list and shows
     * the no-friends text.
     */
    Response.Listener<JSONObject> fbAppUserResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("Response", response.toString());
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    socialFrndListView.setVisibility(View.VISIBLE);
                    noFriends.setVisibility(View.GONE);
                    JSONArray fbUserArray = response.getJSONArray("data");
                    // The count is the length of "data"; three entries give "YOU HAVE 3 FRIEND ON
                    // SUGGEST ME".
                    totalFriends.setText("YOU HAVE " + String.valueOf(fbUserArray.length()) + " FRIEND ON SUGGEST ME");
                    for (int i = 0; i < fbUserArray.length(); i++) {
                        UserModel userModel = new UserModel();
                        // Each entry nests id, fullname and userimage under "user_array", while
                        // total_answer, follow and interest_array sit at the entry's top level.
                        userModel.setId(fbUserArray.getJSONObject(i).getJSONObject("user_array").getString("id"));
                        userModel.setFullname(fbUserArray.getJSONObject(i).getJSONObject("user_array").getString("fullname"));
                        userModel.setUserimage(fbUserArray.getJSONObject(i).getJSONObject("user_array").getString("userimage"));
                        userModel.setSuggested(fbUserArray.getJSONObject(i).getString("total_answer"));
                        userModel.setUserimage(fbUserArray.getJSONObject(i).getJSONObject("user_array").getString("userimage"));
                        // "0" means not following; any other value is taken as following.
                        if (fbUserArray.getJSONObject(i).getString("follow").equals("0")) {
                            userModel.setIsFollowing(false);
                        } else {
                            userModel.setIsFollowing(true);
                        }
                        JSONArray interestArray = fbUserArray.getJSONObject(i).getJSONArray("interest_array");
                        userInterestList = new ArrayList<InterestModel>();
                        for (int j = 0; j < interestArray.length(); j++) {
                            InterestModel userInterest = new InterestModel();
                            userInterest.setId(interestArray.getJSONObject(j).getString("id"));
                            userInterest.setName(interestArray.getJSONObject(j).getString("name"));
                            userInterestList.add(userInterest);
                        }
                        userModel.setUserInterest(userInterestList);
                        // Appended to the list the adapter already holds rather than replacing it.
                        appUserList.add(userModel);
                    }
                    userListAdapter.notifyDataSetChanged();
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    socialFrndListView.setLayoutManager(mLayoutManager);
                } else {
                    socialFrndListView.setVisibility(View.GONE);
                    noFriends.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.i("JSON Exception", e.toString());
            }
        }
    };
    /**
     * Only hides the progress bar; the list stays empty and the no-friends text is not shown.
     */
    Response.ErrorListener fbAppUserErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressBar.setVisibility(View.GONE);
            Log.i("Volley error", volleyError.toString());
        }
    };

    @Override
    public void setAppUserDataPostion(int postion, Object userModel, String followingStatus) {
        this.selectedPostion = postion;
        // Stored before the request so the response listeners know which model and row to update.
        this.selectedUserModel = (UserModel) userModel;
        if (followingStatus.equals("Follow")) {
            makePeopleFollowRequest(selectedUserModel);
        } else if (followingStatus.equals("Followed")) {
            makeRemoveFollowRequest(selectedUserModel);
        } else if (followingStatus.equals("view_profile")) {
            Intent intent = new Intent(this, SuggestMeProfileActivity.class);
            // The profile screen receives the tapped user's id under "user_id".
            intent.putExtra("user_id", selectedUserModel.getId());
            startActivity(intent);
        }
    }

    /**
     * Sent as key-value parameters through CustomRequest, unlike the JSON body used for the friend
     * lookup.
     */
    private void makeRemoveFollowRequest(final UserModel userModel) {
        HashMap<String, String> followParams = new HashMap<>();
        followParams.put("apikey", "YOUR_API_KEY");
        followParams.put("following_id", userModel.getId());
        followParams.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        // Shown before queuing; both unfollow listeners dismiss it.
        progressDialog.show();
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_REMOVE_FOLLOWERS,
                        followParams,
                        removeFollowUserResponseListener, removeFollowUserErrorListener),
                "Remove Follow User Service");
    }

    /**
     * On Status "1" clears the follow flag and redraws only the selected row, passing the model as
     * the change payload.
     */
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
    /**
     * On failure the flag is left as it was, so the row keeps showing the user as followed.
     */
    Response.ErrorListener removeFollowUserErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
        }
    };

    /**
     * Same parameters as makeRemoveFollowRequest but posted to the add-followers address.
     */
    private void makePeopleFollowRequest(UserModel userModel) {
        HashMap<String, String> followParams = new HashMap<>();
        followParams.put("apikey", "YOUR_API_KEY");
        followParams.put("following_id", userModel.getId());
        followParams.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        progressDialog.show();
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_ADD_FOLLOWERS,
                        followParams,
                        followUserResponseListener, followUserErrorListener),
                "Follow User Service");
    }

    /**
     * On Status "1" marks the user as followed and redraws only the selected row.
     */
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

    /**
     * On failure only the dialog closes; the row keeps its previous state.
     */
    Response.ErrorListener followUserErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
        }
    };

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeFbAppFriendsActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeFbAppFriendsActivity");
        super.onStart();
    }
}
