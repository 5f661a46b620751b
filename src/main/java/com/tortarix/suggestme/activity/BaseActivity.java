/*
 * Base class for activities that report the device location while they are visible. onResume
 * starts LocationListenerService and registers a receiver for the "LocationService" broadcast.
 * Each broadcast's latitude and longitude, plus the saved user id, is posted through the shared
 * Volley queue to the USER_LOGIN_STATE endpoint. onPause and onStop both unregister the receiver
 * and stop the service, and isRegistered keeps the unregister from running twice.
 */
package com.tortarix.suggestme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.backgroundService.LocationListenerService;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Intent action the receiver is registered for in onResume.
     */
    public static final String BROADCAST_ACTION = "LocationService";
    private BroadcastReceiver locationBroadCastReceiver;
    /**
     * Needed because unregisterReceiver throws when the receiver is not registered; onPause clears
     * this flag, so the onStop that follows skips the call.
     */
    boolean isRegistered=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends each location update from LocationListenerService to the server
        locationBroadCastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HashMap<String, String> locationParams = new HashMap<String, String>();
                // Extras are read as strings under "Latitude" and "Longitude"; a missing extra
                // puts null into the map.
                locationParams.put("latitude", intent.getStringExtra("Latitude"));
                locationParams.put("longitude", intent.getStringExtra("Longitude"));
                locationParams.put("apikey","YOUR_API_KEY");
                locationParams.put("status","1");
                // The user id is read from shared preferences again on every update, so it follows
                // the user saved at that moment.
                locationParams.put("user_id",new SharedPreferenceManager(BaseActivity.this).getUserId());
                // The tag "Location Service" goes with the request into the app-wide queue.
                AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                        UrlConstants.USER_LOGIN_STATE,
                        locationParams,
                        locationResponseListener,
                        locationErrorListener),"Location Service");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isRegistered) {
            unregisterReceiver(locationBroadCastReceiver);
            isRegistered=false;
        }

        // Stopping here as well as in onPause is harmless, because stopService on a service that
        // is not running just returns false.
        Intent locationServiceIntent = new Intent(this, LocationListenerService.class);
        stopService(locationServiceIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRegistered) {
            unregisterReceiver(locationBroadCastReceiver);
            isRegistered=false;
        }
        Intent locationServiceIntent = new Intent(this, LocationListenerService.class);
        stopService(locationServiceIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume is the only place that starts the service and registers the receiver, so
        // updates are posted only between onResume and the next onPause.
        Intent locationServiceIntent = new Intent(this, LocationListenerService.class);
        startService(locationServiceIntent);
        registerReceiver(locationBroadCastReceiver, new IntentFilter(BROADCAST_ACTION));
        isRegistered=true;
    }

    /**
     * getString throws JSONException when the reply has no "Status" key; that exception is caught
     * and printed.
     */
    Response.Listener<JSONObject> locationResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if(response.getString("Status").equals("1")){
                }else{
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    };
    Response.ErrorListener locationErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };
}
