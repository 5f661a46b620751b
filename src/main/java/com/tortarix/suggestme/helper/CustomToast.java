/*
 * Shows a custom toast built from the custom_toast_b layout, with the message in its
 * textView1_Message view, in four variants that differ in font, gravity and duration. All variants
 * share the static toast field, and each call cancels the toast still on screen before showing a
 * new one, so rapid calls replace messages rather than queue them. Every method casts context to
 * Activity, so any other Context throws ClassCastException.
 */
package com.tortarix.suggestme.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortarix.suggestme.R;

@SuppressWarnings("deprecation")
public class CustomToast {
	/**
	 * Message view of the most recent toast, reassigned by every show method.
	 */
	public static TextView text_Arial_bold;
	static Toast toast;
	/**
	 * Bold font loaded from assets, reloaded on each call of the B, Back and Big variants but not
	 * by the Pink variant.
	 */
	public static Typeface arial_bold;

	/**
	 * Long toast across the top: FILL_HORIZONTAL stretches it to the screen width, and the offsets
	 * 20 and 150 move it right and down from the top edge.
	 */
	public static void showToastMessageB(Context context, String toastMessage) {
		arial_bold = Typeface.createFromAsset(context.getAssets(),"fonts/Arial-Bold.ttf");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_b,
				(ViewGroup) ((Activity) context).findViewById(R.id.customToast));

		text_Arial_bold = (TextView) layout.findViewById(R.id.textView1_Message);
		text_Arial_bold.setTypeface(arial_bold);
		text_Arial_bold.setText(toastMessage);
		// Cancelling the previous toast first keeps only one of these toasts visible at a time.
		if (toast != null)
			toast.cancel();
		toast = new Toast(context);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 20, 150);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}


	/**
	 * Same as showToastMessageB except for the short duration.
	 */
	public static void showToastMessageBack(Context context, String toastMessage) {
		arial_bold = Typeface.createFromAsset(context.getAssets(),"fonts/Arial-Bold.ttf");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_b,
				(ViewGroup) ((Activity) context).findViewById(R.id.customToast));

		text_Arial_bold = (TextView) layout.findViewById(R.id.textView1_Message);
		text_Arial_bold.setTypeface(arial_bold);
		text_Arial_bold.setText(toastMessage);
		if (toast != null)
			toast.cancel();
		toast = new Toast(context);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 20, 150);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}


	/**
	 * Short toast filling the whole screen through Gravity.FILL with no offset. No typeface is
	 * set, so the text keeps the font given in the layout.
	 */
	public static void showToastMessagePink(Context context, String toastMessage) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_b,
				(ViewGroup) ((Activity) context).findViewById(R.id.customToast));

		text_Arial_bold = (TextView) layout.findViewById(R.id.textView1_Message);
		text_Arial_bold.setText(toastMessage);
		if (toast != null)
			toast.cancel();
		toast = new Toast(context);
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}


	/**
	 * Long toast centred vertically with no offset, in the bold font.
	 */
	public static void showToastMessageBig(Context context, String toastMessage) {
		arial_bold = Typeface.createFromAsset(context.getAssets(),"fonts/Arial-Bold.ttf");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_b,
				(ViewGroup) ((Activity) context).findViewById(R.id.customToast));

		text_Arial_bold = (TextView) layout.findViewById(R.id.textView1_Message);
		text_Arial_bold.setTypeface(arial_bold);
		text_Arial_bold.setText(toastMessage);
		if (toast != null)
			toast.cancel();
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
}
