/*
 * Shows and removes a foreground notification for an incoming voice call. Callers use startFromRtc
 * with the caller's name to show it and stopFromRtc to take it down, and both just deliver an
 * Intent whose action onStartCommand switches on. Showing creates the voice channel on Android 8.0
 * and later and builds a notification that opens PushOnClickActivity over a synthesized back
 * stack. Stopping leaves the foreground, stops the service and deletes that channel, so each show
 * creates it again.
 */
package com.obvazo.baselib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.common.base.Optional;
import com.obvazo.baselib.R;
import com.obvazo.baselib.push.PushOnClickActivity;

public class VoiceUIService extends Service {

    private static final String RTC_CHANNEL_ID = "voice";
    public static final String START_FROM_RTC = "start_from_rtc";
    public static final String STOP_FROM_RTC = "stop_from_rtc";
    public static final String USER_NAME_KEY = "user_name_key";

    public static void startFromRtc(Context context, String userName) {

        Intent intent = new Intent(context, VoiceUIService.class);
        intent.putExtra(USER_NAME_KEY, userName);
        intent.setAction(START_FROM_RTC);
        context.startService(intent);
    }

    /**
     * Stopping is also a start command: the STOP action reaches onStartCommand, which creates the
     * service first if it is not running.
     */
    public static void stopFromRtc(Context context) {

        Intent intent = new Intent(context, VoiceUIService.class);
        intent.setAction(STOP_FROM_RTC);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which the system passes on a sticky restart, or an intent with no action
        // changes nothing. The second test runs only for a non-null intent, and it keeps a null
        // string out of the switch below, where it would throw.
        if (!Optional.fromNullable(intent).isPresent() || !Optional.fromNullable(intent.getAction()).isPresent()) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        switch (action) {

            case START_FROM_RTC:
                // A missing user name extra becomes "", so the text shows only the invitation. Any
                // action other than these two is handled as a stop.
                startForeground(11, createNotification(Optional.fromNullable(intent.getStringExtra(USER_NAME_KEY)).or("")));
                break;

            case STOP_FROM_RTC:
            default:
                // The service leaves the foreground first: a channel with a foreground service's
                // notification on it can't be deleted.
                stopForeground(true);
                stopSelf();
                removeNotificationChannel();
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private Notification createNotification(String userName) {

        createNotificationChannel();

        //点击通知跳转界面
        Intent notificationIntent = new Intent(this, PushOnClickActivity.class);
        // The back stack comes from any parent declared for PushOnClickActivity, and request code
        // 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder notificationBuilder;
        // On 8.0 and later the voice channel's importance governs the notification, and the
        // priority and defaults set below take effect only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, RTC_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        notificationBuilder
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentText(userName + "邀请您语音通话")
                .setSmallIcon(R.mipmap.app_logo)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Creating a channel whose id already exists updates that channel instead of adding another,
     * and below Android 8.0 this does nothing.
     */
    private void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String name = "音视频通话邀请通知";
            String description = "语音通话的本地服务";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(RTC_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Below Android 8.0 there are no channels, so nothing is deleted.
     */
    private void removeNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.deleteNotificationChannel(RTC_CHANNEL_ID);
        }
    }
}
