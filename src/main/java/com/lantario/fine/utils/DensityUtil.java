/*
 * Converts between dp, sp and pixels using the display metrics of MyApplication.context, which
 * must be set before any call.
 */
package com.lantario.fine.utils;

import com.lantario.fine.common.MyApplication;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int getPxFromDp(float dpValue) {
        final float scale = MyApplication.context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: at density
        // 2.75, 10 dp gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 DP
     */
    public static int getDpFromPX(float pxValue) {
        final float scale = MyApplication.context.getResources()
                .getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int getPxFromSp(float spValue) {
        // scaledDensity also includes the user's font size setting, so sp results change with it
        // while dp results do not.
        final float scale = MyApplication.context.getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px 的单位 转成为 sp
     */
    public static int getSpFromPx(float pxValue) {
        final float scale = MyApplication.context.getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

}
