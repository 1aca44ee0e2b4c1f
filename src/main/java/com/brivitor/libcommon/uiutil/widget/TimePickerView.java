package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom picker of a date (year, month, day wheels) inside an optional range; "确定" reports the
 * chosen day (at midnight).
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int textColorCenter = 0xFF2A2A2A;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final PickerDialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final int startYear;
    private final int endYear;
    private final Calendar start;
    private final Calendar end;
    private int shownFirstMonth;
    private int shownFirstDay;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : rangeDefault(1900, 0, 1);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : rangeDefault(2100, 11, 31);
        startYear = start.get(Calendar.YEAR);
        endYear = Math.max(startYear, end.get(Calendar.YEAR));
        final OnTimeSelectListener listener = builder.listener;
        dialog = new PickerDialog(context, new PickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View confirmView) {
                if (listener != null) {
                    listener.onTimeSelect(selectedDate().getTime(), confirmView);
                }
            }
        });
        yearWheel = wheel(context, builder.textColorCenter);
        monthWheel = wheel(context, builder.textColorCenter);
        dayWheel = wheel(context, builder.textColorCenter);
        dialog.addWheel(yearWheel);
        dialog.addWheel(monthWheel);
        dialog.addWheel(dayWheel);
        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonths(shownFirstMonth + monthWheel.getCurrentItem());
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(shownFirstDay + dayWheel.getCurrentItem());
            }
        });
        setDate(Calendar.getInstance());
    }

    private static Calendar rangeDefault(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static WheelView wheel(Context context, int color) {
        WheelView wheel = new WheelView(context);
        wheel.setTextColorCenter(color);
        return wheel;
    }

    /** Selects the given day (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar target = (Calendar) date.clone();
        if (target.before(start)) {
            target = (Calendar) start.clone();
        } else if (target.after(end)) {
            target = (Calendar) end.clone();
        }
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        yearWheel.setItems(years);
        yearWheel.setCurrentItem(target.get(Calendar.YEAR) - startYear);
        fillMonths(target.get(Calendar.MONTH));
        fillDays(target.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private int yearOf() {
        return startYear + yearWheel.getCurrentItem();
    }

    private int firstMonth() {
        return yearOf() == startYear ? start.get(Calendar.MONTH) : 0;
    }

    private int lastMonth() {
        return yearOf() == endYear ? end.get(Calendar.MONTH) : 11;
    }

    /** The selected month, 0-based. */
    private int monthOf() {
        return firstMonth() + monthWheel.getCurrentItem();
    }

    private int dayOf() {
        return firstDay() + dayWheel.getCurrentItem();
    }

    private int firstDay() {
        return yearOf() == startYear && monthOf() == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearOf(), monthOf(), 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (yearOf() == endYear && monthOf() == end.get(Calendar.MONTH)) {
            max = Math.min(max, end.get(Calendar.DAY_OF_MONTH));
        }
        return max;
    }

    private void fillMonths(int wantedMonth) {
        int wantedDay = shownFirstDay + dayWheel.getCurrentItem();
        List<String> months = new ArrayList<>();
        for (int m = firstMonth(); m <= lastMonth(); m++) {
            months.add((m + 1) + "月");
        }
        monthWheel.setItems(months);
        int month = Math.max(firstMonth(), Math.min(lastMonth(), wantedMonth));
        monthWheel.setCurrentItem(month - firstMonth());
        shownFirstMonth = firstMonth();
        fillDays(wantedDay);
    }

    private void fillDays(int wantedDay) {
        List<String> days = new ArrayList<>();
        for (int d = firstDay(); d <= lastDay(); d++) {
            days.add(d + "日");
        }
        dayWheel.setItems(days);
        int day = Math.max(firstDay(), Math.min(lastDay(), wantedDay));
        dayWheel.setCurrentItem(day - firstDay());
        shownFirstDay = firstDay();
    }

    private Calendar selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearOf(), monthOf(), dayOf());
        return calendar;
    }
}
