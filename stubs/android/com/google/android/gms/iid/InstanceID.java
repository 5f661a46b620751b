package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for GCM's InstanceID (play-services-gcm / play-services-iid), which no registry here
 * serves and whose service cannot be reached. getToken gives the push token of this install: made
 * once, on the first call, and kept in the stand-in's own preferences file, so every later call
 * (whatever the sender id and scope) returns the same token until the app's data is cleared.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.stand_in";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Declares IOException as the real call does (it fails when the service cannot be reached);
     * the stand-in never throws it.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
