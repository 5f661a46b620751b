/*
 * A Volley request that sends a JSON array or object as the raw UTF-8 request body and parses the
 * reply as a JSON object. Either constructor turns the params into postString once. getBody and
 * getBodyContentType then send that text with a JSON content type, parseNetworkResponse decodes
 * the reply off the main thread, and deliverResponse hands the parsed object to the listener given
 * at construction.
 */
package com.tortarix.suggestme.helper;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequestJsonRaw extends Request<JSONObject>{

	private Activity activity;
	/**
	 * Serialized body set by both constructors from params.toString(), so a null params throws
	 * NullPointerException at construction.
	 */
	private String postString = null;
	private Response.Listener<JSONObject> mListener;
	private JSONArray mParams;
	private JSONObject mObjectParams;
	private String mUrl;
	private int mMethod;

	public CustomRequestJsonRaw(Activity activity, int method, String url,JSONArray params,
			Response.Listener<JSONObject> reponseListener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);

		mMethod = method;
		mUrl = url;
		mParams = params;
		mListener = reponseListener;
		this.activity = activity;	
		postString = params.toString();
	}
	public CustomRequestJsonRaw(Activity activity, int method, String url,JSONObject params,
			Response.Listener<JSONObject> reponseListener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);

		mMethod = method;
		mUrl = url;
		mObjectParams = params;
		mListener = reponseListener;
		this.activity = activity;	
		postString = params.toString();
	}

	/**
	 * Encodes the body as UTF-8 to match the charset declared in getBodyContentType, and falls
	 * back to Volley's default body when postString is null.
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		return postString != null ? postString.getBytes(Charset.forName("UTF-8")) : super.getBody();
	}

	@Override
	public String getUrl() {

		if(mMethod== Method.GET){
		}

		Log.d("url", mUrl);
		return mUrl;
	}
	@Override
	public String getBodyContentType() {
		return postString != null ? "application/json; charset=utf-8" : super.getBodyContentType();
	}
	/**
	 * Decodes the bytes with the charset named in the response headers and takes cache metadata
	 * from the same headers. The reply must be a JSON object, so a top-level array or non-JSON
	 * text raises JSONException and becomes a ParseError for the error listener.
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		String jsonString;
		Response<JSONObject> result = null;
		try {
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}

}
