package com.tortarix.suggestme.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that sends its params as form fields and expects a JSON object in reply.
 */
public class CustomRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> mListener;
	private Map<String, String> mParams;

	public CustomRequest(int method, String url, Map<String, String> params,
			Response.Listener<JSONObject> reponseListener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = reponseListener;
		mParams = params;
	}

	/**
	 * The params are encoded by Volley as an application/x-www-form-urlencoded body.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// A reply that is not a JSON object is delivered to the error listener as a ParseError.
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
