/*
 * Lets a user pick interests from chips that the server supplies, shown in a CollectionPicker, and
 * saves each tap to the server as it happens. Interests load page by page through
 * MakeInterestRequest, whose success handler advances page_no. Typing in the search box swaps the
 * chips for search results, and clearing it reloads a page. Each tap moves two counters and posts
 * an add or a remove; a failed or refused post calls undoToggle, which reverses the last tapped
 * chip. The total counter gates leaving: back and up need at least five, and so does Next unless
 * the flag is user_interest.
 */
package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.anton46.collectionitempicker.CollectionPicker;
import com.anton46.collectionitempicker.Item;
import com.anton46.collectionitempicker.OnItemClickListener;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeInterestCollectionActivity extends AppCompatActivity {

    TextView mTextView,interestCount;
    /**
     * Chips selected since this screen opened, shown in interestCount; a deselect never takes it
     * below zero, so it can differ from the total.
     */
    int counter;
    /**
     * Request code for the selected-interest screen; onActivityResult reads a result only for this
     * code with RESULT_OK.
     */
    private static final int INTEREST_CODE=101;
    private static final int GET_INTEREST_CODE=200;
    private CollectionPicker picker;
    /**
     * Chips last handed to the picker; the search handler clears this list in place, while the
     * page handler replaces it with a new one.
     */
    private ArrayList<Item> itemList = new ArrayList<>();
    /**
     * The chip tapped last; undoToggle reverses this item.
     */
    private Item selectedItem;
    private EditText search_interest;

    private LinearLayout countLayout;
    private List<InterestModel> interestModelList;
    private TextView moreTextView,userSelectedInterest;
    private Button interest_next;
    private Toolbar mToolbar;
    private TextView tollbar_title;
    private ProgressBar progressBar;
    /**
     * Total interests the user holds. Every page load replaces it with the server's count, and so
     * does the selected-interest screen's result; each tap or undo moves it by one.
     */
    private int userInterestCounter;
    /**
     * Next page to request; the page handler adds one after each successful load, so it stays one
     * ahead of the page on screen.
     */
    private int page_no=1;
    /**
     * The user_flag extra; it is null when the intent lacks it, which keeps Next visible and
     * leaves the toolbar unset.
     */
    String mFLAG="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports this activity's create time to the Firebase Performance start trace before the
        // framework's onCreate runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeInterestCollectionActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_interest_colloection);
        // Read before initLayout, which branches on it.
        mFLAG=getIntent().getStringExtra("user_flag");
        initLayout();

    }

    private void initLayout() {
        interestModelList=new ArrayList<>();
        mTextView = (TextView)findViewById(R.id.text);
        interestCount = (TextView) findViewById(R.id.interest_count);
        search_interest=(EditText)findViewById(R.id.serach_interest);
        interest_next=(Button)findViewById(R.id.interest_next);
        countLayout=(LinearLayout)findViewById(R.id.count_layout);
        userSelectedInterest=(TextView)findViewById(R.id.interest_text);
        mToolbar=(Toolbar)findViewById(R.id.add_interest_toolbar);

        tollbar_title=(TextView)findViewById(R.id.toolbar_title);
        tollbar_title.setText("Add Interest");
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        
        // With a flag, Next is hidden and the toolbar's up arrow replaces it;
        // onOptionsItemSelected handles the arrow.
        if(mFLAG!=null) {
            interest_next.setVisibility(View.GONE);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        picker = (CollectionPicker) findViewById(R.id.collection_item_picker);
        moreTextView=(TextView)findViewById(R.id.more_interest);
        picker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position) {

                // Kept for undoToggle; the branch below treats isSelected as the chip's state
                // after the tap.
                selectedItem = item;
                if (item.isSelected){
                    counter ++;
                    userInterestCounter++;
                    // Flag 1 asks the server to add this interest and 0 to remove it. The counters
                    // change now, and undoToggle restores them if the post fails.
                    UserUpdateInterestService("1", item);

                }else{

                    if (counter>0){
                        counter --;

                    }
                    // Unlike counter, the total has no floor here.
                    userInterestCounter--;

                    UserUpdateInterestService("0", item);

                }

                // Adding to an empty string makes text of the int; setText with a bare int would
                // be read as a string resource id.
                interestCount.setText(""+counter);
                userSelectedInterest.setText("See your " + userInterestCounter +" interest");
            }
        });

       moreTextView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // The box's watcher steps one page back and requests it, so this asks for the next page.
               page_no++;
               // Example: after page 1 loads, page_no is 2. A tap makes it 3, the watcher sees
               // empty text, steps back to 2 and requests page 2, and that page's success leaves
               // 3.
               search_interest.setText("");

           }
       });

        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent userInterestList=new Intent(SuggestMeInterestCollectionActivity.this,UserSelectedInterestActivity.class);
                // Sends the current total; the screen returns its own total under the same key,
                // read in onActivityResult.
                userInterestList.putExtra("total_interest",userInterestCounter);
                startActivityForResult(userInterestList,INTEREST_CODE);
            }
        });

        interest_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding to an empty string turns a null flag into "null", so equals never runs on
                // a null receiver.
                if((""+mFLAG).equals("user_interest")){
                    finish();
                }else if(!(userInterestCounter >=5)){
                    Toast.makeText(SuggestMeInterestCollectionActivity.this,"Select atleast five interest",Toast.LENGTH_SHORT).show();
                }else{
                    Intent followIntent = new Intent(SuggestMeInterestCollectionActivity.this,
                            SuggestMeFollowPeopleActivity.class);
                    startActivity(followIntent);
                }

            }
        });


        search_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke that leaves text sends a search request, and each reply replaces
                // the chips.
                if(s.length()>0){
                    autocomplete(s.toString());
                }else{
                    // Cleared search: reload the last fetched page (page 1 when none has loaded yet)
                    page_no = Math.max(1, page_no - 1);
                    // Example: with page 1 shown, page_no is 2, so clearing sets it to 1 and
                    // reloads page 1; success puts it back at 2.
                    MakeInterestRequest();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first load asks for page 1, the field's starting value.
        MakeInterestRequest();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==INTEREST_CODE && resultCode==RESULT_OK){
         // Falls back to 0 when the result carries no total.
         userInterestCounter=data.getIntExtra("total_interest",0);
            userSelectedInterest.setText("See your " + userInterestCounter +" interest");


        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeInterestCollectionActivity");

        super.onResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Same five-interest gate as onBackPressed; either way, the event still goes on to
                // the superclass.
                if(userInterestCounter >=5){
                    finish();
                }else{
                    Toast.makeText(SuggestMeInterestCollectionActivity.this,"Must have at least 5 interest",Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void autocomplete(String searchString) {
        HashMap<String, String> interestParams = new HashMap<>();
        // The search body holds the typed text, the stored user id and the flag user.
        interestParams.put("apikey", "YOUR_API_KEY");
        interestParams.put("search",searchString);
        interestParams.put("id", new SharedPreferenceManager(this).getUserId());
        interestParams.put("flag","user");

        AppController.getInstance().addToRequestQueue(
                new CustomRequest(Request.Method.POST,
                        UrlConstants.SUGGEST_ME_SEARCH_INTEREST, interestParams,
                        getAllInterestResponseListener, getAllInterestErrorListener),
                "App interest Service");
    }

    Response.Listener<JSONObject> getAllInterestResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Any status other than 1 empties the picker, so a search without matches shows no
                // chips.
                if(response.getString("Status").equals("1")){
                    JSONArray interestArray=response.getJSONArray("data");
                    // Cleared in place, because this is the list object the picker was last given.
                    itemList.clear();
                    for(int i=0; i<interestArray.length(); i++){
                        Item interestModel;

                        // An is_selected value of 0 shows the chip unselected; any other value
                        // shows it selected.
                        if(interestArray.getJSONObject(i).
                                getString("is_selected").equals("0")){

                            interestModel=new Item(interestArray.getJSONObject(i).getString("id"),
                                    interestArray.getJSONObject(i).getString("name"),false);
                        }else {

                            interestModel=new Item(interestArray.getJSONObject(i).getString("id")
                                    ,interestArray.getJSONObject(i).getString("name"),true);
                        }

                        itemList.add(interestModel);
                    }
                    // Search results change neither page_no nor the total counter.
                    picker.setItems(itemList);
                    picker.drawItemView();
                }else{
                    itemList.clear();
                    picker.setItems(itemList);
                    picker.drawItemView();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Search failures are ignored, and the current chips stay.
     */
    Response.ErrorListener getAllInterestErrorListener=new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };
    private void MakeInterestRequest() {
        // Either listener hides it; a reply whose status isn't 1 hides it but leaves the chips and
        // page_no as they were.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> interestParams = new HashMap<>();
        interestParams.put("apikey", "YOUR_API_KEY");
        interestParams.put("page", ""+page_no);
        interestParams.put("user_id", new SharedPreferenceManager(this).getUserId());

        AppController.getInstance().addToRequestQueue(
                new CustomRequest(Request.Method.POST,
                        UrlConstants.SUGGEST_ME_GET_INTEREST, interestParams,
                        interestResponseListener, interestErrorListener),
                "Fetching Interest Service");
    }

    Response.Listener<JSONObject> interestResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                progressBar.setVisibility(View.GONE);
                if(response.getString("Status").equals("1")){

                    JSONArray interestArray=response.getJSONArray("data");
                    // The server's count overwrites the local total on every page load.
                    userInterestCounter=response.getInt("count");
                    userSelectedInterest.setText("See your " + userInterestCounter +" interest");
                    // A new list, so the picker shows this page alone and not the pages before it.
                    itemList=new ArrayList<>();
                    HashMap<String, Object> itemById = new HashMap<>();
                    for(int i=0; i<interestArray.length(); i++){
                        Item interestModel;
                        if(interestArray.getJSONObject(i).
                                getString("is_selected").equals("0")){

                           interestModel=new Item(interestArray.getJSONObject(i).getString("id"),
                                   interestArray.getJSONObject(i).getString("name"),false);
                        }else {

                            interestModel=new Item(interestArray.getJSONObject(i).getString("id")
                                    ,interestArray.getJSONObject(i).getString("name"),true);
                        }

                      itemList.add(interestModel);
                      itemById.put(interestArray.getJSONObject(i).getString("id"),interestModel);
                    }
                    // Advanced only on success, so after a failed load the next request asks for
                    // the same page again.
                    page_no++;
                    picker.setItems(itemList);
                    picker.drawItemView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener interestErrorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Posts one add or remove for the chip's id; the update listeners reverse the tap on failure.
     */
    private void UserUpdateInterestService(String flag, Item interestModel) {
        HashMap<String, String> updateInterestParams = new HashMap<>();
        updateInterestParams.put("apikey", "YOUR_API_KEY");
        updateInterestParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        updateInterestParams.put("updateFlag",flag);
        updateInterestParams.put("interest_id",interestModel.id);

        AppController.getInstance().addToRequestQueue(
                new CustomRequest(Request.Method.POST,
                        UrlConstants.SUGGEST_ME_ADD_INTEREST, updateInterestParams,
                        updateInterestResponseListener, updateInterestErrorListener),
                "Update interest Service");
    }

    Response.Listener<JSONObject> updateInterestResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // A status other than 1 counts as a refusal and reverses the tap; a reply without
                // Status throws, and the tap stands.
                if (!response.getString("Status").equals("1")) {
                    undoToggle();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    Response.ErrorListener updateInterestErrorListener=new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SuggestMeInterestCollectionActivity.this,"Network Error",Toast.LENGTH_SHORT).show();
            // A network failure reverses the tap just like a refusal does.
            undoToggle();
        }
    };

    // The server did not save the last tapped chip: its selection and the counters go back.
    private void undoToggle() {
        selectedItem.isSelected = !selectedItem.isSelected;
        // Example: a select moved counter from 2 to 3 and the total from 4 to 5. The undo makes
        // the chip unselected again, so counter falls to 2 and the total to 4.
        counter = selectedItem.isSelected ? counter + 1 : Math.max(0, counter - 1);
        userInterestCounter += selectedItem.isSelected ? 1 : -1;
        interestCount.setText(""+counter);
        userSelectedInterest.setText("See your " + userInterestCounter +" interest");
        // Redraws so the chip shows its restored state.
        picker.drawItemView();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing beyond the toast until the total reaches five; finish replaces the
        // default handling.
        if(userInterestCounter >=5){
            finish();
        }else{
            Toast.makeText(SuggestMeInterestCollectionActivity.this,"Must have at least 5 interest",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        // Reports the start time to the same Firebase Performance trace before the framework's
        // onStart.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeInterestCollectionActivity");

        super.onStart();
    }
}
