/*
 * A month grid with a weekday header row and 6×7 day cells, filled by redraw from the Sunday on or
 * before the 1st of the shown month. Each cell's "yyyy.MM.dd" string is stored in dates, which the
 * click callback reads. dayBgs maps those same strings to background resources that are applied on
 * each redraw. Every navigation method goes through showCalendar, which redraws first and then
 * notifies the date-changed listener.
 */
package com.lantario.fine.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 月历：一行星期，下面6行7列的日期（周日在前），上月和下月的日期显示为灰色。
 * 日期字符串的格式为 yyyy.MM.dd，例如 2017.03.05。
 */
public class KCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int calendarYear;
    private int calendarMonth;
    /**
     * cells and dates are parallel: the same [row][col] gives a cell's view and its date string.
     */
    private final TextView[][] cells = new TextView[6][7];
    private final String[][] dates = new String[6][7];
    /**
     * Keys must match the formatted cell string exactly, for example "2017.03.05". Any other form
     * never matches a cell.
     */
    private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK) {
            week.addView(newCell(name, Color.parseColor("#858689")), new LayoutParams(0, cellHeight, 1));
        }
        addView(week);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                // Final copies of the loop indices, so each listener reports its own cell. The
                // date is read from dates at click time, so it always belongs to the month
                // currently shown.
                final int r = row;
                final int c = col;
                TextView cell = newCell("", Color.BLACK);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(r, c, dates[r][c]);
                        }
                    }
                });
                cells[row][col] = cell;
                line.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(line);
        }
        // Starts on the current month. No listener can be set yet at this point, so this first
        // showCalendar sends no date-changed callback.
        Calendar today = Calendar.getInstance();
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private TextView newCell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(color);
        return cell;
    }

    /** 显示某年某月（month为1到12） */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        redraw();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    private void redraw() {
        Calendar day = Calendar.getInstance();
        // clear() drops the time fields, so set() points exactly at the 1st of the month (Calendar
        // months are 0-based, hence -1).
        day.clear();
        day.set(calendarYear, calendarMonth - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so adding 1 - dow steps back to Sunday. If
        // the 1st is a Wednesday (4), this moves back 3 days; if it is a Sunday, it does not move.
        // At most 6 leading days plus 31 fits within the 42 cells.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                // Converts back to a 1-based month, both for the string and for the comparison
                // with calendarMonth.
                int m = day.get(Calendar.MONTH) + 1;
                String date = String.format("%d.%02d.%02d", day.get(Calendar.YEAR), m, day.get(Calendar.DAY_OF_MONTH));
                dates[row][col] = date;
                TextView cell = cells[row][col];
                cell.setText("" + day.get(Calendar.DAY_OF_MONTH));
                // Days of the previous or next month are grayed out.
                cell.setTextColor(m == calendarMonth ? Color.BLACK : Color.parseColor("#BBBBBB"));
                Integer bg = dayBgs.get(date);
                if (bg != null) {
                    cell.setBackgroundResource(bg);
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                }
                // add() rolls over month and year ends, so the grid runs straight into the next
                // month.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void lastMonth() {
        // Wraps across the year boundary: January 2017 goes back to December 2016.
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    /**
     * Moves one year while keeping the month.
     */
    public void lastYears() {
        showCalendar(calendarYear - 1, calendarMonth);
    }

    public void nextYears() {
        showCalendar(calendarYear + 1, calendarMonth);
    }

    /** 给某一天（yyyy.MM.dd）设置背景 */
    public void setCalendarDayBgColor(String date, int bgResId) {
        // A later call for the same date replaces the earlier resource. A date outside the shown
        // month is kept and appears once that month is shown.
        dayBgs.put(date, bgResId);
        redraw();
    }

    public void removeAllBgColor() {
        dayBgs.clear();
        redraw();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    public interface OnCalendarClickListener {
        /**
         * row and col are 0-based cell positions. dateFormat is the cell's "yyyy.MM.dd" string and
         * may fall in an adjacent month.
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
