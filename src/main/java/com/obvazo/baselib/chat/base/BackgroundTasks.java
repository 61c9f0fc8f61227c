package com.obvazo.baselib.chat.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务投递。getHandler() 绑定主线程 Looper，投递的任务可以直接操作界面。
 */
public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();

    private Handler handler;

    private BackgroundTasks() {
    }

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    /**
     * 已在主线程时立即执行，否则投递到主线程。
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public boolean postDelayed(Runnable runnable, long delay) {
        return getHandler().postDelayed(runnable, delay);
    }

    public synchronized Handler getHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
