package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.helper.FieldValidationHelper;
import com.tortarix.suggestme.helper.ProgressDialogBoxHelper;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password: sends an OTP to the user's mobile number, then opens the OTP screen with flag 1,
 * which leads on to ForgotChangePassword.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mobile_et;
    private Button submit_bt;
    private ProgressDialogBoxHelper progressDialog;
    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_forgot_password);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mobile_et = (EditText) findViewById(R.id.forgot_mobile_et);
        submit_bt = (Button) findViewById(R.id.forgot_submit_bt);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        submit_bt.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == submit_bt) {
            if (!FieldValidationHelper.isValidPhoneNumber(mobile_et.getText().toString().trim())) {
                mobile_et.requestFocus();
                mobile_et.setError("Please enter valid Mobile No.");
            } else if (Utils.getConnectivityStatusVal(this)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("apikey", UrlConstants.API_KEY);
                params.put("mobile", mobile_et.getText().toString().trim());
                progressDialog = new ProgressDialogBoxHelper(this);
                progressDialog.show();
                AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                        UrlConstants.FORGOT_PASSWORD, params, forgotResponseListener, forgotErrorListener),
                        "Forgot Password Service");
            } else {
                Utils.showAlertMessage(this, getString(R.string.no_network_error), getString(R.string.app_name), false);
            }
        }
    }

    Response.Listener<JSONObject> forgotResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.hide();
            try {
                if (response.getString("Status").equals("1")) {
                    // the OTP screen checks the code for this user and then opens ForgotChangePassword
                    sharedPreferenceManager.setUserId(response.getString("user_id"));
                    Intent otpIntent = new Intent(ForgotPasswordActivity.this, SuggestMeOTPActivity.class);
                    otpIntent.putExtra("flag", 1);
                    startActivity(otpIntent);
                    finish();
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, response.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("Volley Error", e.toString());
            }
        }
    };

    Response.ErrorListener forgotErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            Log.i("Volley Error", error.toString());
        }
    };
}
