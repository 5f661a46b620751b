package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.LocationListAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.helper.GetLatLongAsynTask;
import com.tortarix.suggestme.model.LocationModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestMeInterface.ClearLocationInterface;
import com.tortarix.suggestme.suggestMeInterface.StringResult;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's locations: a typed place is geocoded, saved and listed; the clear icon of a row
 * removes it. First step of the onboarding (Next opens the interests), or opened from the More
 * tab with the extra "user_flag", where Next is hidden and up closes the screen.
 */
public class SuggestMeAddLocationNew extends AppCompatActivity implements StringResult, ClearLocationInterface {

    private Toolbar mToolbar;
    private TextView toolbar_title;
    private EditText locationText;
    private Button addLocation;
    private Button locationNext;
    private ListView locationListView;
    private ProgressBar progressBar;
    private LocationListAdapter locationListAdapter;
    private List<LocationModel> locationList;
    private String placeName;
    private int selectedPosition;
    String mFLAG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeAddLocationNew");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_add_location);
        // null on the onboarding paths, "0" from the More tab
        mFLAG = getIntent().getStringExtra("user_flag");
        initLayout();
    }

    private void initLayout() {
        mToolbar = (Toolbar) findViewById(R.id.add_location_toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Add Location");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        locationText = (EditText) findViewById(R.id.location_et);
        addLocation = (Button) findViewById(R.id.add_location_bt);
        locationNext = (Button) findViewById(R.id.location_next);
        locationListView = (ListView) findViewById(R.id.location_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        if (mFLAG != null) {
            locationNext.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        locationList = new ArrayList<>();
        locationListAdapter = new LocationListAdapter(this, locationList, this);
        locationListView.setAdapter(locationListAdapter);

        addLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeName = locationText.getText().toString().trim();
                if (placeName.length() == 0) {
                    locationText.requestFocus();
                    locationText.setError("Please enter a location");
                } else {
                    // The place is looked up off the UI thread; a match comes back in stringResult,
                    // no match is reported by the task itself ("Location not found").
                    new GetLatLongAsynTask(SuggestMeAddLocationNew.this, SuggestMeAddLocationNew.this).execute(placeName);
                }
            }
        });

        locationNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent interestIntent = new Intent(SuggestMeAddLocationNew.this, SuggestMeAddInterestActivity.class);
                startActivity(interestIntent);
            }
        });
        getLocationRequest();
    }

    @Override
    public void stringResult(LatLng latLng) {
        // "Indiranagar, Bangalore" is saved as the name "Indiranagar" in the locality "Bangalore";
        // a place without a comma is its own locality.
        String[] placeParts = placeName.split(",", 2);
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> locationParams = new HashMap<>();
        locationParams.put("apikey", UrlConstants.API_KEY);
        locationParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        locationParams.put("location_name", placeParts[0].trim());
        locationParams.put("address", placeName);
        locationParams.put("locality", placeParts.length > 1 ? placeParts[1].trim() : placeParts[0].trim());
        locationParams.put("latitude", String.valueOf(latLng.latitude));
        locationParams.put("longitude", String.valueOf(latLng.longitude));
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_ADD_LOCATION, locationParams,
                addLocationResponseListener, locationErrorListener), "Add Location Service");
    }

    Response.Listener<JSONObject> addLocationResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getString("Status").equals("1")) {
                    locationText.setText("");
                    getLocationRequest();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SuggestMeAddLocationNew.this, response.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void getLocationRequest() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> locationParams = new HashMap<>();
        locationParams.put("apikey", UrlConstants.API_KEY);
        locationParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_GET_LOCATION, locationParams,
                getLocationResponseListener, locationErrorListener), "Get Location Service");
    }

    Response.Listener<JSONObject> getLocationResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                locationList.clear();
                if (response.getString("Status").equals("1")) {
                    JSONArray locationArray = response.getJSONArray("data");
                    for (int i = 0; i < locationArray.length(); i++) {
                        LocationModel locationModel = new LocationModel();
                        locationModel.setId(locationArray.getJSONObject(i).getString("id"));
                        locationModel.setLocation_name(locationArray.getJSONObject(i).getString("location_name"));
                        locationModel.setLocality(locationArray.getJSONObject(i).getString("locality"));
                        locationList.add(locationModel);
                    }
                }
                locationListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.i("JSON Exception", e.toString());
            }
        }
    };

    Response.ErrorListener locationErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SuggestMeAddLocationNew.this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void getPostion(int postion, LocationModel clearLoc) {
        selectedPosition = postion;
        HashMap<String, String> locationParams = new HashMap<>();
        locationParams.put("apikey", UrlConstants.API_KEY);
        locationParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        locationParams.put("location_id", clearLoc.getId());
        progressBar.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_REMOVE_LOCATION, locationParams,
                removeLocationResponseListener, locationErrorListener), "Remove Location Service");
    }

    Response.Listener<JSONObject> removeLocationResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    locationList.remove(selectedPosition);
                    locationListAdapter.notifyDataSetChanged();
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
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeAddLocationNew");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeAddLocationNew");
        super.onStart();
    }
}
