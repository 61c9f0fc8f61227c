/*
 * Downloads a URL to a file. download starts a Flowable on the io scheduler that streams the HTTP
 * body to disk and emits whole percents, and the subscriber forwards each event to the listener.
 * The Subscription saved in onSubscribe is what cancel() uses; the emitter checks for cancellation
 * between chunks and deletes the partial file. onStartDownload and onCancel run on the calling
 * thread, while progress, finish and failure arrive on an io thread.
 */
package com.obvazo.baselib.util.load;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

/**
 * 把一个地址下载到本地文件（OkHttp + RxJava，在 io 线程执行），进度按百分比回调。
 */
public class DownloadUtils {
    /**
     * One client shared by all instances.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final JsDownloadListener listener;
    /**
     * Holds only the latest download's subscription; it is null until the first download
     * subscribes, so an earlier cancel() does nothing.
     */
    private Subscription subscription;

    public DownloadUtils(JsDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String filePath) {
        listener.onStartDownload();
        Flowable.<Integer>create(emitter -> {
            File file = new File(filePath);
            Request request = new Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body throws into the catch below, which deletes
                // the file and reports onFail.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown; in that case no progress is
                // emitted, only completion.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Cancelling stops the copy; the check after the try then deletes the file
                        // instead of completing.
                        if (emitter.isCancelled()) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Example: 8192 of 200000 bytes gives 4; a percent is sent only when
                            // it differs from the last one sent.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                emitter.onNext(percent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DownLoadFileUtil.delFileOrFolder(file);
                // tryOnError does not throw if the downstream is already cancelled.
                emitter.tryOnError(e);
                return;
            }
            if (emitter.isCancelled()) {
                // 取消后删掉不完整的文件
                DownLoadFileUtil.delFileOrFolder(file);
            } else {
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Requests without limit, so progress values are not held back.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer progress) {
                        listener.onProgress(progress);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // getMessage() may be null for exceptions that carry no message.
                        listener.onFail(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinishDownload();
                    }
                });
    }

    /**
     * 取消进行中的下载。
     */
    public void cancel() {
        if (subscription != null) {
            subscription.cancel();
            listener.onCancel(subscription);
        }
    }
}
