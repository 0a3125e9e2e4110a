/*
 * Keeps the OAuth 2.0 access and refresh tokens stored through ConfigUtils current by posting form
 * requests to the token endpoint. getCode obtains an authorization code, saves it in the static
 * code field and then calls getToken, which trades it for a token pair.
 * judgeIfAccesstokenIsAvailable compares the stored expiry times with the clock, then either calls
 * getAccessToken to renew with the refresh token or clears the session. Results are written back
 * through ConfigUtils, and session changes are announced with LoginEvent on the event bus. All
 * state is static and all requests are asynchronous, so results arrive only in the handler
 * callbacks.
 */
package com.lantario.fine.utils;

import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class TokenUtils {
    private static final String Tag = TokenUtils.class.getSimpleName();
    private static TokenUtils INSTANCE;
    /**
     * Cached copies of the stored expiry times and the clock, in epoch milliseconds, filled only
     * by judgeIfAccesstokenIsAvailable; the callbacks below declare locals with the same names, so
     * they never update these fields.
     */
    private static long access_token_time = 0;
    private static long refresh_token_time = 0;
    private static long now = 0;
    private static ExecutorService singleThreadExecutor;
    /**
     * Authorization code from the last successful getCode reply; getToken sends it, and it stays
     * empty until getCode succeeds.
     */
    private static String code = "";

    /**
     * Renews the access token with the stored refresh token. Status 200 with service_code 2000
     * stores the new pair and posts LoginEvent(true); status 200 with 0800, or status 400, wipes
     * the session; any other status or code leaves the stored values untouched.
     */
    public static void getAccessToken() {
        MLogUtils.e(Tag, "刷新前refresh_token");
        MLogUtils.e(Tag, "刷新前access_token");
        FormBody requestBody = new FormBody.Builder().add("grant_type", "refresh_token")
                .add("refresh_token", ConfigUtils.getRefresh_token()).build();

        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), requestBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "getAccessToken Error" + e.toString());
            }

            @Override
            public void onSuccess(int code, String responBody) {
                super.onSuccess(code, responBody);
                MLogUtils.e(Tag, "refreshTOKEN success");
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(responBody);
                        String service_code = json.getString("service_code");
                        if ("2000".equals(service_code)) {
                            EventBusUtil.post(new LoginEvent(true));
                            JSONObject service_extra = json.getJSONObject("service_extra");
                            String access_token = service_extra.getString("access_token");
                            //预留一分钟
                            long access_token_time = System.currentTimeMillis() - 60 * 1000 + service_extra.getLong("expires_in") * 1000;
                            String refresh_token = service_extra.getString("refresh_token");
                            // The refresh expiry is not read from the reply; it is a fixed
                            // millisecond offset less the same one-minute margin.
                            long refresh_token_time = System.currentTimeMillis() - 60 * 1000 + 889032704L;
                            ConfigUtils.setAccess_token(access_token);
                            ConfigUtils.setAccess_tokenTime(access_token_time);
                            ConfigUtils.setRefresh_token(refresh_token);
                            ConfigUtils.setRefresh_tokenTime(refresh_token_time);
                            MLogUtils.e(Tag, "refresh_token success");
                            MLogUtils.e(Tag, "access_token success");
                            MLogUtils.e(Tag, "refresh_token_time1 success" + refresh_token_time);
                            MLogUtils.e(Tag, "access_token_time1 success" + access_token_time);

                        } else {
                            // Code 0800 zeroes both tokens and their times, resets the sign-out,
                            // identity and card flags, and posts LoginEvent(false).
                            if ("0800".equals(service_code)) {
                                ConfigUtils.setAccess_token("");
                                ConfigUtils.setRefresh_token("");
                                ConfigUtils.setRefresh_tokenTime(0);
                                ConfigUtils.setAccess_tokenTime(0);
                                ConfigUtils.setIsSignOut();
                                ConfigUtils.setHasNotShiMingRenZheng();
                                ConfigUtils.setHasNotBandCard();
                                EventBusUtil.post(new LoginEvent(false));
                            }
                        }
                    } catch (Exception e) {
                        // Every JSON read comes before the four writes, so on a parse error such
                        // as a missing key the stored tokens keep their old values.
                        e.printStackTrace();
                    }
                } else if (code == 400) {
                    MLogUtils.e(Tag, "已退出登录。。。。。。。");
                    ConfigUtils.setAccess_token("");
                    ConfigUtils.setRefresh_token("");
                    ConfigUtils.setRefresh_tokenTime(0);
                    ConfigUtils.setAccess_tokenTime(0);
                    ConfigUtils.setIsSignOut();
                    ConfigUtils.setHasNotShiMingRenZheng();
                    ConfigUtils.setHasNotBandCard();
                    EventBusUtil.post(new LoginEvent(false));
                    MLogUtils.e(Tag, "ConfigConstant.HAS_NOT_SIGNIN：：：" + ConfigUtils.hasNotSignin());
                }

            }

        });
    }



    /**
     * Marks the user signed out first, then requests an authorization code; only service_code 2000
     * leads on to getToken.
     */
    public static void getCode(){
        ConfigUtils.setIsSignOut();
        FormBody requestBody=new FormBody.Builder()
                .add("authorized","yes")
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), requestBody,new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                MLogUtils.e(Tag, "getCode success");
                super.onSuccess(response);

                try {
                    JSONObject json = new JSONObject(response);
                    if ("2000".equals(json.getString("service_code"))){
                        // The code must be stored before getToken is called, because getToken
                        // reads the static field instead of taking a parameter.
                        code = json.getJSONObject("service_extra").getString("code");
                        getToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lazily creates the single instance with double-checked locking; the token methods are static
     * and do not use it.
     */
    public static TokenUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (TokenUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TokenUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Exchanges the saved code for a token pair and stores it with the same expiry arithmetic as
     * getAccessToken, but posts no LoginEvent and ignores any service_code other than 2000.
     */
    public static void getToken(){
        FormBody requestBody=new FormBody.Builder()
                .add("grant_type","authorization_code")
                .add("code",code)
                .build();
        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), requestBody,new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "getTOKEN success");
                try {
                    JSONObject json = new JSONObject(response);
                    String service_code = json.getString("service_code");
                    if ("2000".equals(service_code)){
                        JSONObject service_extra = json.getJSONObject("service_extra");
                        String access_token = service_extra.getString("access_token");
                        //预留一分钟
                        long access_token_time = System.currentTimeMillis() - 60 * 1000 + service_extra.getLong("expires_in") * 1000;
                        String refresh_token = service_extra.getString("refresh_token");
                        long refresh_token_time =System.currentTimeMillis() - 60 * 1000 + 889032704L;
                        ConfigUtils.setAccess_token(access_token);
                        ConfigUtils.setRefresh_token( refresh_token);
                        ConfigUtils.setAccess_tokenTime(access_token_time);
                        ConfigUtils.setRefresh_tokenTime(refresh_token_time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

//判断accesstoken是否可用
    public static void judgeIfAccesstokenIsAvailable() {
        // Three cases: the access token is still valid, so nothing happens; only the refresh token
        // is valid, so getAccessToken renews; or both have expired, so the session is cleared. A
        // signed-out state has both times at 0 and lands in the last case. If now equals either
        // time exactly, no branch matches.
        now = System.currentTimeMillis();
        refresh_token_time = ConfigUtils.getRefresh_tokenTime();
        access_token_time = ConfigUtils.getAccess_tokenTime();
        MLogUtils.e(Tag, "now:" + now);
        MLogUtils.e(Tag, "refresh_token_time:" + refresh_token_time);
        if (now < access_token_time) {
            MLogUtils.e(Tag, "access_token isValiable");
            MLogUtils.e(Tag, "refresh_token isValiable");
        } else if (now > access_token_time && now < refresh_token_time) {
            MLogUtils.e(Tag, "now > access_token_time && now < refresh_token_time");
            MLogUtils.e(Tag, "access_token isValiable");
            MLogUtils.e(Tag, "refresh_token isValiable");
            // Renewal is asynchronous, so this method returns before the new token is stored.
            getAccessToken();
        } else if (now > access_token_time && now > refresh_token_time) {
            MLogUtils.e(Tag, "now > access_token_time && now > refresh_token_time");
            ConfigUtils.setAccess_token("");
            ConfigUtils.setRefresh_token("");
            ConfigUtils.setRefresh_tokenTime(0);
            ConfigUtils.setAccess_tokenTime(0);
            ConfigUtils.setIsSignOut();
            ConfigUtils.setHasNotShiMingRenZheng();
            ConfigUtils.setHasNotBandCard();
            EventBusUtil.post(new LoginEvent(false));
        }
    }
}
