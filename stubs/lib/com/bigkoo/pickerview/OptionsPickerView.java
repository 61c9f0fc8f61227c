/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
 * An options picker dialog with one wheel, or two linked wheels where the second lists
 * options2Items.get(first choice). Items show by toString(). Submit hands the chosen indexes to
 * OnOptionsSelectListener (0 for a wheel that is not there).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<List<T>> options2Items;
    private PickerDialog dialog;

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
        wheel1 = new WheelView(builder.context);
        wheel2 = new WheelView(builder.context);
        wheel1.setCyclic(false);
        wheel2.setCyclic(false);
        wheel1.setOnItemSelectedListener(index -> fillSecond(index));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * options2Items may be null: then only the first wheel shows.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        fillSecond(0);
        List<WheelView> shown = new ArrayList<>();
        shown.add(wheel1);
        if (options2Items != null) {
            shown.add(wheel2);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new PickerDialog(builder.context, shown, builder.cancelText, builder.submitText,
                builder.cancelColor, builder.submitColor, builder.titleBgColor, this::submit);
    }

    private void fillSecond(int first) {
        List<T> items = options2Items != null && first < options2Items.size() && options2Items.get(first) != null
                ? options2Items.get(first) : Collections.<T>emptyList();
        wheel2.setAdapter(new ArrayWheelAdapter<>(items));
        wheel2.setCurrentItem(0);
    }

    private void submit() {
        if (builder.listener != null) {
            int second = options2Items != null ? wheel2.getCurrentItem() : 0;
            builder.listener.onOptionsSelect(wheel1.getCurrentItem(), second, 0, null);
        }
    }

    /**
     * Shows the picker; setPicker must have been called.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public interface OnOptionsSelectListener {
        /**
         * The chosen index of each wheel; v is always null here (show() takes no view).
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final String cancelText = "取消";
        private final String submitText = "确定";
        private int submitColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private int cancelColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private final int titleBgColor = PickerDialog.DEFAULT_TITLE_BG;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }
    }
}
