/*
 * Counts whole months between two dates from the year and month difference, and subtracts one when
 * the end's day of month is earlier than the start's.
 */
package com.lantario.fine.ui.dialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 两个日期相差的整月数
 */
public class MonthCha {

    /**
     * 例如 2017.01.15 到 2017.03.14 是1个月，到 2017.03.15 是2个月
     */
    public int getMonth(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        Calendar e = Calendar.getInstance();
        s.setTime(start);
        e.setTime(end);
        int month = (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12
                + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
        // For example, Jan 31 to Feb 28 gives a difference of 1, and 28 < 31 makes it 0.
        if (e.get(Calendar.DAY_OF_MONTH) < s.get(Calendar.DAY_OF_MONTH)) {
            month--;
        }
        return month;
    }
}
