package com.obvazo.baselib.base.upload;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.obvazo.baselib.bean.OSSInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads one local file to the object store: an HTTP PUT of its bytes to
 * AliUrlConfig.getUrl(objectKey). The callback runs on the main thread; onSuccess gets the object
 * key, which callers store and later resolve with AliUrlConfig.getUrl.
 */
public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final int CHUNK_SIZE = 8 * 1024;

    /**
     * @param ossInfo the object store's temporary credentials; a plain PUT needs no signature, so
     *                they are not used
     */
    public UploadManager(OSSInfoEntity ossInfo) {
    }

    public interface UploadCallBack {
        void onSuccess(String url);

        void onProgress(long current, long total);

        void onFailure();
    }

    /**
     * @param localPath file to send
     * @param objectKey key to store it under (already the full name, e.g. "photo/42")
     * @param suffix    file type such as "jpg", used for the Content-Type
     */
    public void uploadFile(String localPath, final String objectKey, String suffix, final UploadCallBack callBack) {
        final File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            MAIN_HANDLER.post(callBack::onFailure);
            return;
        }
        String mimeType = suffix == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        final MediaType mediaType = MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = file.length();
                long written = 0;
                byte[] buffer = new byte[CHUNK_SIZE];
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, read);
                        written += read;
                        final long current = written;
                        MAIN_HANDLER.post(() -> callBack.onProgress(current, total));
                    }
                }
            }
        };
        Request request = new Request.Builder()
                .url(AliUrlConfig.getUrl(objectKey))
                .put(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MAIN_HANDLER.post(callBack::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                response.close();
                MAIN_HANDLER.post(() -> {
                    if (ok) {
                        callBack.onSuccess(objectKey);
                    } else {
                        callBack.onFailure();
                    }
                });
            }
        });
    }
}
