/*
 * Shows all interests in a paged, searchable list and saves each one the user selects or
 * deselects. initLayout wires the views and listeners and asks for page 1. Scrolling to the last
 * row asks for the next page, gated by the loading flag, and typing in the search box swaps the
 * list for search results. interestModelList is shared with the adapter, and each reply changes it
 * and then notifies the adapter. A toggle from the adapter updates the counters at once and then
 * posts the change. A rejected or failed post reverts it through undoToggle.
 */
package com.tortarix.suggestme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.SuggestMeAddInterestAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AppUserListDataListener so the adapter can report each toggle back through
 * setAppUserDataPostion.
 */
public class SuggestMeAddInterestActivity extends AppCompatActivity implements AppUserListDataListener {

    private RecyclerView interestRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private List<InterestModel> interestModelList;
    private List<InterestModel> serachInterestModelList;
    List<InterestModel> selectedInterestModel;
    private SuggestMeAddInterestAdapter addInterestAdapter;
    TextView mTextView;
    TextView interestCount;
    /**
     * Net number of selections made on this screen: it starts at 0, goes up by 1 for each select
     * and down by 1 for each deselect, and is shown in interestCount.
     */
    int counter;
    private EditText search_interest;
    private Button interest_next;
    /**
     * True when another page may be requested. A page request clears it, and the page reply or
     * error sets it again.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Number of the next page to fetch. It starts at 1 and advances only on a successful page
     * reply.
     */
    private int page_no = 1;
    /**
     * The interest toggled most recently; undoToggle reverts this object.
     */
    InterestModel selectedModel;
    private ProgressDialog progressDialog;
    private LinearLayout countLayout;
    private TextView userSelectedInterest;
    /**
     * The user's total interest count. Each page reply sets it from the server's count, each
     * toggle adjusts it, and the Next button requires it to be at least five.
     */
    private int userInterestCounter;
    private Toolbar mToolbar;
    private TextView tollbar_title;
    String mFLAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeAddInterestActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_add_interest);

        mFLAG  = getIntent().getStringExtra("user_flag");
        initLayout();

    }

    private void initLayout() {
        interestRecyclerView = (RecyclerView) findViewById(R.id.interest_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interestRecyclerView.setLayoutManager(mLayoutManager);
        interestModelList = new ArrayList<>();
        // The activity is passed twice: once as the context and once as the listener that receives
        // toggles.
        addInterestAdapter = new SuggestMeAddInterestAdapter(this, interestModelList, this);
        interestRecyclerView.setAdapter(addInterestAdapter);
        mTextView = (TextView) findViewById(R.id.text);
        interestCount = (TextView) findViewById(R.id.interest_count);
        search_interest = (EditText) findViewById(R.id.serach_interest);
        interest_next = (Button) findViewById(R.id.interest_next);
        countLayout = (LinearLayout) findViewById(R.id.count_layout);
        userSelectedInterest = (TextView) findViewById(R.id.interest_text);
        mToolbar = (Toolbar) findViewById(R.id.add_interest_toolbar);
        tollbar_title = (TextView) findViewById(R.id.toolbar_title);
        tollbar_title.setText("Add Interest");
        setSupportActionBar(mToolbar);
        // The up arrow this shows is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userInterestList = new Intent(SuggestMeAddInterestActivity.this, UserSelectedInterestActivity.class);
                // Passes the current count, which already includes toggles the server has not yet
                // confirmed.
                userInterestList.putExtra("total_interest",userInterestCounter);
                startActivity(userInterestList);
            }
        });


        interest_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefixing "" turns a null flag into the string "null", so equals cannot throw;
                // only the exact value user_interest closes the screen without the five-interest
                // rule.
                if((""+mFLAG).equals("user_interest")){
                    finish();
                }else {
                    // For example, a count of 4 shows the toast and a count of 5 opens the follow
                    // screen; this screen is not finished, so it stays on the back stack.
                    if (userInterestCounter >= 5) {
                        Intent followIntent = new Intent(SuggestMeAddInterestActivity.this, SuggestMeFollowPeopleActivity.class);
                        startActivity(followIntent);
                    } else {
                        Toast.makeText(SuggestMeAddInterestActivity.this, "Select at least five interest", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        interestRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging: the next page is requested when the last item is on screen. For example,
                // 8 visible children from position 12 of 20 items gives 8 + 12 = 20. Clearing
                // loading stops further scroll events from queuing more requests until the page
                // request answers or fails.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    // An empty list never matches, because the first visible position is -1: 0 +
                    // -1 is not 0. A list shorter than the screen does match on any scroll, for
                    // example 5 + 0 = 5.
                    if ((visibleItemCount + pastVisiblesItems) == totalItemCount) {
                        loading = false;
                        MakeInterestRequest();
                    }
                }
            }
        });

        search_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text replaces the list with search results. Empty text clears the list
                // and requests the first page again.
                if (s.length() > 0) {
                    // Each changed character sends its own search, and whichever reply comes back
                    // last fills the list.
                    autocomplete(s.toString());
                } else {
                    interestModelList.clear();
                    // Resetting to 1 makes the next page reply start the list from the beginning
                    // again.
                    page_no = 1;
                    MakeInterestRequest();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching interest...");
        MakeInterestRequest();
    }

    /**
     * This method is used to hit api to get
     * autocomplete interest list from server.
     *
     * @param searchString
     */
    private void autocomplete(String searchString) {
        HashMap<String, String> interestParams = new HashMap<String, String>();
        interestParams.put("apikey", "YOUR_API_KEY");
        interestParams.put("search", searchString);
        interestParams.put("id", new SharedPreferenceManager(this).getUserId());
        interestParams.put("flag", "user");
        // The reply goes to getAllInterestResponseListener, which replaces the list instead of
        // appending a page.
        CustomRequest interestrequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_SEARCH_INTEREST, interestParams, getAllInterestResponseListener, getAllInterestErrorListener);
        AppController.getInstance().addToRequestQueue(interestrequest, "App interest Service");
    }

    Response.Listener<JSONObject> getAllInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Status is compared as a string here; any value other than "1" leaves the list
                // and loading untouched.
                if (response.getString("Status").equals("1")) {
                    JSONArray interestArray = response.getJSONArray("data");
                    // Search results replace whatever pages were loaded before.
                    interestModelList.clear();
                    for (int i = 0; i < interestArray.length(); i++) {
                        InterestModel interestModel = new InterestModel();
                        interestModel.setId(interestArray.getJSONObject(i).getString("id"));
                        interestModel.setName(interestArray.getJSONObject(i).getString("name"));
                        // Only the exact string "0" means not selected; any other value marks the
                        // interest as selected.
                        interestModel.setSelected(!interestArray.getJSONObject(i).getString("is_selected").equals("0"));
                        interestModelList.add(interestModel);
                    }
                    // String.compareTo is case-sensitive, so every name starting with a capital
                    // comes before one starting in lowercase, for example "Zoo" before "art".
                    Collections.sort(interestModelList, new Comparator<InterestModel>() {
                        public int compare(InterestModel a, InterestModel b) {
                            return a.getName().compareTo(b.getName());
                        }

                    });
                    addInterestAdapter.notifyDataSetChanged();
                    // Clearing loading stops scrolling through search results from fetching pages.
                    // Paging resumes once a page reply or error sets it again, for example after
                    // the box is emptied.
                    loading = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener getAllInterestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeAddInterestActivity");
        super.onResume();
    }

    /**
     * This method is used to request from
     * server to get the interest list.
     */
    private void MakeInterestRequest() {
        HashMap<String, String> interestParams = new HashMap<String, String>();
        interestParams.put("apikey", "YOUR_API_KEY");
        // The page number is sent as text, for example "3".
        interestParams.put("page", "" + page_no);
        interestParams.put("user_id",  new SharedPreferenceManager(this).getUserId());
        // The dialog is hidden by either the response or the error listener.
        progressDialog.show();
        CustomRequest interestRequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_GET_INTEREST, interestParams, interestResponseListener, interestErrorListener);
        AppController.getInstance().addToRequestQueue(interestRequest, "Fetching Interest Service");
    }

    /**
     * This listener handles the response
     * of the interest list request.
     */
    Response.Listener<JSONObject> interestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Hidden before parsing, so a malformed reply does not leave the dialog on screen.
            progressDialog.hide();
            try {
                if (response.getString("Status").equals("1")) {
                    JSONArray interestArray = response.getJSONArray("data");
                    // This overwrites the locally adjusted count with the server's total each time
                    // a page arrives.
                    userInterestCounter = response.getInt("count");
                    userSelectedInterest.setText("See your " + userInterestCounter+" interest");
                    for (int i = 0; i < interestArray.length(); i++) {
                        InterestModel interestModel = new InterestModel();
                        interestModel.setId(interestArray.getJSONObject(i).getString("id"));
                        interestModel.setName(interestArray.getJSONObject(i).getString("name"));
                        interestModel.setSelected(!interestArray.getJSONObject(i).getString("is_selected").equals("0"));
                        interestModelList.add(interestModel);
                    }
                    // Advanced only here, so a reply without Status "1" or a failed request makes
                    // the next scroll ask for the same page again.
                    page_no++;
                    loading = true;
                    // The whole list is sorted again after the append, so new rows slot in among
                    // the earlier ones by name. For example, Books from page 2 lands between Art
                    // and Music from page 1.
                    Collections.sort(interestModelList, new Comparator<InterestModel>() {
                        public int compare(InterestModel a, InterestModel b) {
                            return a.getName().compareTo(b.getName());
                        }

                    });
                    addInterestAdapter.notifyDataSetChanged();

                } else {
                    // No page came back, so scrolling may ask again.
                    loading = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener interestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            loading = true;

        }
    };

    /**
     * Adapter callback. selectedStatus "0" deselects and any other value selects. Counters and the
     * item's selected state change at once, before the server answers, and undoToggle puts them
     * back when it does not save the toggle. The same model object is shown by the adapter, so the
     * list redraws with the new state.
     */
    @Override
    public void setAppUserDataPostion(int position, Object interestModel, String selectedStatus) {
        selectedInterestModel = new ArrayList<InterestModel>();
        selectedModel = (InterestModel) interestModel;
        // Any status other than "0", including an empty string, is treated as a select.
        if (selectedStatus.equals("0")) {
            selectedModel.setSelected(false);
            selectedInterestModel.remove(selectedModel);
            counter--;
            userInterestCounter--;
            // The request is queued after the model and counters have already changed, which is
            // why a failure has to revert them.
            UserUpdateInterestService("0",selectedModel);
        } else {
            selectedModel.setSelected(true);
            selectedInterestModel.add(selectedModel);
            counter++;
            userInterestCounter++;
            UserUpdateInterestService("1",selectedModel);
        }
        interestCount.setText("" + counter);
        userSelectedInterest.setText("See your " + userInterestCounter+" interest");
        // The adapter shows the same model objects, so this redraws the toggled row with its new
        // state.
        addInterestAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is sent as updateFlag: "0" removes the interest and "1" adds it, matching the
     * toggle direction chosen in setAppUserDataPostion.
     */
    private void UserUpdateInterestService(String flag, InterestModel interestModel) {
        HashMap<String, String> updateInterestParams = new HashMap<String, String>();
        updateInterestParams.put("apikey", "YOUR_API_KEY");
        updateInterestParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        updateInterestParams.put("updateFlag", flag);
        updateInterestParams.put("interest_id", interestModel.getId());
        progressDialog.show();
        CustomRequest interestRequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_ADD_INTEREST,  updateInterestParams, updateInterestResponseListener, updateInterestErrorListener);
        AppController.getInstance().addToRequestQueue(interestRequest, "Update interest Service");
    }

    /**
     * The reply hides the dialog; when the server did not save the toggle, it is undone on screen.
     */
    Response.Listener<JSONObject> updateInterestResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.hide();
            try {
                // Nothing more is needed on success, because the screen already shows the new
                // state.
                if (response.getString("Status").equals("1")) {

                } else {
                    undoToggle();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener updateInterestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            // A network or server error is treated like a rejected save and reverts the toggle.
            undoToggle();
        }
    };

    /**
     * Puts the last toggled interest and both counters back as they were before the toggle. The
     * update's dialog covers the list until its reply, so that interest is the one the reply is
     * about.
     */
    private void undoToggle() {
        // If the model is now selected, the last toggle was a select, so step is -1: it is
        // deselected and both counters drop by one. After a deselect, step is +1.
        int step = selectedModel.isSelected() ? -1 : 1;
        selectedModel.setSelected(!selectedModel.isSelected());
        counter += step;
        userInterestCounter += step;
        interestCount.setText("" + counter);
        userSelectedInterest.setText("See your " + userInterestCounter + " interest");
        addInterestAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home case finishes the screen and still falls through to super, whose result
                // is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeAddInterestActivity");
        super.onStart();
    }
}
