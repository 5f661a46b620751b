package com.tortarix.suggestme.notificationService;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import java.io.IOException;

/**
 * Started by the login screen while no push token is stored: gets this install's push token and
 * stores it with the device id, both of which login and registration send to the server.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i(TAG, "GCM Registration Token: " + token);
            sharedPreferenceManager.setGcmToken(token);
        } catch (IOException e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
        sharedPreferenceManager.setUserDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
