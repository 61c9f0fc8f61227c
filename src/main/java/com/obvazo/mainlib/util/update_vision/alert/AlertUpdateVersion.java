package com.obvazo.mainlib.util.update_vision.alert;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvazo.mainlib.R;

import java.lang.ref.SoftReference;

/**
 * 版本更新弹框
 * Shows the new version and what it brings, with "立即更新" and, unless the update is required,
 * "以后再说". While the APK downloads it shows the progress; once it is done the button reads
 * "立即安装". A required update cannot be closed: it has no cancel button and takes no back press
 * (the popup is not focusable, so back reaches the activity, which blocks it). Closing an optional
 * update by the button or by back counts as cancel.
 */
public class AlertUpdateVersion {
    protected PopupWindow window;
    protected SoftReference<Activity> softReference;
    private OnOptionClickListener listener;

    private TextView txt_version;
    private TextView txt_content;
    private TextView txt_update;
    private TextView txt_cancel;
    private View lay_progress;
    private ProgressBar progress_bar;
    private TextView txt_progress;

    public interface OnOptionClickListener {
        void update();

        void cancel();
    }

    public AlertUpdateVersion(Activity context, OnOptionClickListener listener) {
        softReference = new SoftReference<>(context);
        this.listener = listener;
        init();
    }

    private void init() {
        if (softReference.get() == null) {
            return;
        }
        View inView = LayoutInflater.from(softReference.get()).inflate(R.layout.alert_update_version_layout, null);
        txt_version = inView.findViewById(R.id.txt_version);
        txt_content = inView.findViewById(R.id.txt_content);
        txt_update = inView.findViewById(R.id.txt_update);
        txt_cancel = inView.findViewById(R.id.txt_cancel);
        lay_progress = inView.findViewById(R.id.lay_progress);
        progress_bar = inView.findViewById(R.id.progress_bar);
        txt_progress = inView.findViewById(R.id.txt_progress);

        txt_update.setOnClickListener(view -> {
            if (listener != null) {
                listener.update();
            }
        });
        // The dismiss listener below reports the cancel.
        txt_cancel.setOnClickListener(view -> window.dismiss());

        window = new PopupWindow(softReference.get());
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(inView);
        window.setOnDismissListener(() -> {
            setActivityAlpha(1f);
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    /**
     * @param needUpdate true for a required update: no cancel button, and back does not close it
     */
    public void showPopup(View view, String versionNo, String content, boolean needUpdate) {
        if (softReference.get() == null || window == null) {
            return;
        }
        txt_version.setText(versionNo == null ? "" : "V" + versionNo);
        txt_content.setText(content == null ? "" : content);
        txt_cancel.setVisibility(needUpdate ? View.GONE : View.VISIBLE);
        window.setFocusable(!needUpdate);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        window.update();
        setActivityAlpha(0.6f);
    }

    /**
     * The download has started: the progress replaces the update button.
     */
    public void setShowView() {
        lay_progress.setVisibility(View.VISIBLE);
        txt_update.setVisibility(View.GONE);
        setProgress(0);
    }

    public void setProgress(int progress) {
        progress_bar.setProgress(progress);
        txt_progress.setText(progress + "%");
    }

    /**
     * The download is done: the button comes back as "立即安装".
     */
    public void setText() {
        setProgress(100);
        txt_update.setText(R.string.update_version_install);
        txt_update.setVisibility(View.VISIBLE);
    }

    public TextView getTxt_update() {
        return txt_update;
    }

    /**
     * 设置屏幕透明度
     */
    private void setActivityAlpha(float alpha) {
        if (softReference.get() == null) {
            return;
        }
        WindowManager.LayoutParams lp = softReference.get().getWindow().getAttributes();
        lp.alpha = alpha;
        softReference.get().getWindow().setAttributes(lp);
    }
}
