package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for GCM's GcmListenerService (play-services-gcm), which no registry here serves and
 * whose service cannot be reached. A push is delivered by starting the subclass (the app's push
 * listener) with an Intent whose extras are the message: onStartCommand hands them to
 * onMessageReceived, "from" being the extra "from" and data all the extras. It runs on the main
 * thread, then the service stops itself.
 */
public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras();
        if (data == null) {
            data = new Bundle();
        }
        onMessageReceived(data.getString("from"), data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Called for each delivered message; the subclass shows it.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
