/*
 * Presents the login screen and runs three sign-in routes: mobile number with password, Facebook,
 * and Google. Each route ends in a POST to the app's server through the shared Volley queue from
 * AppController. Clicks are routed by onClick. The mobile form is validated before its request,
 * Facebook data arrives through getFBData, and Google results come back through onActivityResult
 * into handleSignInResult and then googleLoginService. A successful reply writes the user's
 * identity and flags into SharedPreferenceManager, then clears the task and opens the next screen
 * chosen from reply flags. The progressDialog field is shared: each request path creates a fresh
 * one before sending, and its listeners dismiss or hide it.
 */
package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.helper.CustomRequestJsonRaw;
import com.tortarix.suggestme.helper.FieldValidationHelper;
import com.tortarix.suggestme.helper.ProgressDialogBoxHelper;
import com.tortarix.suggestme.model.FacebookFriendModel;
import com.tortarix.suggestme.model.SocialMediaModel;
import com.tortarix.suggestme.notificationService.RegistrationIntentService;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.Utils;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all five buttons and as the connection-failure listener for the
 * auto-managed Google client built in readyGoogleSignIn.
 */
public class SuggestMeLoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * mobile_no is bound to the view with id email_et, yet it is validated and sent as the
     * "mobile" field.
     */
    private EditText mobile_no, password_et;
    /**
     * signUp_tv and forgot_tv are Buttons despite their suffix; all five are told apart by
     * reference in onClick.
     */
    private Button login_bt, fb_bt, google_bt, signUp_tv, forgot_tv;
    /**
     * Created in onCreate and handed to FBLoginActivity; onActivityResult forwards every request
     * code other than 201 and RC_SIGN_IN to it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the friend list last passed to getFBData; the same list is also persisted through
     * sharedPreferenceManager.
     */
    private List<FacebookFriendModel> facebookFriendModelList;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Passed to the Play services error dialog; onActivityResult has no branch for it, so such
     * results fall through to callbackManager.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Stays null until the Google button is first pressed; signOut and handleSignInResult
     * dereference it, so they rely on signIn having built it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to reach
     * handleSignInResult.
     */
    final int RC_SIGN_IN = 121;
    /**
     * Replaced by a new dialog on each request; listeners act on whichever instance was created
     * last.
     */
    private ProgressDialogBoxHelper progressDialog;
    /**
     * Only filled when a token is already stored; the request builders read the token from
     * sharedPreferenceManager, not from this field.
     */
    String gcmToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is keyed by a literal fully qualified class name, so that string must change
        // if this class is moved or renamed.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeLoginActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_login);
        // The Facebook SDK is initialised before the callback manager is created and registered
        // through FBLoginActivity with the argument "0".
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        new FBLoginActivity().inItFacebook(SuggestMeLoginActivity.this, callbackManager, "0");
        // Runs after setContentView, because findViewById needs the inflated layout.
        initLayout();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeLoginActivity");
        super.onResume();
    }

    private void initLayout() {
        mobile_no = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        login_bt = (Button) findViewById(R.id.login_bt);
        fb_bt = (Button) findViewById(R.id.fb_login_bt);
        google_bt = (Button) findViewById(R.id.google_login_bt);
        signUp_tv = (Button) findViewById(R.id.signup_tv);
        forgot_tv = (Button) findViewById(R.id.forgot_tv);
        // Must exist before the token check below and before any request, since every request
        // reads the device token and device id from it.
        sharedPreferenceManager = new SharedPreferenceManager(this);
        login_bt.setOnClickListener(this);
        fb_bt.setOnClickListener(this);
        google_bt.setOnClickListener(this);
        signUp_tv.setOnClickListener(this);
        forgot_tv.setOnClickListener(this);
        // With no stored token, the registration service starts only if Play services are usable;
        // otherwise the stored token is cached in gcmToken.
        if (sharedPreferenceManager.getGcmToken().equals("")) {
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

        } else {
            gcmToken = sharedPreferenceManager.getGcmToken();
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's
     * dialog and any other error is logged; both return false, so the registration service is
     * skipped.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("OMG Driver", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Clears the Facebook LoginManager session every time this screen pauses.
     */
    protected void onPause() {
        super.onPause();
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked before any button acts, including plain navigation; when offline
        // only the alert is shown.
        if (Utils.getConnectivityStatusVal(this)) {
            if (view == login_bt) {
                validateFormsFields();
            } else if (view == fb_bt) {
                // Requests these four read permissions; the login result comes back through
                // onActivityResult to callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_photos", "email", "user_birthday", "public_profile"));
            } else if (view == google_bt) {
                signIn();
            } else if (view == signUp_tv) {
                // Sign-up and forgot-password open their screens with the same slide animation and
                // leave this activity on the stack.
                Intent registerIntent = new Intent(this, SuggestMeRegistrationActivity.class);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (view == forgot_tv) {
                Intent registerIntent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } else {
            Utils.showAlertMessage(this, getString(R.string.no_network_error), getString(R.string.app_name), false);
        }
    }

    /**
     * Rebuilds the client before asking for the intent, because getSignInIntent needs it; the
     * result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        readyGoogleSignIn();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Replaces any previous client on each call. enableAutoManage binds a client to this activity
     * under one id, so the old one must be released before a new one is registered.
     */
    private void readyGoogleSignIn() {
        if (mGoogleApiClient != null) {
            // a sign-in still waiting for its result holds the auto-managed client's id
            mGoogleApiClient.stopAutoManage(this);
        }
        // Asks for email and basic profile plus one extra OAuth scope; handleSignInResult reads
        // the name, email, id and photo from the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * The sign-out outcome is ignored by the empty callback; no state here depends on it.
     */
    private void signOut() {
        // Google sign out; the auto-managed client is still reconnecting when the sign-in result
        // arrives, and signOut on an unconnected client throws
        if (!mGoogleApiClient.isConnected()) {
            return;
        }
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Tears down the client whatever the outcome (sign-out, stop auto-manage, disconnect), so the
     * next Google press builds a new one in readyGoogleSignIn. Only a successful result reaches
     * the server.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("GOOGLE", "handleSignInResult:" + result.isSuccess());
        signOut();
        // Runs after signOut, because signOut needs the client still registered to check its
        // connection.
        mGoogleApiClient.stopAutoManage(SuggestMeLoginActivity.this);
        mGoogleApiClient.disconnect();
        Log.d("GOOGLE", "handleSignInResult:" + result.isSuccess() + "************ " + result.getSignInAccount());
        if (result.isSuccess()) {
            // Signed in successfully, log in on the server with the account data.
            GoogleSignInAccount acct = result.getSignInAccount();
            // The photo URL is joined with "", so a missing photo is sent as the text "null".
            googleLoginService(acct.getDisplayName(),  acct.getEmail(), acct.getId(), acct.getPhotoUrl() + "");
        } else {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the phone with FieldValidationHelper, then the password's trimmed length. For example
     * "12345" (5) is rejected and "123456" (6) passes. Only the first failing field gets focus and
     * an error.
     */
    private void validateFormsFields() {
        if (!FieldValidationHelper.isValidPhoneNumber(mobile_no.getText().toString().trim())) {
            mobile_no.requestFocus();
            mobile_no.setError("Please enter valid Mobile No.");
        } else if (password_et.getText().toString().trim().length() < 6) {
            password_et.requestFocus();
            password_et.setError("Password must be greater than 6 digit");
        } else {
            // Connectivity is checked again here even though onClick already did, so this method
            // stays self-contained.
            if (Utils.getConnectivityStatusVal(this)) {
                progressDialog = new ProgressDialogBoxHelper(this);
                // Values are trimmed the same way as in validation, so surrounding spaces never
                // reach the server.
                HashMap<String, String> params = new HashMap<>();
                params.put("apikey", "YOUR_API_KEY");
                params.put("mobile", mobile_no.getText().toString().trim());
                params.put("password", password_et.getText().toString().trim());
                params.put("device_token", sharedPreferenceManager.getGcmToken());
                params.put("device_id", sharedPreferenceManager.getUserDeviceId());
                // Shown before queuing; the response listener dismisses it and the error listener
                // hides it.
                progressDialog.show();
                makeJsonObjReq(params);
            } else {
                Utils.showAlertMessage(this, getString(R.string.no_network_error), getString(R.string.app_name), false);
            }
        }
    }

    //LOGIN VIA MOBILE FORM
    private void makeJsonObjReq(HashMap<String, String> params) {
        // The request is queued under the tag "Registration Service" even though it performs
        // login; the inline listeners handle the reply.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_LOGIN,
                params, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    progressDialog.dismiss();
                    // Status "1" means success, "2" a deactivated account, and anything else a
                    // failed login. A missing key in "data" throws JSONException after earlier
                    // preference writes have already happened.
                    if (response.getString("Status").equals("1")) {
                        // The mobile route stores social type "none" and reads the user id from
                        // "id", while the social routes read "user_id".
                        sharedPreferenceManager.setSocialType("none");
                        sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("id"));
                        sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                        sharedPreferenceManager.setUserPhone(response.getJSONObject("data").getString("mobile"));
                        sharedPreferenceManager.setRememberMe(true);
                        sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                        sharedPreferenceManager.setuser_need(response.getJSONObject("data").getString("user_need"));
                        sharedPreferenceManager.setfriends_need(response.getJSONObject("data").getString("friends_need"));
                        sharedPreferenceManager.setpush_need(response.getJSONObject("data").getString("push_need"));
                        Toast.makeText(SuggestMeLoginActivity.this, "You are Successfully login", Toast.LENGTH_SHORT).show();
                        // is_registered "0" sends the user to SuggestMeAddLocationNew; any other
                        // value goes to SuggestMeHomeActivity.
                        if(response.getJSONObject("data").getString("is_registered").equals("0")){
                            Intent loginIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeAddLocationNew.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                            // return to the login screen.
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                        }else {
                            Intent loginIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeHomeActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                        }
                    } else if (response.getString("Status").equals("2")) {
                        Toast.makeText(SuggestMeLoginActivity.this, "Your account has been de-activated", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SuggestMeLoginActivity.this, "Login unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // After a parse failure the dialog is hidden and the error only logged, so the
                    // user sees no message.
                    progressDialog.hide();
                    e.printStackTrace();
                    Log.i("Volley Error", e.toString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error hides the dialog and logs the error without informing
                // the user.
                progressDialog.hide();
                Log.i("Volley Error", error.toString());
            }
        }), "Registration Service");
    }

    /**
     * Public entry point that takes a Facebook profile and friend list. It clears the Facebook
     * session, saves the friends, and only for a non-empty id builds and posts the login body.
     */
    public void getFBData(String name, String id, String profilePic, List<FacebookFriendModel> facebookFriendModelList,
                          String email) {
        LoginManager.getInstance().logOut();
        this.facebookFriendModelList = facebookFriendModelList;
        sharedPreferenceManager.setFbFriendList(facebookFriendModelList);
        // A null or empty id sends nothing and shows no dialog.
        if (id != null && !id.equals("")) {
            JSONObject fbFriendsObject = new JSONObject();
            try {
                fbFriendsObject.put("apikey", "YOUR_API_KEY");
                fbFriendsObject.put("fullname", name);
                fbFriendsObject.put("device_token", sharedPreferenceManager.getGcmToken());
                fbFriendsObject.put("user_social_id", id);
                fbFriendsObject.put("profile_pic", profilePic);
                fbFriendsObject.put("device_id", sharedPreferenceManager.getUserDeviceId());
                fbFriendsObject.put("email_id", email);
                // Each friend becomes one object with its social id; two friends with ids a and b
                // yield [{"facebook_id":a},{"facebook_id":b}].
                JSONArray fbFriendsArray = new JSONArray();
                for (int i = 0; i < facebookFriendModelList.size(); i++) {
                    JSONObject fbFriendsObjectInfo = new JSONObject();
                    fbFriendsObjectInfo.put("facebook_id", facebookFriendModelList.get(i).getSocialId());
                    fbFriendsArray.put(fbFriendsObjectInfo);
                }
                fbFriendsObject.put("FbFriendsArray", fbFriendsArray);
                facebookLoginSerivce(fbFriendsObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches by request code: 201 carries a SocialMediaModel, RC_SIGN_IN carries the Google
     * result, and all others go to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            String name = null, emailId;
            String imageuri = "";
            // A missing intent or extra skips the 201 branch silently.
            SocialMediaModel socialMediaModel = data != null ? (SocialMediaModel) data.getParcelableExtra("socialModel") : null;
            if (socialMediaModel != null) {
                name = socialMediaModel.getName();
                emailId = socialMediaModel.getEmail();
                String userId = socialMediaModel.getUserId();
                // A picture value of the literal text "null" is treated as absent, so an empty
                // string is sent instead.
                if (!socialMediaModel.getProfilePicURI().equals("null")) {
                    imageuri = socialMediaModel.getProfilePicURI();
                }
                // This branch reuses the Google server endpoint for whatever social account the
                // model describes.
                googleLoginService(name,  emailId, userId, imageuri);
            }
        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // no result data (e.g. the sign-in screen closed without an answer) counts as cancelled
            handleSignInResult(result != null ? result : new GoogleSignInResult(null, Status.RESULT_CANCELED));
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared Facebook reply handler. It dismisses the dialog first, then on Status "1" stores the
     * user under social type "facebook". fb_login "0" leads to SuggestMeAddContactActivity without
     * storing the phone or remember-me. Otherwise it stores both and routes by is_registered, like
     * the mobile path.
     */
    Response.Listener<JSONObject> facebookReponseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            progressDialog.dismiss();
            Log.d("response", response.toString());
            try {
                if (response.getString("Status").equals("1")) {
                    sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                    sharedPreferenceManager.setSocialType("facebook");
                    sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                    sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                    sharedPreferenceManager.setuser_need(response.getJSONObject("data").getString("user_need"));
                    sharedPreferenceManager.setfriends_need(response.getJSONObject("data").getString("friends_need"));
                    sharedPreferenceManager.setpush_need(response.getJSONObject("data").getString("push_need"));
                    if (response.getJSONObject("data").getString("fb_login").equals("0")) {
                        Intent addContactIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeAddContactActivity.class);
                        addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // finish is called before startActivity on this path; the intent is still
                        // launched from the finishing activity.
                        finish();
                        startActivity(addContactIntent);

                    } else {
                        sharedPreferenceManager.setUserPhone(response.getJSONObject("data").getString("mobile"));
                        sharedPreferenceManager.setRememberMe(true);
                        Intent addContactIntent;
                        if (response.getJSONObject("data").getString("is_registered").equals("0")) {
                            addContactIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeAddLocationNew.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            addContactIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeHomeActivity.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        finish();
                        startActivity(addContactIntent);
                    }
                } else if (response.getString("Status").equals("2")) {
                    Toast.makeText(SuggestMeLoginActivity.this, "Your account has been de-activated", Toast.LENGTH_SHORT).show();
                } else {
                    // Statuses other than "1" and "2" are only logged, with no message for the
                    // user.
                    Log.d("response", response.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("Volley Error", e.toString());
            }

        }
    };


    /**
     * Hides the dialog and logs the error; the user gets no message.
     */
    Response.ErrorListener facebookErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            Log.d("response", error.toString());
        }
    };
    /**
     * Shared by the Google sign-in result and the 201 branch. A null or empty userId sends nothing
     * and shows no dialog. LinkedHashMap keeps the parameters in insertion order.
     */
    private void googleLoginService( String name,  String email,String userId, String profile_pic) {
        if (userId != null && !userId.equals("")) {
            Map<String, String> gPlusParams = new LinkedHashMap<>();
            gPlusParams.put("fullname", name);
            gPlusParams.put("apikey", "YOUR_API_KEY");
            gPlusParams.put("device_token", sharedPreferenceManager.getGcmToken());
            gPlusParams.put("user_social_id", userId);
            gPlusParams.put("profile_pic", profile_pic);
            gPlusParams.put("device_id", sharedPreferenceManager.getUserDeviceId());
            gPlusParams.put("email_id", email);
            // A new dialog is created per request, replacing the shared field that the Google
            // listeners close.
            progressDialog = new ProgressDialogBoxHelper(this);
            progressDialog.show();
            AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                    UrlConstants.SUGGEST_ME_GOOGLE_LOGIN,
                    gPlusParams, googleReponseListener, googleErrorListener), "Google Login Service");
        }
    }

    /**
     * Mirrors the Facebook handler with social type "google" and the google_login flag. A Status
     * other than "1" or "2" is ignored without feedback, and the dialog is already dismissed by
     * then.
     */
    Response.Listener<JSONObject> googleReponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                Log.i("Response", response.toString());
                progressDialog.dismiss();
                if (response.getString("Status").equals("1")) {
                    sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                    sharedPreferenceManager.setSocialType("google");
                    sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                    sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                    sharedPreferenceManager.setuser_need(response.getJSONObject("data").getString("user_need"));
                    sharedPreferenceManager.setfriends_need(response.getJSONObject("data").getString("friends_need"));
                    sharedPreferenceManager.setpush_need(response.getJSONObject("data").getString("push_need"));
                    // google_login "0" opens SuggestMeAddContactActivity before the phone or
                    // remember-me is stored.
                    if (response.getJSONObject("data").getString("google_login").equals("0")) {
                        Intent addConatctIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeAddContactActivity.class);
                        addConatctIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(addConatctIntent);
                        finish();
                    } else {
                        sharedPreferenceManager.setUserPhone(response.getJSONObject("data").getString("mobile"));
                        sharedPreferenceManager.setRememberMe(true);
                        if(response.getJSONObject("data").getString("is_registered").equals("0")){
                            Intent addConatctIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeAddLocationNew.class);
                            addConatctIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addConatctIntent);
                            finish();
                        }else {
                            Intent addConatctIntent = new Intent(SuggestMeLoginActivity.this, SuggestMeHomeActivity.class);
                            addConatctIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addConatctIntent);
                            finish();
                        }
                    }
                } else if (response.getString("Status").equals("2")) {
                    Toast.makeText(SuggestMeLoginActivity.this, "Your account has been de-activated", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Only hides the dialog; the error is neither logged nor shown.
     */
    Response.ErrorListener googleErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
        }
    };

    /**
     * Sends the body as raw JSON through CustomRequestJsonRaw, which carries the nested
     * FbFriendsArray; the other two routes send flat parameter maps.
     */
    private void facebookLoginSerivce(JSONObject fbFriendsObject) {
        progressDialog = new ProgressDialogBoxHelper(this);
        progressDialog.show();
        AppController.getInstance().addToRequestQueue(new CustomRequestJsonRaw(this, Request.Method.POST,
                UrlConstants.SUGGEST_ME_FB_LOGIN, fbFriendsObject,
                facebookReponseListener, facebookErrorListener), "Facebook Login Service");
    }

    /**
     * Called when the auto-managed Google client cannot connect; the error message is shown as a
     * toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(SuggestMeLoginActivity.this, connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
    /**
     * When the first result is granted, Google sign-in starts; denial or an empty result does
     * nothing. The request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
            signIn();
        }
    }
    @Override
    protected void onStart() {
        // Records the start time under the same literal class name used in onCreate and onResume.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeLoginActivity");
        super.onStart();
    }
}
