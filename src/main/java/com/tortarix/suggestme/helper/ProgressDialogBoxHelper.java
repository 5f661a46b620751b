package com.tortarix.suggestme.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * @category Used for Show or hide the Progress dialog during onRequest
 * 
 */
public class ProgressDialogBoxHelper {

	private ProgressDialog pDialog;
	private Context mContext;

	/**
	 * The dialog needs an Activity window, so this takes an Activity.
	 */
	public ProgressDialogBoxHelper(Activity activity) {

		this.mContext = activity;
		pDialog = new ProgressDialog(mContext);
		// Set progressdialog message
		pDialog.setMessage("Please Wait...");
		// Prevent Cancel option when user press touch in other area.
		pDialog.setCancelable(false);
	}

	/**
	 * @category called to set the message of the Dialog
	 * @param message
	 *            set the message of the dialog box
	 */
	public void setMessage(String message){
		pDialog.setMessage(message);
	}


	/**
	 * @category called to show the Dialog
	 */
	public void show() {
		// The guard keeps repeated show calls from acting on a dialog that is already visible.
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	/**
	 * @category called to hide the dialog box
	 */

	public void hide() {
		// hide keeps the dialog attached to the window. Call dismiss before the Activity goes
		// away.
		if (pDialog.isShowing()) {
			pDialog.hide();
		}
	}

	// Dismisses the dialog whether it is showing or hidden
	public void dismiss() {
		pDialog.dismiss();
	}
}
