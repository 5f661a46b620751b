/*
 * Screen for setting a new password for the user saved in preferences. onCreate binds the views,
 * shows a custom title inside the toolbar and hides the old-password field. On submit, onClick
 * requires the trimmed new password to be at least six characters and to equal the trimmed
 * confirmation. Only then, and only when Utility.CheckConnectivity passes, does changePass post it
 * with the saved user id to FORGOT_PASSWORD_NEW through the shared Volley queue. The listeners
 * show the outcome as a toast and close the screen on status "1".
 */
package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.tortarix.suggestme.utils.Utility;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotChangePassword extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_tilte;

    @Bind(R.id.edtoldpassvw)
    EditText mOldPass;

    @Bind(R.id.edtnewpassvw)
    EditText mNewPass;

    @Bind(R.id.edtconfirmpassvw)
    EditText mConfirmPass;

    @Bind(R.id.btnsubmitvw)
    Button mSubmit;
    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.ForgotChangePassword");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_changepassword_activity);
        ButterKnife.bind(this);
        toolbar_tilte.setText("Change password");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is turned off because toolbar_tilte shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        mSubmit.setOnClickListener(this);
        // Only a new password and its confirmation are asked for; this field stays hidden and its
        // value is never read.
        mOldPass.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == mSubmit) {
            String mNewPassValue = mNewPass.getText().toString().trim();
            String mConfPassValue = mConfirmPass.getText().toString().trim();
            // Example: "abc12" (5 characters) fails here, while "abc123" passes and is then
            // compared with the trimmed confirmation, so "abc123 " matches it but "abc124" does
            // not.
            if (mNewPassValue.length() < 6) {
                mNewPass.setError("Please Enter Correct Password");
            } else if (!mNewPassValue.equals(mConfPassValue)) {
                mConfirmPass.setError("Please Enter Correct Password");
            } else {
                // When this check fails, nothing is sent.
                if (Utility.CheckConnectivity(this)) {
                    changePass(mNewPassValue);
                }
            }
        }
    }

    private void changePass(String mNewPassValue) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("newpassword", mNewPassValue);
        // user_id comes from preferences, so the request changes the password of the user saved
        // there.
        params.put("user_id", new SharedPreferenceManager(this).getUserId());
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                UrlConstants.FORGOT_PASSWORD_NEW, params,
                otpResponseListener, otpErrorListener);
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "Otp verification Service");
    }

    /**
     * Status "1" closes the screen and shows a success toast; the toast uses the application
     * context, so it still shows after finish. Any other status keeps the screen open with a
     * mismatch message. A reply without "Status" is reported with the JSON exception text.
     */
    Response.Listener<JSONObject> otpResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getString("Status").equals("1")) {
                    finish();
                    Toast.makeText(getApplicationContext(), "Password changed successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Password does not match", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e1) {
                Toast.makeText(getApplicationContext(), "Error: " + e1.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Network or HTTP failures show the VolleyError's message as a toast and leave the screen open
     * for another try.
     */
    Response.ErrorListener otpErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        // Each lifecycle hook records a start-up timing mark under this activity's class name
        // before calling super.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.ForgotChangePassword");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.ForgotChangePassword");
        super.onStart();
    }
}
