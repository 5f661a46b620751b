/*
 * Checks a one-time code, either typed by the user or delivered by a local broadcast, then goes on
 * to a password change or to the location step. The "flag" extra, read once in onCreate, picks the
 * path: 1 leads to ForgotChangePassword, and any other value first stores remember-me, the user id
 * and the phone. verifyOtp posts the code and the stored user id through the shared Volley queue,
 * and two listener fields handle the JSON reply or the error. The broadcast receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.tortarix.suggestme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class SuggestMeOTPActivity extends AppCompatActivity {
    /**
     * 0 unless the starting intent carries "flag"; only the value 1 changes the path taken after a
     * successful check.
     */
    int mFlag=0;
    private EditText otp_et;
    private String otpVal;
    private Button verify_otp;
    private ProgressBar otpProgressBar;
    private BroadcastReceiver mAutoOtpBroadcastReceiver;
    /**
     * Stops the receiver from being registered twice.
     */
    private boolean isReceiverRegistered = false;
     Toolbar mToolbar;
    private TextView mTextView;
    private String TAG = "Suggest Me Otp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeOTPActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_otp);
        ButterKnife.bind(this);
        mFlag=0;
        mFlag=getIntent().getIntExtra("flag",0);
        intiLayout();
        mAutoOtpBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An empty code is ignored; a non-empty one fills the field, puts the cursor at
                // its end and is checked without a tap.
                if (!intent.getStringExtra("otp").equals("")) {
                    otpProgressBar.setVisibility(View.GONE);
                    otp_et.setText(intent.getStringExtra("otp"));
                    otp_et.setSelection(intent.getStringExtra("otp").length());
                    verifyOtp();
                }
            }
        };

        registerReceiver();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerReceiver() {
        if (!isReceiverRegistered) {
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app with
            // the action "autoCompleteOTP" reach it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mAutoOtpBroadcastReceiver,
                    new IntentFilter("autoCompleteOTP"));
            isReceiverRegistered = true;
        }
    }

    private void intiLayout() {
        mToolbar=(Toolbar)findViewById(R.id.otp_toolbar);
        mTextView=(TextView)findViewById(R.id.toolbar_title);
        mTextView.setText("OTP");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        otp_et = (EditText) findViewById(R.id.suggest_me_otp);
        otpProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        verify_otp = (Button) findViewById(R.id.verify_otp);
        verify_otp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A manual tap hides the waiting spinner before checking.
                otpProgressBar.setVisibility(View.GONE);
                verifyOtp();
            }
        });
        // The spinner starts visible while a code is awaited; both paths that check a code hide
        // it.
        otpProgressBar.setVisibility(View.VISIBLE);
    }
    private void verifyOtp() {
        String otp = otp_et.getText().toString();
        // Empty input sends nothing and asks for the code.
        if (!otp.isEmpty()) {
            HashMap<String,String> params = new HashMap<>();
            params.put("apikey","YOUR_API_KEY");
            params.put("otp", otp);
            params.put("user_id", new  SharedPreferenceManager(this).getUserId());
            // The request goes out as a POST, tagged "Otp verification Service" in the shared
            // queue.
            AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                    UrlConstants.URL_VERIFY_OTP, params,
                    otpResponseListener, otpErrorListener), "Otp verification Service");
        } else {
            Toast.makeText(getApplicationContext(), "Please enter the OTP", Toast.LENGTH_SHORT).show();
        }
    }

    Response.Listener<JSONObject> otpResponseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // Only Status "1" counts as a match; a missing key raises JSONException, and its
                // message is shown.
                if (response.getString("Status").equals("1") ) {
                    if (mFlag==1){
                        // On the password-change path only the returned user id is stored before
                        // the change screen opens.
                        new SharedPreferenceManager(SuggestMeOTPActivity.this).setUserId(response.getString("user_id"));
                        Intent mIntent=new Intent(SuggestMeOTPActivity.this, ForgotChangePassword.class);
                        finish();
                        startActivity(mIntent);

                    }else{
                        new SharedPreferenceManager(SuggestMeOTPActivity.this).setRememberMe(true);
                        new SharedPreferenceManager(SuggestMeOTPActivity.this).setUserId(response.getString("user_id"));
                        new SharedPreferenceManager(SuggestMeOTPActivity.this).setUserPhone(response.getString("mobile"));
                        Intent loginIntent = new Intent(SuggestMeOTPActivity.this, SuggestMeAddLocationNew.class);
                        // CLEAR_TOP removes any activities above an existing
                        // SuggestMeAddLocationNew in the task, and finish takes this screen off
                        // the back stack.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(loginIntent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "OTP does not match", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    Response.ErrorListener otpErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and server errors are logged and shown as a toast; the field keeps its text,
            // so the check can be tried again.
            Log.e(TAG, "Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeOTPActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeOTPActivity");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAutoOtpBroadcastReceiver);
        super.onDestroy();
    }
}
