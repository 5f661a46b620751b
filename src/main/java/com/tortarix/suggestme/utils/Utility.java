package com.tortarix.suggestme.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers: connectivity check, the one progress dialog of the app, alerts, e-mail check and
 * bitmap encoding.
 */
public class Utility {

    // The progress dialog on screen, so hideProgressDialog needs no argument.
    private static ProgressDialog mProgressDialog;

    /**
     * True when the device has a connected network.
     */
    public static boolean CheckConnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows a progress dialog that the user cannot cancel. A dialog still showing is closed first.
     */
    public static void showProgressDialog(Context context, String title, String message) {
        hideProgressDialog();
        mProgressDialog = ProgressDialog.show(context, title, message);
    }

    /**
     * As above; indeterminate is handed to the dialog (the callers pass false).
     */
    public static void showProgressDialog(Context context, String title, String message, boolean indeterminate) {
        hideProgressDialog();
        mProgressDialog = ProgressDialog.show(context, title, message, indeterminate);
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Shows a message with an OK button that closes it.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The bitmap as a JPEG, Base64-encoded (used for the chat image thumbnail).
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
