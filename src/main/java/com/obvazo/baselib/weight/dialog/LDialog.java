/*
 * Dialog built around one inflated layout. Views are found through getView, which caches them by
 * id, and the builder methods return this so calls can be chained. Width and gravity are kept in
 * fields and pushed to the window by applyWindow whenever either changes. cancelIds records which
 * views should close the dialog, and both click setters read it.
 */
package com.obvazo.baselib.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.obvazo.baselib.R;
import com.obvazo.baselib.util.DisplayUtils;

/**
 * 以一个布局为内容的通用弹框，链式设置文字、按钮、宽度、位置、遮罩和动画。
 * 关闭按钮（setCancelBtn）上再设点击事件时，先回调事件，再关闭弹框。
 */
public class LDialog extends Dialog {
    private final View contentView;
    /**
     * Cache from view id to the matching view in contentView.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Ids passed to setCancelBtn; checked when a listener from setOnClickListener fires.
     */
    private final SparseBooleanArray cancelIds = new SparseBooleanArray();
    private int widthPx;
    private int gravity = Gravity.CENTER;

    private LDialog(Context context, @LayoutRes int layoutId) {
        super(context, R.style.LDialogStyle);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        // 默认宽度为屏宽的 80%
        widthPx = DisplayUtils.getScreenWidth(context) * 4 / 5;
        // Applies the default width, WRAP_CONTENT height and centre gravity right after the
        // content is set.
        applyWindow();
    }

    public static LDialog newInstance(Context context, @LayoutRes int layoutId) {
        return new LDialog(context, layoutId);
    }

    /**
     * 内容布局里的 View。
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null and is looked up again on the next call.
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * 背景遮罩的透明度，0 透明，1 全黑。
     */
    public LDialog setMaskValue(float value) {
        Window window = getWindow();
        if (window != null) {
            // The dim flag must be on for setDimAmount to darken the background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(value);
        }
        return this;
    }

    public LDialog setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public LDialog setText(int viewId, @StringRes int textRes) {
        ((TextView) getView(viewId)).setText(textRes);
        return this;
    }

    /**
     * 点击这些 View 关闭弹框。
     */
    public LDialog setCancelBtn(int... viewIds) {
        for (int viewId : viewIds) {
            cancelIds.put(viewId, true);
            // Adds a dismiss listener only when the view has none, so either order works. If
            // setOnClickListener was called first, its listener finds the id in cancelIds at click
            // time and dismisses after the callback.
            if (!getView(viewId).hasOnClickListeners()) {
                getView(viewId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        return this;
    }

    public LDialog setOnClickListener(final DialogOnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            // Replaces any earlier listener, including the plain dismiss from setCancelBtn;
            // dismissing still happens because the id stays in cancelIds.
            getView(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The callback runs before dismiss, so it can still read the dialog's
                        // views.
                        listener.onClick(v, LDialog.this);
                    }
                    if (cancelIds.get(v.getId())) {
                        dismiss();
                    }
                }
            });
        }
        return this;
    }

    public LDialog setWidthPX(int widthPx) {
        this.widthPx = widthPx;
        applyWindow();
        return this;
    }

    public LDialog setGravity(int gravity) {
        this.gravity = gravity;
        applyWindow();
        return this;
    }

    /**
     * "scale"：中间缩放出现；"bottom"：从底部滑入。
     */
    public LDialog setAnimations(String type) {
        Window window = getWindow();
        if (window != null) {
            // Any other value leaves the window animation unchanged.
            if ("bottom".equals(type)) {
                window.setWindowAnimations(R.style.LDialogBottomAnim);
            } else if ("scale".equals(type)) {
                window.setWindowAnimations(R.style.LDialogScaleAnim);
            }
        }
        return this;
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // widthPx is in pixels; the height always wraps the content.
        params.width = widthPx;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }
}
