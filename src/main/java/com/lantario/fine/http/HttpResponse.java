/*
 * Parses a status-200 response body as a JSON envelope and routes it to the subclass hooks:
 * service_code "2000" sends the service_extra object to onSuccess(JSONObject), any other code
 * sends service_msg to onError, and unparseable text goes to onFailure, which logs it.
 */
package com.lantario.fine.http;

import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpResponse extends HttpResponseHandler {

	@Override
	public void onFailure(Request request, IOException e) {
		super.onFailure(request, e);
		MLogUtils.e("Http onFailure",e.getMessage());
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// For any other status this method calls neither hook; only the superclass call above sees
		// the response.
		if (statusCode == 200) {
			MLogUtils.e("Http onSuccess:", content);
			try {
			JSONObject json = new JSONObject(content);
				if ("2000".equals(json.optString("service_code"))) {
					onSuccess(json.optJSONObject("service_extra"));
				} else {
					onError(json.optString("service_msg"));
				}
			} catch (JSONException e) {
				onFailure(null, new IOException("json format error"));
				e.printStackTrace();
			}
		}
	}

	public abstract void onSuccess(JSONObject content);

	public abstract void onError(String string);

}
