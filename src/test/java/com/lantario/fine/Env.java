package com.lantario.fine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantario.fine.http.NetUrlUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.safe.MD5;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;

import server.FineServer;

/** Test and start helpers: the server replacement on loopback, the app pointed at it, main-looper waits. */
public final class Env {
    public static final int PORT = Integer.getInteger("fine.port", 8092);

    private Env() {
    }

    /** Starts the server replacement (once per JVM) and points the app at it as SelectHttpActivity does. */
    public static FineServer server() {
        FineServer server = FineServer.start(PORT);
        NetUrlUtils.HTTP_SERVICE = String.format("http://%s:%s", "127.0.0.1", "" + PORT) + "/V" + NetUrlUtils.HEADER;
        NetUrlUtils.HTTP_SERVICE_PIC_PREFIX = String.format("http://%s:%s", "127.0.0.1", "" + PORT);
        return server;
    }

    /** Calls the server replacement as a client would and returns its JSON answer. */
    public static JSONObject call(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(NetUrlUtils.setUrl(path)).post(form.build());
        if (path.startsWith("/Token")) {
            request.header("Authorization", Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"));
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh guest token pair: {access_token, refresh_token}. */
    public static String[] guestTokens() {
        String code = call("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy", "authorized", "yes")
                .getJSONObject("service_extra").getString("code");
        JSONObject tokens = call("/Token.html", "grant_type", "authorization_code", "code", code)
                .getJSONObject("service_extra");
        return new String[] {tokens.getString("access_token"), tokens.getString("refresh_token")};
    }

    /** Registers an account on the server replacement (SMS code read from the server). */
    public static void register(String phone, String password) {
        FineServer server = server();
        String[] t = guestTokens();
        call("/user/sendMsgCode.html", "phone", phone, "type", "reg", "access_token", t[0]);
        JSONObject answer = call("/User/register.html", "phone", phone, "pwd", MD5.encode32(password),
                "access_token", t[0], "refresh_token", t[1], "type", "reg", "yzm", server.lastSmsCode(phone, "reg"));
        if (!"2000".equals(answer.getString("service_code"))) {
            throw new IllegalStateException("register " + phone + ": " + answer);
        }
    }

    /** Registers (if needed) and signs in through the app's own sign-in screen. */
    public static void signIn(String phone, String password) {
        server();
        if (!"1003".equals(call("/User/checkPhone.html", "phone", phone, "access_token", guestTokens()[0])
                .getString("service_code"))) {
            register(phone, password);
        }
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> false, 1000);
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        String before = ConfigUtils.getAccess_token();
        BooleanSupplier done = () -> !ConfigUtils.hasNotSignin() && phone.equals(ConfigUtils.getUser_phonenum())
                && !String.valueOf(before).equals(ConfigUtils.getAccess_token());
        // a click before the screen holds its guest token only fetches one: click again
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            screen.findViewById(R.id.btn_log).performClick();
            waitFor(done, 4000);
        }
        if (!done.getAsBoolean()) {
            throw new IllegalStateException("sign-in failed: " + shown(screen));
        }
        advance(1600);
        while (nextStarted() != null) {
            // the sign-in screen opens home after 1.5 s: that start is not the caller's to see
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Taps the view while the server replacement is busy with another request; returns how long the tap took (ms). */
    public static long tapWhileServerBusy(View view) {
        synchronized (server()) {
            long start = System.currentTimeMillis();
            view.performClick();
            return System.currentTimeMillis() - start;
        }
    }

    /** Lets delayed main-looper tasks (postDelayed) run as if the time had passed. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every text shown in the view tree (visible views only), in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return String.join(" | ", texts(decor));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
