/*
 * Registers a user in one of three ways: a form with name, password and mobile number, Facebook
 * sign-in or Google sign-in. It then sends the user to the next screen based on the server's
 * reply. Form input is checked field by field and posted as form parameters to the registration
 * service. Facebook sign-in uses the SDK's LoginManager and a callback manager that is rebuilt on
 * each resume, and the finished profile comes in through the public getFBData. Google sign-in
 * returns a parcel through onActivityResult with request code 201. Every Volley listener dismisses
 * or hides the shared progress dialog, and on success it stores the user's id, name and sign-in
 * type in SharedPreferenceManager, then clears the task before starting the next activity.
 */
package com.tortarix.suggestme.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.helper.CustomRequestJsonRaw;
import com.tortarix.suggestme.helper.FieldValidationHelper;
import com.tortarix.suggestme.model.FacebookFriendModel;
import com.tortarix.suggestme.model.SocialMediaModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.Utils;
import com.tortarix.suggestme.utils.UrlConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeRegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String REGISTER_SERVICE = UrlConstants.SUGGEST_ME_REGISTRATION;
    private static final String LOGIN_GOOGLE_SERVICE = UrlConstants.SUGGEST_ME_GOOGLE_LOGIN;
    private static final String SOCIAL_LOGIN_SERVICE = UrlConstants.SUGGEST_ME_FB_LOGIN;
    /**
     * Smallest password length accepted after trimming; validateFormsFields rejects only lengths
     * below it, so exactly six characters passes.
     */
    private static final int PASSWORD_MINIMUM = 6;

    private EditText password_et;
    private EditText phone_et;
    private EditText name_et;
    private Button register_bt,fb_login_bt,google_login_bt;
    private ProgressDialog progressDialog;
    private SharedPreferenceManager sharedPreferenceManager;
    private TextView toolBar_title;
    private Button signIn_tv;
    /**
     * Created anew in each onResume; onActivityResult hands it every result whose request code is
     * not 201.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the friend list most recently passed to getFBData.
     */
    private List<FacebookFriendModel> facebookFriendModelList;
    /**
     * Set from the mobile number in the Google sign-in result.
     */
    private String mobNo;
    /**
     * Filled by ButterKnife.bind in onCreate through the view binder; initLayout relies on it
     * already being set.
     */
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's onCreate time to the Firebase Performance app start trace under
        // the fully qualified class name; onStart and onResume make the matching calls.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeRegistrationActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_register);
        // Binding must follow setContentView so the toolbar view exists, and must come before
        // initLayout, which looks up the title TextView inside mToolbar.
        ButterKnife.bind(this);
        initLayout();
        // Clears the toolbar's own title so that only the custom toolbar_title text, which
        // initLayout sets to Register, is shown.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home and
        // closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Closes the screen for the up arrow; the call still falls through to super, whose
            // result is returned for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeRegistrationActivity");
        super.onResume();
        // Initializing the Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // A fresh callback manager is created on every resume and passed to FBLoginActivity
        // together with the argument "1", so later Facebook results go through the newest manager.
        callbackManager = CallbackManager.Factory.create();
        new FBLoginActivity().inItFacebook(this,callbackManager,"1");
    }

    /**
     * Looks up the form views and buttons, prepares one non-cancelable progress dialog that all
     * requests share, and routes all four buttons to onClick; it must run after ButterKnife.bind
     * because it reads mToolbar.
     */
    private void initLayout(){
        password_et = (EditText) this.findViewById(R.id.register_password_et);
        phone_et = (EditText) this.findViewById(R.id.register_mobile_et);
        name_et = (EditText) this.findViewById(R.id.register_name_et);
        register_bt = (Button) this.findViewById(R.id.register_bt);
        fb_login_bt = (Button) this.findViewById(R.id.register_fb_bt);
        google_login_bt = (Button) this.findViewById(R.id.register_google_bt);
        toolBar_title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolBar_title.setText("Register");
        signIn_tv = (Button) this.findViewById(R.id.register_login_tv);
        sharedPreferenceManager = new SharedPreferenceManager(this);

        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so the back key cannot close it while a request is pending; only the
        // response listeners close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        register_bt.setOnClickListener(this);
        fb_login_bt.setOnClickListener(this);
        google_login_bt.setOnClickListener(this);
        signIn_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Register, Facebook and Google actions run only when Utils reports connectivity;
        // otherwise a toast is shown and nothing is sent.
        if(Utils.getConnectivityStatusVal(this)){
            if(v==register_bt){
                validateFormsFields();
            }else if(v==fb_login_bt){
                // Starts Facebook login with these read permissions; the outcome returns through
                // onActivityResult, which hands it to callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_photos", "email", "user_birthday", "public_profile"));
            }else if(v==google_login_bt){
                Intent intent = new Intent(this, GoogleLoginActivity.class);
                // Request code 201 is what onActivityResult checks to tell the Google result apart
                // from Facebook's.
                startActivityForResult(intent, 201);
            }
        }else{
            Toast.makeText(this,"You are not connected with internet",Toast.LENGTH_SHORT).show();
        }

        // Sits outside the connectivity check, so the sign-in link navigates whether or not the
        // device is online.
        if(v==signIn_tv){
            Intent registerIntent = new Intent(this,SuggestMeLoginActivity.class);
            // Clearing the task makes the login screen the only activity, so back does not return
            // here.
            registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(registerIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are matched by request code 201; every other code, including Facebook's,
        // goes to callbackManager.
        if (requestCode == 201) {
            // A null intent or an absent socialModel extra leaves the model null, and then no
            // request is made.
            SocialMediaModel socialMediaModel = data != null ? (SocialMediaModel) data.getParcelableExtra("socialModel") : null;
            if (socialMediaModel != null){
                URL imageuri = null;
                String name = socialMediaModel.getName();
                mobNo = socialMediaModel.getMobNo();
                String email = socialMediaModel.getEmail();
                socialMediaModel.getGender();
                socialMediaModel.getAddress();
                String userId = socialMediaModel.getUserId();
                try {
                    // The picture address is parsed as a URL; if parsing throws, the stack trace
                    // is printed and an empty string is sent as profile_pic.
                    imageuri = new URL(socialMediaModel.getProfilePicURI());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                googleLoginService(name,userId,imageuri != null ? imageuri.toString() : "",email);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts the Google profile as form parameters to the Google login service, and
     * googleReponseListener and googleErrorListener handle the reply; a null or empty userId sends
     * nothing and leaves the dialog hidden.
     */
    private void googleLoginService(String name, String userId, String profile_pic, String email){
        if(userId != null && !userId.equals("")){
            // LinkedHashMap keeps the parameters in the order they are put.
            Map<String, String> gPlusParams = new LinkedHashMap<>();
            gPlusParams.put("fullname", name);
            gPlusParams.put("apikey", API_KEY);
            gPlusParams.put("device_token", sharedPreferenceManager.getGcmToken());
            gPlusParams.put("user_social_id", userId);
            gPlusParams.put("profile_pic", profile_pic);
            gPlusParams.put("device_id", sharedPreferenceManager.getUserDeviceId());
            gPlusParams.put("email_id", email);
            progressDialog.show();
            AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, LOGIN_GOOGLE_SERVICE, gPlusParams, googleReponseListener, googleErrorListener), "Facebook Login Service");
        }
    }

    /**
     * Checks the name, then the password length, then the phone number, and stops at the first
     * failure with focus and an error on that field; the request is built only when all three pass
     * and the device is online.
     */
    private void validateFormsFields(){
         if(!FieldValidationHelper.isValidName(name_et.getText().toString().trim())){
            name_et.requestFocus();
            name_et.setError("Please enter valid Email");
        }else if(password_et.getText().toString().trim().length()< PASSWORD_MINIMUM){
             password_et.requestFocus();
             password_et.setError("Password must be greater than "+PASSWORD_MINIMUM+" digit");
         }else if(!FieldValidationHelper.isValidPhoneNumber(phone_et.getText().toString().trim())){
            phone_et.requestFocus();
            phone_et.setError("Please enter valid phone number");
        }else{
             // Connectivity is checked again here; if it fails, an alert dialog with the
             // no-network text is shown instead of the toast used in onClick.
             if (Utils.getConnectivityStatusVal(this)){

                  HashMap<String,String> params = new HashMap<>();
                  params.put("apikey", API_KEY);
                  params.put("fullname",name_et.getText().toString().trim());
                  params.put("password",password_et.getText().toString().trim());
                  params.put("mobile",phone_et.getText().toString().trim());
                  params.put("device_token",sharedPreferenceManager.getGcmToken());
                  params.put("device_id",sharedPreferenceManager.getUserDeviceId());
                  // The dialog is shown before the request is queued; both listeners in
                  // makeJsonObjReq close it.
                  progressDialog.show();
                  makeJsonObjReq(params);
             }else{
                 Utils.showAlertMessage(this,getString(R.string.no_network_error),getString(R.string.app_name),false);
             }

         }
    }

    /**
     * Queues a POST of the form parameters to the registration service under the tag "Registration
     * Service"; the listener reads Status as an integer, where 1 means the account was created and
     * any other value is reported as already registered.
     */
    private void makeJsonObjReq(final HashMap<String,String> params) {
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                REGISTER_SERVICE, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed before parsing, so the dialog closes on every reply,
                            // including one that fails JSON parsing below.
                            progressDialog.dismiss();
                            if (response.getInt("Status") == 1){
                                Toast.makeText(SuggestMeRegistrationActivity.this,"You are Successfully registered",Toast.LENGTH_SHORT).show();
                                // Stores the new user's id and name and marks the account as
                                // having no social sign-in.
                                sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                                sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                                sharedPreferenceManager.setSocialType("none");
                                Intent otpIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeOTPActivity.class);
                                // Clearing the task leaves the OTP screen as the only activity, so
                                // back cannot return to this form.
                                otpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(otpIntent);
                                finish();
                            }else {
                                Toast.makeText(SuggestMeRegistrationActivity.this,"You are already registered",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply missing Status, data, user_id or fullname ends up here and
                            // is shown as a server error toast.
                            e.printStackTrace();
                            Log.i("Volley Error", e.toString());
                            Toast.makeText(SuggestMeRegistrationActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // A network or HTTP failure hides the dialog and shows the same server error toast
                // as a malformed reply.
                progressDialog.hide();
                Log.i("Volley Error",e.toString());
                Toast.makeText(SuggestMeRegistrationActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        }), "Registration Service");
    }

    /**
     * Logs the Facebook SDK session out, keeps the friend list both in the field and in
     * preferences, then posts the profile to the social login service. The list must not be null,
     * because facebookLoginService calls size() on it and catches only JSONException.
     */
    public void getFBData(String name, String id, String profilePic, List<FacebookFriendModel> facebookFriendModelList, String email) {
        LoginManager.getInstance().logOut();
        this.facebookFriendModelList = facebookFriendModelList;
        sharedPreferenceManager.setFbFriendList(facebookFriendModelList);
        facebookLoginService(name,id,profilePic,facebookFriendModelList,email);
    }

    /**
     * Builds one raw JSON body holding the profile fields plus FbFriendsArray and queues it as
     * CustomRequestJsonRaw, unlike the Google path, which sends form parameters; a null or empty
     * id sends nothing.
     */
    private void facebookLoginService(String name, String id, String profile_pic, List<FacebookFriendModel> facebookFriendModelList, String email){
        if(id != null && !id.equals("")){
            JSONObject fbFriendsObject = new JSONObject();
            try {
                fbFriendsObject.put("apikey", API_KEY);
                fbFriendsObject.put("fullname", name);
                fbFriendsObject.put("device_token", sharedPreferenceManager.getGcmToken());
                fbFriendsObject.put("user_social_id", id);
                fbFriendsObject.put("profile_pic", profile_pic);
                fbFriendsObject.put("device_id", sharedPreferenceManager.getUserDeviceId());
                fbFriendsObject.put("email_id", email);

                // Each friend becomes an object holding only its facebook_id, so a list of two
                // friends yields an array of two one-key objects, and an empty list still sends an
                // empty array.
                JSONArray fbFriendsArray = new JSONArray();
                for (int i = 0; i < facebookFriendModelList.size(); i++) {
                    JSONObject fbFriendsObjectInfo = new JSONObject();
                    fbFriendsObjectInfo.put("facebook_id", facebookFriendModelList.get(i).getSocialId());
                    fbFriendsArray.put(fbFriendsObjectInfo);
                }
                fbFriendsObject.put("FbFriendsArray", fbFriendsArray);
                AppController.getInstance().addToRequestQueue(new CustomRequestJsonRaw(this, Request.Method.POST, SOCIAL_LOGIN_SERVICE, fbFriendsObject, facebookReponseListener, facebookErrorListener), "Facebook Login Service");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads Status from the Facebook login reply as a string: 1 is success, 2 is a deactivated
     * account, and any other value shows the server's Message in an alert.
     */
    Response.Listener<JSONObject> facebookReponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            // Dismissed first, so no outcome, including a parse failure, leaves the dialog
            // showing.
            progressDialog.dismiss();
            try {
                if(response.getString("Status").equals("1")){
                    // When fb_login is 0, the profile is stored without setting remember-me and
                    // the user goes to the add-contact screen; any other value also sets
                    // remember-me and routes the user by is_registered.
                    if(response.getJSONObject("data").getString("fb_login").equals("0")){
                        sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                        sharedPreferenceManager.setSocialType("facebook");
                        sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                        sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                        Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeAddContactActivity.class);
                        addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(addContactIntent);
                        finish();
                    }else{
                        sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                        sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                        sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                        sharedPreferenceManager.setSocialType("facebook");
                        sharedPreferenceManager.setRememberMe(true);
                        // When is_registered is 0, the user goes to the location screen, and any
                        // other value leads to the home screen; both clear the task, so back
                        // cannot reach this form.
                        if(response.getJSONObject("data").getString("is_registered").equals("0")){
                            Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeAddLocationNew.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addContactIntent);
                            finish();
                        }else {
                            Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeHomeActivity.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addContactIntent);
                            finish();
                        }
                    }
                }else if(response.getString("Status").equals("2")){
                    Toast.makeText(SuggestMeRegistrationActivity.this,"Your account has been de-activated",Toast.LENGTH_SHORT).show();
                }else{
                    Utils.showAlertMessage(SuggestMeRegistrationActivity.this, response.getString("Message"),getString(R.string.app_name),false);
                }
            } catch (JSONException e) {
                // A reply missing any expected key is only printed; the user sees no message.
                e.printStackTrace();
            }
        }
    };

    /**
     * Only hides the dialog and logs the error; the user gets no message when a Facebook request
     * fails.
     */
    Response.ErrorListener facebookErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            Log.d("response", error.toString());
        }
    };

    /**
     * Follows the same Status codes and screen routing as the Facebook listener, but reads
     * google_login in place of fb_login.
     */
    Response.Listener<JSONObject> googleReponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            progressDialog.dismiss();
            try {
                if(response.getString("Status").equals("1")){
                    if(response.getJSONObject("data").getString("google_login").equals("0")){
                        sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                        sharedPreferenceManager.setSocialType("google");
                        sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                        sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                        Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeAddContactActivity.class);
                        addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(addContactIntent);
                        finish();
                    }else{
                        sharedPreferenceManager.setUserId(response.getJSONObject("data").getString("user_id"));
                        sharedPreferenceManager.setSocialType("google");
                        sharedPreferenceManager.setRememberMe(true);
                        sharedPreferenceManager.setUserName(response.getJSONObject("data").getString("fullname"));
                        sharedPreferenceManager.setUserProfileImage(response.getJSONObject("data").getString("userimage"));
                        if(response.getJSONObject("data").getString("is_registered").equals("0")){
                            Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeAddLocationNew.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addContactIntent);
                            finish();
                        }else {
                            Intent addContactIntent = new Intent(SuggestMeRegistrationActivity.this,SuggestMeHomeActivity.class);
                            addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(addContactIntent);
                            finish();
                        }
                    }
                }else if(response.getString("Status").equals("2")){
                    Toast.makeText(SuggestMeRegistrationActivity.this,"Your account has been de-activated",Toast.LENGTH_SHORT).show();
                }else{
                    Utils.showAlertMessage(SuggestMeRegistrationActivity.this, response.getString("Message"),getString(R.string.app_name),false);
                }
            } catch (JSONException e) {
                // A reply missing any expected key is printed after hiding the dialog, and the
                // user sees no message.
                progressDialog.hide();
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the dialog and logs the error without telling the user.
     */
    Response.ErrorListener googleErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.hide();
            Log.d("response", error.toString());
        }
    };

    @Override
    protected void onStart() {
        // Records this activity's onStart time for the same Firebase Performance trace that
        // onCreate and onResume report to.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeRegistrationActivity");
        super.onStart();
    }
}
