package com.lantario.fine.http;

import java.io.IOException;

import okhttp3.Request;

/**
 * Callbacks of HttpClient, on the main thread: for every reply onSuccess(code, body), then for a
 * 2xx reply onSuccess(body); onFailure when no reply came. Override the ones you need.
 */
public class HttpResponseHandler {

    public void onSuccess(String body) {
    }

    public void onSuccess(int code, String body) {
    }

    /**
     * The request may be null (a reply that could not be parsed).
     */
    public void onFailure(Request request, IOException e) {
    }
}
