package com.tortarix.suggestme.backgroundService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.tortarix.suggestme.activity.BaseActivity;

/**
 * Listens to the device's location while a BaseActivity is shown (it starts and stops this
 * service) and sends each fix as the broadcast BaseActivity.BROADCAST_ACTION with the String
 * extras "Latitude" and "Longitude", which BaseActivity posts to the server.
 */
public class LocationListenerService extends Service implements LocationListener {
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 10;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Both providers that exist on the device are used; the last known fix is sent at once.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    onLocationChanged(lastLocation);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(BaseActivity.BROADCAST_ACTION);
        intent.putExtra("Latitude", String.valueOf(location.getLatitude()));
        intent.putExtra("Longitude", String.valueOf(location.getLongitude()));
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
