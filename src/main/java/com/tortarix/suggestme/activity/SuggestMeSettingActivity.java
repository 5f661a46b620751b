/*
 * Mirrors three notification preferences in switches, posts each toggle to the server, and lets
 * the user deactivate the account. onCreate binds the views and sets the switches from values
 * saved in SharedPreferenceManager. Only after that does it attach the change listeners, so the
 * initial state sends nothing. Each toggle goes through callSettingService or
 * callDeactivateSettingService, which queue a Volley POST on AppController's request queue. The
 * response listeners run later: they update the switches and saved values, or clear saved data and
 * return to login. The two text rows open the profile edit and change password screens.
 */
package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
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

/**
 * Settings screen for editing the profile, changing the password and notification settings
 *
 */
public class SuggestMeSettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.txtEDITPROFILEvw)
    TextView mEditProfile;
    @Bind(R.id.txtCHPASSvw)
    TextView mChangePassword;
    @Bind(R.id.txtDEACTIVATEvw)
    TextView mDeactivate;
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView title_toolbar;

    @Bind(R.id.tbQUESTIONvw)
    Switch mQuestion;
    @Bind(R.id.tbANSWERvw)
    Switch mAnswer;
    @Bind(R.id.tbFOLLOWERSvw)
    Switch mFollowers;
    @Bind(R.id.deactivate_account)
    Switch deactivate_account;

    /**
     * Kept for the response listeners, which write or clear preferences; other methods create a
     * new manager on each read.
     */
    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeSettingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_setting);

        ButterKnife.bind(this);

        sharedPreferenceManager = new SharedPreferenceManager(SuggestMeSettingActivity.this);
        title_toolbar.setText(R.string.setting);
        setSupportActionBar(mToolbar);
        // These calls follow setSupportActionBar, which makes mToolbar the action bar they
        // configure; the up arrow they enable is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mEditProfile.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);

        // Saved values map user_need to the questions switch, push_need to followers and
        // friends_need to answers; only "1", in any case, turns a switch on, and any other value
        // such as "0" leaves it off.
        if (new SharedPreferenceManager(SuggestMeSettingActivity.this).getuser_need().equalsIgnoreCase("1")) {
            mQuestion.setChecked(true);
        } else {
            mQuestion.setChecked(false);
        }
        if (new SharedPreferenceManager(SuggestMeSettingActivity.this).getpush_need().equalsIgnoreCase("1")) {
            mFollowers.setChecked(true);
        } else {
            mFollowers.setChecked(false);
        }
        if (new SharedPreferenceManager(SuggestMeSettingActivity.this).getfriends_need().equalsIgnoreCase("1")) {
            mAnswer.setChecked(true);
        } else {
            mAnswer.setChecked(false);
        }

        // Sends "1" when checked and "2" when unchecked, as the value of the "deactivate"
        // parameter.
        deactivate_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    callDeactivateSettingService("deactivate", "1");
                } else {
                    callDeactivateSettingService("deactivate", "2");
                }
            }
        });

        // Each notification switch posts its own parameter name with "1" or "0"; the reply returns
        // the value under a different key, handled in notificationResponseListener.
        mQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    callSettingService("question", "1");
                } else {
                    callSettingService("question", "0");
                }
            }
        });

        mAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    callSettingService("answer", "1");
                } else {
                    callSettingService("answer", "0");
                }
            }
        });

        mFollowers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    callSettingService("follower", "1");
                } else {
                    callSettingService("follower", "0");
                }
            }
        });
    }

    // Make NotificationList Request
    private void makeNotificationListRequest() {
        // Asks the server for all three current settings of the saved user id;
        // settingResponseListener applies the reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("user_id", new SharedPreferenceManager(SuggestMeSettingActivity.this).getUserId());

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, UrlConstants.NOTIFICATION_LIST,
                params, settingResponseListener, settingErrorListener);

        AppController.getInstance().addToRequestQueue(jsonRequest, "NotificationServices");
    }

    /**
     * Reads the three flags under data.result and sets the switches with the same key-to-switch
     * mapping as onCreate. The change listeners are already attached, so each switch this actually
     * flips also posts its new value through callSettingService; a switch already in that state is
     * not notified. A missing key throws JSONException, which stops the updates at that point and
     * is only printed.
     */
    Response.Listener<JSONObject> settingResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            try {
                // getString throws JSONException when Status is absent, which lands in the catch
                // below.
                if (response.getString("Status").equals("1")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    JSONObject resultJson = dataJson.getJSONObject("result");
                    String user_need = resultJson.getString("user_need");
                    String friends_need = resultJson.getString("friends_need");
                    String push_need = resultJson.getString("push_need");

                    if (user_need.equals("1")) {
                        mQuestion.setChecked(true);
                    } else {
                        mQuestion.setChecked(false);
                    }
                    if (friends_need.equals("1")) {
                        mAnswer.setChecked(true);
                    } else {
                        mAnswer.setChecked(false);
                    }

                    if (push_need.equals("1")) {
                        mFollowers.setChecked(true);
                    } else {
                        mFollowers.setChecked(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the notification list and notification setting requests. It only shows a toast, so
     * a switch the user flipped keeps its new state while the saved preference keeps its old
     * value.
     */
    Response.ErrorListener settingErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SuggestMeSettingActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    };

    //Service for De activate
    private void callDeactivateSettingService(String type, String notificationValue) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("user_id", new SharedPreferenceManager(SuggestMeSettingActivity.this).getUserId());

        // As in callSettingService, type is the parameter name: "deactivate" = "1" or "2".
        params.put(type, notificationValue);

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_DEACTIVATE_ACCOUNT,
                params, deactivateSettingResponseListener, deactivateSettingErrorListener);

        AppController.getInstance().addToRequestQueue(jsonRequest, "Notification Setting Services");
    }

    Response.Listener<JSONObject> deactivateSettingResponseListener = new Response.Listener<JSONObject>() {
        // Any Status other than "1" does nothing, leaving the user signed in and the switch as
        // toggled.
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            try {
                if (response.getString("Status").equals("1")) {
                    // On success the user is signed out: saved data is cleared before login
                    // starts, and NEW_TASK with CLEAR_TASK replaces the existing task so back
                    // cannot return to a signed-in screen.
                    Intent intent = new Intent(SuggestMeSettingActivity.this, SuggestMeLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    sharedPreferenceManager.clearall();
                    startActivity(intent);
                    finish();

                    Toast.makeText(SuggestMeSettingActivity.this, "Your account has been de-activated", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
            }
        }
    };

    /**
     * Shows the same toast as settingErrorListener; the deactivation switch keeps its new state.
     */
    Response.ErrorListener deactivateSettingErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SuggestMeSettingActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    };

    //Service for notification settings
    private void callSettingService(String type, String notificationValue) {
        // apikey and user_id go with every request from this screen; the user id is read from
        // saved preferences at call time.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("user_id", new SharedPreferenceManager(SuggestMeSettingActivity.this).getUserId());

        // type is the parameter name and notificationValue its value, e.g. "answer" = "0".
        params.put(type, notificationValue);

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_NOTIFICATION_SETTING,
                params, notificationResponseListener, settingErrorListener);

        AppController.getInstance().addToRequestQueue(jsonRequest, "Notification Setting Services");
    }


    /**
     * The reply's data holds the flag that the request changed. Keys are tried in the order
     * user_need, friends_need, push_need, and only the first one present is applied; for example
     * {"friends_need":"0"} unchecks the answers switch and saves "0". These setChecked calls
     * usually match the state the user just set, so they trigger no further request; a differing
     * server value flips the switch, which posts that value again.
     */
    Response.Listener<JSONObject> notificationResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            try {
                if (response.getString("Status").equals("1")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    if (dataJson.has("user_need")) {
                        // Any value other than "1" is saved as "0", so this handler only ever
                        // stores "1" or "0".
                        if (dataJson.getString("user_need").equalsIgnoreCase("1")) {
                            mQuestion.setChecked(true);
                            sharedPreferenceManager.setuser_need("1");
                        } else {
                            mQuestion.setChecked(false);
                            sharedPreferenceManager.setuser_need("0");
                        }
                    } else if (dataJson.has("friends_need")) {
                        if (dataJson.getString("friends_need").equalsIgnoreCase("1")) {
                            mAnswer.setChecked(true);
                            sharedPreferenceManager.setfriends_need("1");

                        } else {
                            mAnswer.setChecked(false);
                            sharedPreferenceManager.setfriends_need("0");

                        }
                    } else if (dataJson.has("push_need")) {
                        if (dataJson.getString("push_need").equalsIgnoreCase("1")) {
                            mFollowers.setChecked(true);
                            sharedPreferenceManager.setpush_need("1");
                        } else {
                            mFollowers.setChecked(false);
                            sharedPreferenceManager.setpush_need("0");

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow arrives with the id android.R.id.home and closes this screen;
            // the call to super still runs afterwards.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the two text rows register this listener, so clicks come from mEditProfile or
     * mChangePassword; the profile screen receives the saved user id as the user_id extra.
     */
    @Override
    public void onClick(View view) {
        if (view == mEditProfile) {
            Intent i = new Intent(SuggestMeSettingActivity.this, SuggestMeProfileEditActivity.class);
            i.putExtra("user_id", new SharedPreferenceManager(SuggestMeSettingActivity.this).getUserId());
            startActivity(i);
        } else if (view == mChangePassword) {
            startActivity(new Intent(SuggestMeSettingActivity.this, SuggestMeChangePasswordActivity.class));
        } else if (view == mDeactivate) {

        }
    }

    @Override
    protected void onResume() {
        // Records the onResume time in Firebase Performance's app-start trace, as onCreate and
        // onStart do for their stages.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeSettingActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeSettingActivity");
        super.onStart();
    }

}
