/*
 * Lets a signed-in user set a new password and sends it to the server. The views are bound by
 * ButterKnife in onCreate, and the stored social type decides whether the old-password field is
 * shown and which checks run when Submit is tapped. Valid input, with a network connection, goes
 * to sendChangePassword. That method posts the user id and both passwords through Retrofit and
 * closes the screen only when the server replies with Status "1".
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

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.ProfileInterface;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestMeChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.edtoldpassvw)
    EditText mOldPass;
    @Bind(R.id.edtnewpassvw)
    EditText mNewPass;
    @Bind(R.id.edtconfirmpassvw)
    EditText mConfirmPass;
    @Bind(R.id.btnsubmitvw)
    Button mSubmit;
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_tilte;
    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeChangePasswordActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_changepassword_activity);
        ButterKnife.bind(this);
        toolbar_tilte.setText("Change password");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        mSubmit.setOnClickListener(this);
        // Only social type "none" has an old password to type; any other value hides the field.
        if (sharedPreferenceManager.getSocialType().equals("none")) {
            mOldPass.setVisibility(View.VISIBLE);
        } else {
            mOldPass.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //UI Event Handling
    @Override
    public void onClick(View view) {
        if (view == mSubmit) {
            // google and facebook accounts skip the old password and send an empty string for it.
            // Checks stop at the first failure: for example, a five-character new password sets an
            // error on that field and the confirm field is not checked.
            if (sharedPreferenceManager.getSocialType().equals("google") || sharedPreferenceManager.getSocialType().equals("facebook")) {
                String mNewPassValue = mNewPass.getText().toString().trim();
                String mConfPassValue = mConfirmPass.getText().toString().trim();
                if (mNewPassValue.length() < 6) {
                    mNewPass.setError("New Password must contains at " +
                            "least 6 characters");
                } else if (mConfPassValue.length() < 6) {
                    mConfirmPass.setError("Confirm Password must contains at" +
                            " least 6 characters");
                } else if (mNewPassValue.equals(mConfPassValue)) {
                    // Nothing is sent when CheckConnectivity returns false.
                    if (Utility.CheckConnectivity(this)) {
                        sendChangePassword("", mNewPassValue);
                    }
                } else {
                    mConfirmPass.setError("New password and confirm password must be same");
                }

            } else {
                // Reached for any social type other than google or facebook. The request is sent
                // only for "none"; any other value passes the length checks and then stops with no
                // request and no error.
                String mOldPassValue = mOldPass.getText().toString().trim();
                String mNewPassValue = mNewPass.getText().toString().trim();
                String mConfPassValue = mConfirmPass.getText().toString().trim();
                //Check Password for 6 characters
                if (mNewPassValue.length() < 6) {
                    mNewPass.setError("New Password must contains at " +
                            "least 6 characters");
                } else if (mConfPassValue.length() < 6) {
                    mConfirmPass.setError("Confirm Password must contains at" +
                            " least 6 characters");
                } else if (sharedPreferenceManager.getSocialType().equals("none")) {
                    // Only emptiness is checked here; the old password is not compared with
                    // anything on the device.
                    if (mOldPassValue.equals("")) {
                        mOldPass.setError("Enter Correct Old Password");
                        mOldPass.requestFocus();
                    } else if (mNewPassValue.equals(mConfPassValue)) {
                        if (Utility.CheckConnectivity(this)) {
                            sendChangePassword(mOldPassValue, mNewPassValue);
                        }
                    } else {
                        mConfirmPass.setError("Enter Correct Confirm Password");
                    }
                }
            }
        }
    }

    /*
      Server API Call for update password
    */
    public void sendChangePassword(String mOldPassValue, String mNewPassValue) {
        // Builds the request map from the stored user id, the old password (empty for google and
        // facebook accounts) and the new one. The call is enqueued, so the progress dialog shown
        // first stays up until onResponse or onFailure hides it.
        ProfileInterface profileInterface = UrlConstants.mRETROFIT.create(ProfileInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("user_id", new SharedPreferenceManager(this).getUserId());
        map.put("oldpassword", mOldPassValue);
        map.put("newpassword", mNewPassValue);
        Utility.showProgressDialog(this, "SuggestMe", "Processing....", false);
        Call<EditResponseModel> call = profileInterface.changePassword(map);
        call.enqueue(new Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                EditResponseModel responseModel = response.body();
                // The server reports success as Status "1". For any other status its Message is
                // shown and the screen stays open; an HTTP error has no body.
                if (responseModel == null) {
                    Toast.makeText(SuggestMeChangePasswordActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else if (responseModel.Status.equals("1")) {
                    Toast.makeText(SuggestMeChangePasswordActivity.this, "Password updated successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SuggestMeChangePasswordActivity.this, responseModel.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                // A network or conversion failure leaves the screen open with the generic server
                // error message.
                Toast.makeText(SuggestMeChangePasswordActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeChangePasswordActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeChangePasswordActivity");
        super.onStart();
    }
}
