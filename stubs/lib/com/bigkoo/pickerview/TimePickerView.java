/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
 * A date/time picker dialog: one wheel for each of year, month, day, hour, minute, second that
 * setType switches on (all by default), starting at setDate (default now), years 1900–2100. The
 * day wheel follows the chosen month. Submit hands the picked Date to OnTimeSelectListener; fields
 * without a wheel keep the start date's values.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Builder builder;
    private final Calendar start;
    private final WheelView[] wheels = new WheelView[6];
    private final PickerDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        start = Calendar.getInstance();
        if (builder.date != null) {
            start.setTimeInMillis(builder.date.getTimeInMillis());
        }
        Context context = builder.context;
        List<WheelView> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setLabel(builder.labels[i], builder.centerLabel);
            wheels[i] = wheel;
            if (builder.type[i]) {
                shown.add(wheel);
            }
        }
        wheels[0].setAdapter(new ArrayWheelAdapter<>(range(START_YEAR, END_YEAR)));
        wheels[0].setCurrentItem(start.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setAdapter(new ArrayWheelAdapter<>(range(1, 12)));
        wheels[1].setCurrentItem(start.get(Calendar.MONTH));
        updateDays(start.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setAdapter(new ArrayWheelAdapter<>(range(0, 23)));
        wheels[3].setCurrentItem(start.get(Calendar.HOUR_OF_DAY));
        wheels[4].setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wheels[4].setCurrentItem(start.get(Calendar.MINUTE));
        wheels[5].setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wheels[5].setCurrentItem(start.get(Calendar.SECOND));
        wheels[0].setOnItemSelectedListener(index -> updateDays(wheels[2].getCurrentItem()));
        wheels[1].setOnItemSelectedListener(index -> updateDays(wheels[2].getCurrentItem()));

        dialog = new PickerDialog(context, shown, builder.cancelText, builder.submitText, builder.cancelColor,
                builder.submitColor, builder.titleBgColor, this::submit);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Fills the day wheel for the chosen year and month, keeping dayIndex where it still exists.
     */
    private void updateDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(new ArrayWheelAdapter<>(range(1, days)));
        wheels[2].setCurrentItem(Math.min(dayIndex, days - 1));
    }

    private void submit() {
        boolean[] type = builder.type;
        int year = type[0] ? START_YEAR + wheels[0].getCurrentItem() : start.get(Calendar.YEAR);
        int month = type[1] ? wheels[1].getCurrentItem() : start.get(Calendar.MONTH);
        int day = type[2] ? wheels[2].getCurrentItem() + 1 : start.get(Calendar.DAY_OF_MONTH);
        int hour = type[3] ? wheels[3].getCurrentItem() : start.get(Calendar.HOUR_OF_DAY);
        int minute = type[4] ? wheels[4].getCurrentItem() : start.get(Calendar.MINUTE);
        int second = type[5] ? wheels[5].getCurrentItem() : start.get(Calendar.SECOND);
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, month, 1);
        day = Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(year, month, day, hour, minute, second);
        if (builder.listener != null) {
            builder.listener.onTimeSelect(picked.getTime(), null);
        }
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        /**
         * v is the view the picker was shown for; always null here (show() takes none).
         */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private Calendar date;
        private int submitColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private int cancelColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private int textColorCenter = 0xFF2A2A2A;
        private int titleBgColor = PickerDialog.DEFAULT_TITLE_BG;
        private boolean centerLabel = true;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which wheels show: year, month, day, hours, minutes, seconds.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * The date the wheels start at.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** Colour of the centre (chosen) items. */
        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        /**
         * true: the unit labels show on the centre row only; false: on every row.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * Unit labels of the year, month, day, hours, minutes and seconds wheels ("" for none).
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
