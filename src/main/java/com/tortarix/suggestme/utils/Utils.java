package com.tortarix.suggestme.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers of the sign-in screens: connectivity check, alert message and a plain HTTP GET.
 */
public class Utils {

    /**
     * True when the device has a connected network.
     */
    public static boolean getConnectivityStatusVal(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows message under title with an OK button. With finishActivity true, OK also closes the
     * activity (used when a screen cannot show anything without its data).
     */
    public static void showAlertMessage(final Activity activity, String message, String title, final boolean finishActivity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * GETs strUrl and returns the reply body as text. Must not run on the UI thread.
     */
    public static String downloadUrl(String strUrl) throws IOException {
        StringBuilder data = new StringBuilder();
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(strUrl).openConnection();
        try {
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            reader.close();
        } finally {
            urlConnection.disconnect();
        }
        return data.toString();
    }
}
