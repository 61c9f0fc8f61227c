/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
 * The frame the two pickers share (not a library class): a dialog at the bottom of the screen with
 * a title bar (cancel on the left, submit on the right) above a row of wheels, built in code.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

final class PickerDialog {
    static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;
    static final int DEFAULT_TITLE_BG = 0xFFF5F5F5;

    private final Dialog dialog;

    /**
     * onSubmit runs when submit is pressed, before the dialog closes; cancel only closes it.
     */
    PickerDialog(Context context, List<WheelView> wheels, String cancelText, String submitText,
                 int cancelColor, int submitColor, int titleBgColor, final Runnable onSubmit) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(context);
        titleBar.setBackgroundColor(titleBgColor);
        TextView cancel = button(context, cancelText, cancelColor, Gravity.START | Gravity.CENTER_VERTICAL, density);
        TextView submit = button(context, submitText, submitColor, Gravity.END | Gravity.CENTER_VERTICAL, density);
        titleBar.addView(cancel);
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(44 * density)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (WheelView wheel : wheels) {
            if (wheel.getParent() instanceof ViewGroup) {
                ((ViewGroup) wheel.getParent()).removeView(wheel);
            }
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The pickers always show in a Dialog here, while Android-PickerView 3.x by default adds
        // its picker view to the activity's content view and uses a dialog only when the picker is
        // built with isDialog(true).
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dialog.dismiss();
        });
    }

    private static TextView button(Context context, String text, int color, int gravity, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * density);
        view.setPadding(pad, 0, pad, 0);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }

    boolean isShowing() {
        return dialog.isShowing();
    }
}
