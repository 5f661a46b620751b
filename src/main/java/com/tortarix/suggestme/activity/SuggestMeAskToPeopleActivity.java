/*
 * Shows the people a question can be put to and lets the user ask one of them. On creation it
 * posts the current user id and the question id from the launching Intent to fetch the list,
 * parses each returned entry into a UserModel with its interests, and shows them through
 * AskToPeopleListAdapter. The adapter calls back through setAppUserDataPostion with a row
 * position, its model and an action string; the action shows a notice, opens the person's profile
 * or posts the ask request. userModelList is the shared store: the fetch response clears and
 * refills it, the search box filters it, and each adapter is built over it or over a filtered
 * copy. Pull-to-refresh repeats the fetch.
 */
package com.tortarix.suggestme.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.AskToPeopleListAdapter;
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

public class SuggestMeAskToPeopleActivity extends AppCompatActivity implements AppUserListDataListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private RecyclerView askToPeopleRecylerView;
    private LinearLayoutManager layoutManager;
    private AskToPeopleListAdapter peopleListAdapter;
    private EditText people_search;
    Toolbar mToolbar;
    private TextView toolbar_title;
    /**
     * Row position and model from the last adapter callback, kept so the ask response listener,
     * which runs later, can update that same row.
     */
    private UserModel selectedUserModel;
    private int selectedPostion;
    /**
     * Read from the launching Intent's "question_id" extra and sent as que_id with both the list
     * fetch and the ask request.
     */
    private String question_id;
    /**
     * Full list as last fetched; search results are new lists built from it, so clearing the
     * search box can show every user again.
     */
    private List<UserModel> userModelList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created only in makeGetAllUserService and reused by makeAsktoPeopleService, so the list
     * fetch must run first; initLayout makes that call.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports this activity's create time to Firebase Performance's app start trace before the
        // framework call; onStart and onResume do the same for their own times.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeAskToPeopleActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_ask_people);
        ButterKnife.bind(this);
        mContext = SuggestMeAskToPeopleActivity.this;
        initLayout();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initLayout() {
        askToPeopleRecylerView = (RecyclerView) findViewById(R.id.ask_to_people_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ask_refresh);
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        askToPeopleRecylerView.setLayoutManager(layoutManager);
        userModelList = new ArrayList<>();
        // The activity is passed twice: once as the Context and once as the
        // AppUserListDataListener that receives row actions.
        peopleListAdapter = new AskToPeopleListAdapter(this, userModelList, this);
        askToPeopleRecylerView.setAdapter(peopleListAdapter);
        people_search = (EditText) findViewById(R.id.ask_people_search);
        people_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke builds a fresh adapter instead of changing the shared list, so
                // userModelList keeps every user. For example, typing "an" keeps "Anna" and
                // "andre" but not "Joan", since only the start of the name is compared.
                if (s.length() > 0) {
                    List<UserModel> filteredUserList = new ArrayList<>();
                    for (UserModel userModel : userModelList) {
                        // Prefix match on the lower-cased full name and typed text
                        if (userModel.getFullname().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredUserList.add(userModel);
                        }
                    }
                    peopleListAdapter = new AskToPeopleListAdapter(SuggestMeAskToPeopleActivity.this, filteredUserList, SuggestMeAskToPeopleActivity.this);
                    askToPeopleRecylerView.setAdapter(peopleListAdapter);
                } else {
                    peopleListAdapter = new AskToPeopleListAdapter(SuggestMeAskToPeopleActivity.this, userModelList, SuggestMeAskToPeopleActivity.this);
                    askToPeopleRecylerView.setAdapter(peopleListAdapter);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mToolbar = (Toolbar) findViewById(R.id.ask_to_toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        toolbar_title.setText("Ask to Suggest");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Read before the fetch below, which sends it as que_id.
        question_id = getIntent().getStringExtra("question_id");
        makeGetAllUserService();

    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeAskToPeopleActivity");
        super.onResume();
    }

    private void makeGetAllUserService() {
        progressDialog = new ProgressDialog(this);
        HashMap<String, String> askToParam = new HashMap<>();
        askToParam.put("apikey", "YOUR_API_KEY");
        askToParam.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        askToParam.put("que_id", question_id);
        progressDialog.setMessage("Getting all users");
        progressDialog.show();
        // Volley delivers the result to askToResponseListener or askToErrorListener on the main
        // thread; both dismiss the dialog and stop the refresh spinner.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.GET_ALL_USER_ASKED, askToParam, askToResponseListener, askToErrorListener), "Ask to Service");
    }

    Response.Listener<JSONObject> askToResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // The dialog and spinner are cleared before parsing, so the screen is released even
            // when the status is not "1" or parsing throws.
            progressDialog.dismiss();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            try {
                // Only Status "1" replaces the list; any other status leaves the current rows as
                // they are.
                if (response.getString("Status").equals("1")) {
                    JSONArray userArray = response.getJSONArray("data");
                    // Cleared in place because adapters hold this same list object. If a
                    // JSONException is thrown inside the loop, the list stays cleared and partly
                    // refilled while the earlier adapter stays set.
                    userModelList.clear();
                    for (int i = 0; i < userArray.length(); i++) {
                        UserModel userModel = new UserModel();
                        // id, fullname, userimage and is_asked come from the nested "user_array"
                        // object, while total_answer, response_time and interest_array sit on the
                        // outer element.
                        userModel.setId(userArray.getJSONObject(i).getJSONObject("user_array").getString("id"));
                        userModel.setFullname(userArray.getJSONObject(i).getJSONObject("user_array").getString("fullname"));
                        userModel.setUserimage(userArray.getJSONObject(i).getJSONObject("user_array").getString("userimage"));
                        userModel.setSuggested(userArray.getJSONObject(i).getString("total_answer"));
                        userModel.setResponseTime(userArray.getJSONObject(i).getString("response_time"));
                        // Only the string "1" marks the person as already asked; any other value
                        // counts as not asked.
                        if (userArray.getJSONObject(i).getJSONObject("user_array").getString("is_asked").equals("1")) {
                            userModel.setAsked(true);
                        } else {
                            userModel.setAsked(false);
                        }
                        JSONArray interestArray = userArray.getJSONObject(i).getJSONArray("interest_array");
                        List<InterestModel> userInterestList = new ArrayList<>();
                        for (int j = 0; j < interestArray.length(); j++) {
                            InterestModel userInterest = new InterestModel();
                            userInterest.setId(interestArray.getJSONObject(j).getString("id"));
                            userInterest.setName(interestArray.getJSONObject(j).getString("name"));
                            userInterestList.add(userInterest);
                        }
                        userModel.setUserInterest(userInterestList);
                        userModelList.add(userModel);
                    }
                    // A new adapter over the refilled full list; text still in the search box is
                    // not applied to it.
                    peopleListAdapter = new AskToPeopleListAdapter(SuggestMeAskToPeopleActivity.this, userModelList, SuggestMeAskToPeopleActivity.this);
                    askToPeopleRecylerView.setAdapter(peopleListAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    Response.ErrorListener askToErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Handles a row action from the adapter. "Asked" shows a notice, "Ask" sends the question to
     * that person and "view_profile" opens SuggestMeProfileActivity with their id; any other
     * string is ignored once the position and model are stored.
     */
    @Override
    public void setAppUserDataPostion(int postion, Object obj, String askTo) {
        selectedPostion = postion;
        selectedUserModel = (UserModel) obj;
        if (askTo.equals("Asked")) {
            Toast.makeText(this, "You have alreday asked", Toast.LENGTH_SHORT).show();
        } else if (askTo.equals("Ask")) {
            makeAsktoPeopleService(selectedUserModel);
        } else if (askTo.equals("view_profile")) {
            Intent profileIntent = new Intent(this, SuggestMeProfileActivity.class);
            profileIntent.putExtra("user_id", selectedUserModel.getId());
            startActivity(profileIntent);
        }
    }

    /**
     * Posts the question to one person with the current user id, that person's id and the question
     * id. The reply goes to askToPeopleResponseListener, which updates the row saved in
     * selectedPostion.
     */
    private void makeAsktoPeopleService(UserModel userModel) {
        HashMap<String, String> askToParams = new HashMap<>();
        askToParams.put("apikey", "YOUR_API_KEY");
        askToParams.put("user_id", new SharedPreferenceManager(mContext).getUserId());
        askToParams.put("people_id", userModel.getId());
        askToParams.put("que_id", question_id);
        progressDialog.setMessage("Sending Question");
        progressDialog.show();
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_ASK_TO_PEOPLE, askToParams, askToPeopleResponseListener, askToPeopleErrorListener));
    }

    Response.Listener<JSONObject> askToPeopleResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.dismiss();
            try {
                // Status "1" marks the person as asked; "2" means they already answered, so the
                // flag is set false. In both cases the saved row is redrawn with the model as
                // payload; other statuses only dismiss the dialog.
                if (response.getString("Status").equals("1")) {
                    Toast.makeText(SuggestMeAskToPeopleActivity.this, "Question asked successfully", Toast.LENGTH_SHORT).show();
                    selectedUserModel.setAsked(true);
                    peopleListAdapter.notifyItemChanged(selectedPostion, selectedUserModel);

                } else if (response.getString("Status").equals("2")) {
                    Toast.makeText(SuggestMeAskToPeopleActivity.this, "User already given answer to this question", Toast.LENGTH_SHORT).show();
                    selectedUserModel.setAsked(false);
                    peopleListAdapter.notifyItemChanged(selectedPostion, selectedUserModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * A failed ask only dismisses the dialog; the row keeps its state and no message is shown.
     */
    Response.ErrorListener askToPeopleErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
        }
    };

    @Override
    public void onRefresh() {
        // Fetches only while the swipe spinner is showing; the fetch's listeners turn it off.
        if (refreshLayout.isRefreshing()) {
            makeGetAllUserService();
        }
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeAskToPeopleActivity");
        super.onStart();
    }
}
