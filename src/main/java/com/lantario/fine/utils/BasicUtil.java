/*
 * Static helpers: a network check through ConnectivityManager, toasts for request failure codes,
 * random codes, mobile number checks, full-width to half-width conversion, a trailing decimal
 * point check, and string storage in the "settings" SharedPreferences. The network check and the
 * preference methods all need AppUtils.getContext to return a context.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class BasicUtil {

    private static final String CODE_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static boolean getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showRequestErrorHintMessage(RequestFailureCode code) {
        // A null code shows no toast at all.
        if (code == null) {
            return;
        }
        switch (code) {
            case NETWORK_CONNECT_FAILURE:
                OwerToastShow.show("网络异常，请检查网络连接");
                break;
            case SERVICE_CONNECT_FAILURE:
                OwerToastShow.show("连接服务器失败");
                break;
            case RESPONSE_TIMEOUT:
                OwerToastShow.show("服务器响应超时");
                break;
            case REQUEST_PARAMES_ERROR:
                OwerToastShow.show("请求参数错误");
                break;
            // Any other code gets the generic retry message.
            default:
                OwerToastShow.show("请求失败，请重试");
                break;
        }
    }

    /**
     * length random lower-case letters and digits.
     */
    public static String getRandomCode(int length) {
        // Builds a new Random on every call. A length of 0 or less skips the loop and returns an
        // empty string.
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 36 letters and digits.
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    /**
     * A mobile number: 11 digits starting with 1.
     */
    public static boolean getVerifyPhoneResult(String phone) {
        // Surrounding whitespace is trimmed before matching, so an otherwise valid number with
        // spaces around it still passes.
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    /**
     * Full-width characters to half-width.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * True while the input ends with the decimal point (the user is still typing the number).
     */
    public static boolean checkInputDecimalPointChat(String input) {
        // "12." gives true; "12.5" and null give false.
        return input != null && input.endsWith(".");
    }

    public static String getSharedPreferencesSaveData(String key) {
        // A key that was never saved reads as an empty string.
        return AppUtils.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveDataToSharedPreferences(String key, String value) {
        AppUtils.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
