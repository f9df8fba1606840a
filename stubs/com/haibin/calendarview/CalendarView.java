// Stand-in for CalendarView: a month calendar (the platform's) that reports the day picked and year changes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {
    private final android.widget.CalendarView view;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private int selectedYear;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.widget.CalendarView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectedYear = getCurYear();
        view.setOnDateChangeListener((v, year, month, dayOfMonth) -> select(year, month + 1, dayOfMonth));
    }

    private static java.util.Calendar today() {
        return java.util.Calendar.getInstance();
    }

    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Goes back to today and reports it as picked. */
    public void scrollToCurrent() {
        view.setDate(System.currentTimeMillis());
        select(getCurYear(), getCurMonth(), getCurDay());
    }

    private void select(int year, int month, int day) {
        if (year != selectedYear) {
            selectedYear = year;
            if (yearListener != null) {
                yearListener.onYearChange(year);
            }
        }
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
