/*
 * Parses a response body as a JSON envelope without checking any status code: service_code "2000"
 * sends the service_extra array to onSuccess(JSONArray), any other code sends service_msg to
 * onError, and parse errors go to onFailure, which logs them.
 */
package com.lantario.fine.http;

import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpResponseArray extends HttpResponseHandler {

	@Override
	public void onFailure(Request request, IOException e) {
		super.onFailure(request, e);
		MLogUtils.e("Http onFailure",e.getMessage());
	}

	@Override
	public final void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if ("2000".equals(json.optString("service_code"))) {
				// optJSONArray returns null when service_extra is absent or is not an array, so
				// implementations must handle a null argument.
				onSuccess(json.optJSONArray("service_extra"));
			} else {
				onError(json.optString("service_msg"));
			}
		} catch (JSONException e) {
			onFailure(null, new IOException("json format error"));
			e.printStackTrace();
		}
	}

	public abstract void onSuccess(JSONArray content);

	public abstract void onError(String string);

}
