/*
 * Callbacks that DownloadUtils sends: start, whole-percent progress, finish, a failure message, or
 * cancellation with its subscription.
 */
package com.obvazo.baselib.util.load;

import org.reactivestreams.Subscription;

/**
 * 下载进度回调。回调在后台线程，界面操作需自行切回主线程。
 */
public interface JsDownloadListener {
    void onStartDownload();

    /**
     * 进度百分比 0–100。
     */
    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);

    /**
     * 下载被 cancel() 取消，参数为被取消的订阅。
     */
    void onCancel(Subscription subscription);
}
