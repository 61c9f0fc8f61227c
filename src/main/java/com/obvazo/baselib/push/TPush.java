package com.obvazo.baselib.push;

/*
 * Stands in for the push SDK (which is not served): a plain class with the calls the app makes.
 * It binds this device (DeviceUtil's id) to the account at the push service's stand-in (the
 * backend stand-in's /push/ calls, at the obvazo.stub.host setting), polls it for pushes while an
 * account is bound and shows each one as a notification whose tap opens PushOnClickActivity.
 * Unbinding is the backend's own call (PushModel.deviceRmAllAccount).
 */

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.R;
import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.push.model.PushModel;
import com.obvazo.baselib.util.DeviceUtil;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Push binding of this device to the logged-in account.
 */
public class TPush {
    private static final String CHANNEL_ID = "push";
    private static final long POLL_MILLIS = 3000;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static Handler handler;
    private static Runnable poll;

    public interface IPushUnBindListener {
        void unBind();
    }

    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Binds the device to the user (app start with a saved login) and starts receiving pushes.
     */
    public static void bindDevice(Context context, String userId) {
        Context app = context.getApplicationContext();
        JSONObject body = device(app);
        body.put("account", userId);
        call("bind", body, null);
        startPolling(app);
    }

    /**
     * Binds the device to the user right after a login.
     */
    public static void LoginBindDevice(Context context, String userId) {
        bindDevice(context, userId);
    }

    /**
     * Asks the backend to unbind the logged-in account from its devices, then tells the listener
     * (also when that fails, so that a logout still goes on).
     */
    public static void unBindDevice(Context context, IPushUnBindListener listener) {
        stopPolling();
        new PushModel().deviceRmAllAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity result) {
                        if (listener != null) {
                            listener.unBind();
                        }
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorDisplayMessage) {
                        handleServerSuccess(null);
                    }
                });
    }

    /**
     * Unregisters the device from push: it is bound to no account and gets no pushes.
     */
    public static void unRegister(Context context) {
        stopPolling();
        call("unregister", device(context.getApplicationContext()), null);
    }

    /** The body that names this device to the push service. */
    private static JSONObject device(Context app) {
        JSONObject body = new JSONObject();
        body.put("deviceToken", DeviceUtil.getDeviceId(app));
        return body;
    }

    private static synchronized void startPolling(Context app) {
        stopPolling();
        handler = new Handler(Looper.getMainLooper());
        final Handler mine = handler;
        final JSONObject body = device(app);
        poll = new Runnable() {
            @Override
            public void run() {
                call("poll", body, pushes -> {
                    for (int i = 0; pushes != null && i < pushes.size(); i++) {
                        show(app, pushes.getJSONObject(i));
                    }
                });
                if (mine == handler) {
                    mine.postDelayed(this, POLL_MILLIS);
                }
            }
        };
        handler.postDelayed(poll, POLL_MILLIS);
    }

    private static synchronized void stopPolling() {
        if (handler != null) {
            handler.removeCallbacks(poll);
        }
        handler = null;
        poll = null;
    }

    /**
     * A push {msgId, title, content, pageCode, paramsList} as a notification; its tap opens
     * PushOnClickActivity with the page to open.
     */
    private static void show(Context app, JSONObject push) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_HIGH));
        }
        int id = push.getIntValue("msgId");
        Intent intent = new Intent(app, PushOnClickActivity.class)
                .putExtra(PushOnClickActivity.EXTRA_PAGE_CODE, push.getIntValue("pageCode"))
                .putExtra(PushOnClickActivity.EXTRA_PARAMS, JSON.toJSONString(push.getJSONArray("paramsList")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(app, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(push.getString("title"))
                .setContentText(push.getString("content"))
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }

    private interface Answer {
        void data(JSONArray data);
    }

    /**
     * POSTs body to the push service's path; the answer's data (an array for "poll") goes to
     * answer on the main thread.
     */
    private static void call(String path, JSONObject body, Answer answer) {
        Request request = new Request.Builder().url(ApiManager.getBaseUrl() + "/push/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body.toJSONString())).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                response.close();
                if (answer != null && ok) {
                    JSONArray data;
                    try {
                        JSONObject envelope = JSON.parseObject(text);
                        data = envelope == null ? null : envelope.getJSONArray("data");
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> answer.data(data));
                }
            }
        });
    }
}
