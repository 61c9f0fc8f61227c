package com.obvazo.imlib.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on OkHttp's thread; the callback hears progress (percent) and the
 * result on the main thread. A failed download leaves no file behind.
 */
public class DownLoadFileUtils {

    private static OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void downLoadData(String url, final String path, final DownLoadCallBack callBack) {
        Request request = new Request.Builder().url(url).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("download failed: " + e.getMessage());
                fail(path, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(path, callBack);
                    return;
                }
                File file = new File(path);
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(() -> callBack.onProgress(percent));
                            }
                        }
                    }
                } catch (IOException e) {
                    LogUtil.e("download failed: " + e.getMessage());
                    fail(path, callBack);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(callBack::onSuccess);
            }
        });
    }

    private void fail(String path, final DownLoadCallBack callBack) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        mainHandler.post(callBack::onFailure);
    }

    public interface DownLoadCallBack {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
