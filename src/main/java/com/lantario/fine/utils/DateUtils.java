/*
 * Formats and parses dates for display: dotted yyyy.MM.dd strings convert to and from Date and
 * milliseconds, Unix-second strings become printable dates, and getTimeStr turns a past timestamp
 * into a relative Chinese label. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads. Only getDateFormat and getTodayZeroMillis pin the zone to GMT+8; the
 * other methods use the device's default zone. getTimeStr reads today's GMT+8 midnight through
 * getTodayZeroMillisInCache, which refreshes the shared todayZeroMillis field via
 * getTodayZeroMillis.
 */
package com.lantario.fine.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG = "DateFormatUtils";
    public static final String format0 = "yyyy-MM-dd";
    private static final String DATE_FORMAT_DOT = "yyyy.MM.dd";
    private static final String DATE_FORMAT_MD_DOT = "MM.dd";
    private static final String TIME_FORMAT_HM = "HH:mm";
    private final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private final static String DATE_FORMAT_MD_CN = "MM月dd日";
    private final static String DATE_TIME_FORMAT_MD_CN = "MM月dd日 HH:mm";
    private final static String DATE_TIME_FORMAT_CN = "yyyy年MM月dd日 HH:mm";
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8");
    /**
     * -1 means "not computed yet". Only getTodayZeroMillis writes it, and the cached read
     * recomputes it once a full day has passed since it was set.
     */
    private static long todayZeroMillis = -1;
    /**
     * Indexed by whole days from the start of today back to the timestamp: 0 labels yesterday, 1
     * the day before.
     */
    public static String[] TIME_DES = new String[]{"昨天", "前天"};
    public static long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    // 1 晚于 2 -1
    // 1 等于 2 0
    // 1 早于 2 1
    public static int compare_date(String sdate1, String sdate2) {

        // If either string fails to parse, the exception is printed and 0 is returned, the same
        // value as for equal dates.
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date dt1 = dateFormat.parse(sdate1);
            Date dt2 = dateFormat.parse(sdate2);
            if (dt1.getTime() > dt2.getTime()) {
                return -1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String dateToString(Date date) {
        String str = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        str = format.format(date);
        return str;
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        dateFormat.setTimeZone(TIME_ZONE);
        return dateFormat;
    }

    public static long getTime(String time) {
        long longTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            // On a ParseException the result stays 0, the epoch, instead of an exception reaching
            // the caller.
            longTime = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    public static String getTimeStr(long recentTime) {
        String str = "";
        SimpleDateFormat dateFormat = null;
        try {
            long todayZeroMillisInCache = DateUtils.getTodayZeroMillisInCache();
            long afterNow = (System.currentTimeMillis() - recentTime);
            // Counts are truncated: 119 seconds gives 1分钟前 and 5.9 hours gives 5小时前.
            if (afterNow < 60 * 1000) {
                str = "刚刚";
            } else if (afterNow > 60 * 1000 && afterNow < 60 * 60 * 1000) {
                str = (afterNow / 60 / 1000) + "分钟前";
            } else if (afterNow > 60 * 60 * 1000 && (afterNow < 24 * 60 * 60 * 1000)) {
                str = (afterNow / 1000 / 60 / 60) + "小时前";
            } else if (afterNow > 24 * 60 * 60 * 1000 && (afterNow < 2 * 24 * 60 * 60 * 1000)) {
                // The day index is counted from today's GMT+8 midnight, not from now. At 10:00
                // GMT+8, a time 25 hours back (09:00 the previous day) lies 15 hours before
                // midnight, index 0, giving 昨天 09:00. A time 38 hours back (20:00 two days
                // earlier) lies 28 hours before midnight, index 1, giving 前天 20:00.
                int index = (int) ((todayZeroMillisInCache - recentTime) / DAY_MILLIS);
                if (index < TIME_DES.length) {
                    str = TIME_DES[index] + " ";
                    dateFormat = getDateFormat(TIME_FORMAT_HM);
                    str += dateFormat.format(Long.valueOf(recentTime));
                } else {
                    dateFormat = getDateFormat(DATE_TIME_FORMAT_MD_CN);
                    str = dateFormat.format(Long.valueOf(recentTime));
                }
            } else if (afterNow > 1471228928L) {
                dateFormat = getDateFormat(DATE_TIME_FORMAT_CN);
                str = dateFormat.format(Long.valueOf(recentTime));
            } else {
                dateFormat = getDateFormat(DATE_TIME_FORMAT_CN);
                str = dateFormat.format(Long.valueOf(recentTime));
            }
        } catch (Exception e) {
            // Any exception while formatting becomes the label error: plus the raw value, which is
            // also logged.
            str = "error:" + recentTime;
            MLogUtils.e(TAG, "error = " + str);
        }
        return str;
    }

    public static long getTodayZeroMillis() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TIME_ZONE);
        // Clearing hour through millisecond on a GMT+8 calendar yields the start of the current
        // GMT+8 day, which is also cached in todayZeroMillis.
        mCalendar.set(Calendar.HOUR_OF_DAY, 00);
        mCalendar.set(Calendar.MINUTE, 00);
        mCalendar.set(Calendar.SECOND, 00);
        mCalendar.set(Calendar.MILLISECOND, 00);
        todayZeroMillis = mCalendar.getTimeInMillis();
        return todayZeroMillis;
    }

    public static long getTodayZeroMillisInCache() {
        if (todayZeroMillis == -1 || System.currentTimeMillis() - todayZeroMillis >= DAY_MILLIS) {
            getTodayZeroMillis();
        }
        return todayZeroMillis;
    }

    public static Date stringToDate(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
            // Returns null when parsing fails, so callers must check the result.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 时间戳转换为正常时间
    public static String toDate(long lo) {
        Date date = new Date(lo);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }


    //获取当前时间
    public static String tomd() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日",
                Locale.getDefault());
        Date nowDate = new Date();
        return sdf.format(nowDate);
    }

    //时间戳转化为时间
    public static String toymd(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        long lcc_time = Long.valueOf(time);

        // time must be whole seconds that fit in an int, or parseInt throws NumberFormatException.
        // Multiplying by 1000L widens to long first, so the milliseconds cannot overflow.
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    //时间戳转化为时间
    public static String toymd1(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(time);

        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    // 时间戳转换为正常时间
    public static String toymd2(long lo) {
        Date date = new Date(lo);
        // Takes milliseconds, unlike toymd, which takes seconds.
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    //时间戳转化为时间
    public static String toymd3(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        long lcc_time = Long.valueOf(time);

        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }
}
