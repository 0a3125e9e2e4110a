/*
 * Sends HTTP requests through one shared OkHttp client. The get, post, postWithBasic and
 * postSubmitForm3 methods each build a Request and hand it to execute. execute enqueues the
 * request and posts the outcome from OkHttp's worker thread to the main looper as calls on the
 * given HttpResponseHandler. getHttpData works differently: it delivers the body as an android
 * Message through the caller's own Handler. Every call returns at once, before any reply arrives.
 */
package com.lantario.fine.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantario.fine.utils.BasicUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests to the app's server; the handler is called on the main thread.
 */
public class HttpClient {

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * Shared by every request, so OkHttp pools connections and threads across them. Connects time
     * out after 15 s and reads after 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * params, if any, go into the query string.
     */
    public static void get(String url, Map<String, String> params, HttpResponseHandler handler) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        execute(new Request.Builder().url(builder.build()).get().build(), handler);
    }

    public static void post(String url, RequestBody body, HttpResponseHandler handler) {
        execute(new Request.Builder().url(url).post(body).build(), handler);
    }

    /**
     * For /Token.html: the OAuth client authenticates with HTTP Basic.
     */
    public static void postWithBasic(String url, FormBody body, HttpResponseHandler handler) {
        // Credentials.basic Base64-encodes CLIENT_ID:CLIENT_SECRET into an "Authorization: Basic
        // ..." header value. The form body is sent unchanged.
        execute(new Request.Builder().url(url)
                .header("Authorization", Credentials.basic(CLIENT_ID, CLIENT_SECRET))
                .post(body).build(), handler);
    }

    public static void postSubmitForm3(String url, MultipartBody body, HttpResponseHandler handler) {
        execute(new Request.Builder().url(url).post(body).build(), handler);
    }

    /**
     * GETs the url and sends msg to handler; the body becomes msg.obj unless the caller set one.
     */
    public static void getHttpData(String url, final Handler handler, final Message msg) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread. sendMessage hands msg to the Handler's own looper,
                // where the caller reads the body from msg.obj.
                String body = response.body().string();
                // If the caller already set obj, that value is kept and the body is not attached
                // to the message.
                if (msg.obj == null) {
                    msg.obj = body;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public static boolean isNetworkAvailable() {
        return BasicUtil.getNetworkState();
    }

    /**
     * Shared path of the four request methods. Every callback to handler is posted to the main
     * looper, so handler code may touch views.
     */
    private static void execute(final Request request, final HttpResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Code and status are read here on the worker thread, before the Runnable below
                // runs later on the main thread.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final String body;
                try {
                    // string() reads the whole body into memory and closes it. If reading fails,
                    // the request is reported through onFailure as if no reply had come.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Every reply reaches the two-argument onSuccess first. The one-argument
                        // form follows only for a 2xx status, so a 404 reply calls only
                        // onSuccess(404, body).
                        handler.onSuccess(code, body);
                        if (successful) {
                            handler.onSuccess(body);
                        }
                    }
                });
            }
        });
    }
}
