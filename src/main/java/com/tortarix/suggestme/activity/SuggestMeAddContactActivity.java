/*
 * Collects a mobile number and posts an OTP request for it. onCreate inflates the layout, lets
 * ButterKnife fill the toolbar fields through the generated binder, and then has initLayout wire
 * the send button. A click posts the trimmed number and the stored user id through the app-wide
 * Volley queue, with a non-cancelable progress dialog shown. When Status is 1, the response
 * listener closes this screen and opens SuggestMeOTPActivity; any other status shows a toast. The
 * error listener only hides the dialog.
 */
package com.tortarix.suggestme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeAddContactActivity extends AppCompatActivity {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind, so it is null until onCreate has
     * bound the layout.
     */
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private EditText add_contact;
    private Button sendOtp;
    private ProgressDialog progressDialog;

    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeAddContactActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_mobile_no);

        ButterKnife.bind(this);

        initLayout();

        toolbar_title.setText("Add Contact");
        setSupportActionBar(mToolbar);
        // Hides the action bar's built-in title so only the text of toolbar_title shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initLayout() {
        add_contact = (EditText) findViewById(R.id.suggestme_add_contact);
        sendOtp = (Button) findViewById(R.id.add_mobile);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        progressDialog = new ProgressDialog(this);
        // The back key cannot dismiss the dialog, so it stays up until one of the two listeners
        // closes it.
        progressDialog.setCancelable(false);
        sendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> otpParams = new HashMap<String, String>();
                otpParams.put("apikey", "YOUR_API_KEY");
                // The number is only trimmed; an empty box is sent as an empty string, with no
                // check here.
                otpParams.put("mobile", add_contact.getText().toString().trim());
                otpParams.put("user_id", sharedPreferenceManager.getUserId());
                progressDialog.setMessage("Sending OTP");
                progressDialog.show();
                // Both listeners are instance fields created with the activity, so they already
                // exist by the time any click happens.
                CustomRequest otpRequest = new CustomRequest(Request.Method.POST, UrlConstants.URL_REQUEST_SMS, otpParams, otpResponseListener, otpErrorListener);
                AppController.getInstance().addToRequestQueue(otpRequest, "OTP Service");

            }
        });
    }

    /**
     * dismiss comes before getInt, so a reply with a missing or non-numeric Status still closes
     * the dialog; the JSONException is then only logged.
     */
    Response.Listener<JSONObject> otpResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Intent otpIntent;
            try {
                progressDialog.dismiss();
                if (response.getInt("Status") == 1) {
                    Toast.makeText(SuggestMeAddContactActivity.this, "You are Successfully registered", Toast.LENGTH_SHORT).show();
                    otpIntent = new Intent(SuggestMeAddContactActivity.this, SuggestMeOTPActivity.class);
                    otpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finish only marks this activity to close, so startActivity on the next line
                    // still runs from it; with CLEAR_TOP, an existing OTP screen higher in the
                    // task is reused.
                    finish();
                    startActivity(otpIntent);
                } else {
                    Toast.makeText(SuggestMeAddContactActivity.this, "You are already registered", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("Volley Error", e.toString());
            }
        }
    };

    Response.ErrorListener otpErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // No message is shown, so after a failure the user can simply tap send again.
            progressDialog.hide();
        }
    };

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeAddContactActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeAddContactActivity");
        super.onStart();
    }
}
