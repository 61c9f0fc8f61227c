/*
 * Pull-to-refresh header for SmartRefreshLayout showing a centred 30dp ProgressBar. onStateChanged
 * shows it during pull, release and refresh and hides it at None. onMoving fades and scales it
 * with the drag, onStartAnimator restores full size for the refresh spin, and onFinish hides it.
 */
package com.obvazo.baselib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obvazo.baselib.util.DisplayUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头：居中一个圆形进度条，下拉时随拖动比例渐显放大，刷新中转动。
 */
public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Translate makes the header move with the pulled content rather than stay fixed.
        mSpinnerStyle = SpinnerStyle.Translate;
        // The 60dp minimum height gives the layout room to pull the header into view.
        setMinimumHeight(DisplayUtils.dip2px(context, 60));
        progressBar = new ProgressBar(context);
        int size = DisplayUtils.dip2px(context, 30);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, params);
        // Hidden until a pull begins.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // percent is the drag offset over the header height. It is capped at 1, so half a pull
            // (0.5) shows the bar at half size and half opacity, and pulling further stays at full
            // size.
            float scale = Math.min(1f, percent);
            progressBar.setAlpha(scale);
            progressBar.setScaleX(scale);
            progressBar.setScaleY(scale);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case None:
                progressBar.setVisibility(View.GONE);
                break;
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case Refreshing:
            case RefreshReleased:
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Resets values that onMoving may have left below 1 if the user released early.
        progressBar.setAlpha(1f);
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(View.GONE);
        // Returns 0, asking for no extra display time before the header retracts.
        return 0;
    }
}
