/*
 * Runs briefly as a foreground service. Each start command builds a high-importance notification
 * that opens PushOnClickActivity, calls TPush.clearNotification, and promotes the service to the
 * foreground under id 11. One second later a Handler stops the service again. Nothing binds to it,
 * since onBind returns null.
 */
package com.obvazo.baselib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obvazo.baselib.R;
import com.obvazo.baselib.push.PushOnClickActivity;
import com.obvazo.baselib.push.TPush;

public class StartManagerService extends Service {
    /**
     * Built when the service is constructed on the main thread, so the delayed stopSelf also runs
     * on the main thread.
     */
    private Handler handler = new Handler();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String channelid = getPackageName();
        Intent localIntent = new Intent(this, PushOnClickActivity.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every start reuses one PendingIntent and
        // refreshes it instead of adding another.
        PendingIntent pendIntent = PendingIntent.getActivity(this, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder ;
        // On Android 8.0 and later a notification needs a channel. This one is keyed by the
        // package name and created again on every start, and the system treats that as an update
        // of the existing channel.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelid, "Channel One_1111",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this).setChannelId(channelid);//仅限于8.0以上版本才需要设置
        } else {
            builder = new NotificationCompat.Builder(this, channelid);
        }
        builder
                .setContentTitle("标题")
                .setContentText("内容")
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_logo))
                .setFullScreenIntent(pendIntent, true)
                .build();
        Notification notification = builder.build();
        TPush.clearNotification(StartManagerService.this);
        startForeground(11, notification);


        // The 1000 ms delay keeps the service in the foreground for about a second after
        // startForeground before stopSelf ends it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 1000);
        return super.onStartCommand(intent, flags, startId);
    }
}
