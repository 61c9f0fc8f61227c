/*
 * Stand-in for the LitePal library (org.litepal): only the members this app calls, on Android's SQLite.
 * Handle of an update or delete running on a background thread.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateOrDeleteExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private volatile UpdateOrDeleteCallback callback;

    /**
     * Starts work at once. The result is handed to the main thread, where the callback set by
     * listen (in the same main-thread turn as this call) receives it.
     */
    public UpdateOrDeleteExecutor(final Callable<Integer> work) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            int rows;
            try {
                rows = work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            main.post(() -> {
                if (callback != null) {
                    callback.onFinish(rows);
                }
            });
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
    }
}
