/*
 * Geocodes a place name in the background and returns the first match's coordinates through a
 * StringResult callback. doInBackground URL-encodes the text and downloads the geocode response.
 * onPostExecute then runs on the UI thread, reads results[0].geometry.location and calls back with
 * a LatLng, or shows an alert on the activity when there is no match or the reply is not valid
 * JSON.
 */
package com.tortarix.suggestme.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.suggestMeInterface.StringResult;
import com.tortarix.suggestme.utils.Utils;
import com.tortarix.suggestme.utils.UrlConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLatLongAsynTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private StringResult stringResult;

	public GetLatLongAsynTask(Activity activity, StringResult stringResult) {
		this.activity = activity;
		this.stringResult = stringResult;
	}

	@Override
	protected String doInBackground(String... place) {
		// For storing data from web service
		String data = "";
		String input = "";
		try {
			// Only the first argument is used, so execute must be given at least one string.
			// Encoding turns "Park Street" into "Park+Street", and if it fails, input stays empty.
			input = URLEncoder.encode(place[0], "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		String url = UrlConstants.GEOCODE_URL + "?sensor=false&address=" + input;
		Log.v("url", url);
		try {
			// Fetching the data from web service
			data = Utils.downloadUrl(url);
		} catch (Exception e) {
			// A download failure is logged. The returned text is then not valid JSON, so
			// onPostExecute alerts that the location could not be looked up.
			Log.d("Background Task", e.toString());
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result does nothing: there is no callback and no alert.
		if (result != null) {
			Log.d("data", result);

			try {
				JSONObject jsonLoca = new JSONObject(result);
				final JSONArray resultArr = jsonLoca.getJSONArray("results");
				// An empty results array means no match, so the alert "Location not found" is
				// shown and the callback is not called.
				if (resultArr.length() > 0) {
					JSONObject locaJson = (JSONObject) resultArr.get(0);
					locaJson = locaJson.getJSONObject("geometry").getJSONObject("location");
					Double lat = locaJson.getDouble("lat");
					Double lng = locaJson.getDouble("lng");
					// Creating a LatLng of the first result
					LatLng latLan = new LatLng(lat, lng);
					stringResult.stringResult(latLan);
				} else {
					Utils.showAlertMessage(activity, "Location not found", activity.getString(R.string.app_name),
							false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showAlertMessage(activity, activity.getString(R.string.server_error), activity.getString(R.string.app_name),
						false);
			}
		}
	}
}
