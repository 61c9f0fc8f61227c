/*
 * Shows low-network-quality warnings during a call, without repeating them too often.
 * onNetworkQuality checks the local quality first and then only the first remote entry, and sends
 * a low reading to updateLowQualityTip. That method acts only while the call state is onLine. It
 * switches the floating view to badSignal on every such reading, but shows a toast at most once
 * per five seconds, timed separately for self and for the other party. The two timestamps live in
 * one process-wide instance.
 */
package com.obvazo.liteav.trtccalling.model.utils;

import android.content.Context;

import com.tencent.trtc.TRTCCloudDef;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.service.ViewFloatManager;

import java.util.ArrayList;

public class NetworkQualityUtils {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile NetworkQualityUtils networkQualityUtils;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton keeps no
     * Activity reference.
     */
    private final Context context;
    private static final int MIN_DURATION_SHOW_LOW_QUALITY = 5 * 1000;
    /**
     * Time in milliseconds of the last self toast; it starts at 0, so the first low reading always
     * passes the five-second check.
     */
    private long mSelfLowQualityTime;
    private long mOtherPartyLowQualityTime;

    private NetworkQualityUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only by the first call that creates the instance; later calls ignore
     * their argument.
     */
    public static NetworkQualityUtils getInstance(Context context) {
        if (networkQualityUtils == null) {
            synchronized (NetworkQualityUtils.class) {
                if (networkQualityUtils == null) {
                    networkQualityUtils = new NetworkQualityUtils(context);
                }
            }
        }
        return networkQualityUtils;
    }


    /**
     * 用于监测网络质量
     *
     * @param localQuality  本地网络质量
     * @param remoteQuality 远端用户网络质量
     */
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // 自己的网络不给力时提示
        if (isLowQuality(localQuality)) {
            // Local low quality wins: when both sides are low, only the self tip runs, and the
            // remote list is not checked.
            updateLowQualityTip(true);
        } else if (!remoteQuality.isEmpty() && isLowQuality(remoteQuality.get(0))) {
            // 对方的网络不给力时提示
            updateLowQualityTip(false);
        }
    }

    private boolean isLowQuality(TRTCCloudDef.TRTCQuality quality) {
        if (quality == null) {
            return false;
        }
        // A null quality counts as not low; only the values 5 and 6 trigger a tip.
        return quality.quality == 5 || quality.quality == 6;
    }

    private void updateLowQualityTip(boolean isSelf) {
        if (TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.onLine) {
            long curTime = System.currentTimeMillis();

            // The badSignal state is pushed on every low reading; only the toast below is
            // throttled.
            ViewFloatManager.getInstance().upDateStata(CallState.badSignal);
            if (isSelf) {
                // The check is strictly greater than 5000 ms. Example: a toast at 10000 ms blocks
                // a reading at 14000 (4000 ms gap) and at 15000 (exactly 5000), and allows one at
                // 15001.
                if (curTime - mSelfLowQualityTime > MIN_DURATION_SHOW_LOW_QUALITY) {
                    ToastUtil.getIntent().showTextToast("当前网路不佳");
                    mSelfLowQualityTime = curTime;
                }
            } else {
                if (curTime - mOtherPartyLowQualityTime > MIN_DURATION_SHOW_LOW_QUALITY) {
                    mOtherPartyLowQualityTime = curTime;
                    ToastUtil.getIntent().showTextToast("对方网路不佳");

                }
            }
        }

    }

}
