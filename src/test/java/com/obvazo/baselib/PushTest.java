/*
 * Drives the push path end to end. Pushes are POSTed to the /push/send endpoint of the backend
 * that AppDriver runs on a local port, and bound devices are read from that backend's devices
 * table. One test logs in and then out through the UI and checks that the device row and the token
 * are gone. Another sends one push per page code, lets the main looper run, starts each
 * notification's saved tap intent and checks which activity opens with which extra. The last two
 * cover the voice call's foreground notification and StartManagerService clearing notifications.
 */
package com.obvazo.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.service.StartManagerService;
import com.obvazo.baselib.service.VoiceUIService;
import com.obvazo.baselib.util.DeviceUtil;
import com.obvazo.imlib.chat.activity.ChatActivity;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.project.feedback.view.FeedbackDetailActivity;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.mainlib.project.order.view.OrderDetailActivity;
import com.obvazo.mainlib.project.policy.view.PolicyDetailActivity;
import com.obvazo.mainlib.project.splash.SplashActivity;
import com.obvazo.mainlib.project.webview.WebViewActivity;
import com.obvazo.mainlib.project.workbench.notice.view.NoticeActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push: the device bound on login and unbound on logout, a push shown as a notification, its tap opening its page. */
public class PushTest extends AppTest {

    /** POSTs a push to the push service's stand-in as the backend would; returns how many devices it reached. */
    private static int send(int pageCode, String key, Object value) throws Exception {
        // Every push goes to account 1001, the user whose device loginToMain binds, with the title
        // the notification checks expect.
        JSONObject push = JSON.parseObject("{\"account\":1001,\"title\":\"通知\",\"content\":\"内容\"}");
        push.put("pageCode", pageCode);
        // The single parameter is built by string concatenation, so key and value must contain no
        // quotes; value is always written as a JSON string, even when it is a number.
        push.put("paramsList", JSON.parseArray("[{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}]"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.backend().port() + "/push/send").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream os = c.getOutputStream()) {
            os.write(push.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // The data field of the response holds how many devices the push reached; 0 means no
        // device is bound to the account.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("data");
    }

    private static List<JSONObject> devicesOf(int userId) {
        // The table is read under the backend's monitor, so code synchronized on the same object
        // cannot change it during the read.
        synchronized (AppDriver.backend()) {
            return AppDriver.backend().table("devices").stream().filter(d -> d.getIntValue("userId") == userId)
                    .collect(java.util.stream.Collectors.toList());
        }
    }

    @Test
    public void loginBindsThisDeviceAndLogoutFromSettingsUnbindsIt() throws Exception {
        Activity main = AppDriver.loginToMain();
        String token = BaseApp.getApp().getUserInfoBean().getToken();
        String device = DeviceUtil.getDeviceId(main);
        // Login has to have stored this device's id as a deviceToken for user 1001.
        assertTrue(devicesOf(1001).stream().anyMatch(d -> device.equals(d.getString("deviceToken"))));

        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(R.id.lay_setting).performClick();
        Activity setting = AppDriver.next();
        setting.findViewById(R.id.txt_sign_out).performClick();
        AppDriver.idle();
        // The sign-out click opens a confirmation dialog, and its sure button carries out the
        // logout.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.txt_sure).performClick();
        AppDriver.idle();

        // After logout the device row is gone, a push reaches no device, the old token maps to no
        // user and the login screen opens.
        assertTrue(devicesOf(1001).isEmpty());
        assertEquals(0, send(5, "x", 1));
        assertNull(AppDriver.backend().userForToken(token));
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void aPushIsShownAndItsTapOpensThePageItsPageCodeNames() throws Exception {
        AppDriver.loginToMain();
        // Each row holds a page code, a parameter key, a parameter value and the activity its tap
        // must open.
        Object[][] pages = {{1, "chatId", 5001, ChatActivity.class}, {2, "policyId", 7001, PolicyDetailActivity.class},
                {3, "orderId", 8001, OrderDetailActivity.class}, {4, "planId", 12, WebViewActivity.class},
                {5, "x", 0, NoticeActivity.class}, {7, "feedbackId", 1, FeedbackDetailActivity.class}};
        for (Object[] page : pages) {
            assertTrue(send((Integer) page[0], (String) page[1], page[2]) > 0);
        }
        // Three seconds of main-looper time let the sent pushes turn into notifications before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.idle();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(pages.length, shown.size());
        for (Notification n : shown) {
            assertEquals("通知", n.extras.getString(Notification.EXTRA_TITLE));
            // The tap lands on an activity that finishes at once and starts the target page; its
            // own intent carries the pageCode used to find the expected row.
            Activity tap = AppDriver.start(shadowOf(n.contentIntent).getSavedIntent());
            assertTrue(tap.isFinishing());
            int pageCode = tap.getIntent().getIntExtra("pageCode", 0);
            Activity opened = AppDriver.next();
            for (Object[] page : pages) {
                if ((Integer) page[0] == pageCode) {
                    assertEquals(page[3], opened.getClass());
                    // Rows with value 0 and page code 4, which opens WebViewActivity, skip the
                    // comparison of the extra.
                    if ((Integer) page[2] != 0 && pageCode != 4) {
                        assertEquals(String.valueOf(page[2]), String.valueOf(opened.getIntent().getExtras().get((String) page[1])));
                    }
                }
            }
        }
    }

    @Test
    public void theCallInvitationShowsWhileNoScreenIsAliveItsTapOpensTheAppAndAResumeEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // moveApp starts VoiceUIService; the test builds that service from the recorded start
        // intent and runs one start command.
        TRTCCallingUtils.getInstance().moveApp(app, "张三");
        VoiceUIService voice = Robolectric.buildService(VoiceUIService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1).get();
        Notification n = shadowOf(voice).getLastForegroundNotification();
        assertEquals("张三邀请您语音通话", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent holds a stack of intents, and the last one is the activity shown on
        // top when tapped; it finishes and opens SplashActivity.
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        assertTrue(AppDriver.start(tap[tap.length - 1]).isFinishing());
        assertTrue(AppDriver.next() instanceof SplashActivity);

        // The resume asks VoiceUIService to stop with STOP_FROM_RTC, and the test hands that
        // intent to the same service instance by hand.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(VoiceUIService.STOP_FROM_RTC, stop.getAction());
        voice.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(voice).isStoppedBySelf());
        assertTrue(shadowOf(voice).isForegroundStopped());   // before its channel is deleted
    }

    @Test
    public void startManagerServiceClearsTheNotificationsAndStopsItselfAfterASecond() throws Exception {
        AppDriver.loginToMain();
        // One push with page code 5 gives the single notification counted below.
        send(5, "x", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        // Once StartManagerService has started, no notification with the push's title is left.
        StartManagerService service = Robolectric.buildService(StartManagerService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(nm).getAllNotifications().stream().noneMatch(x -> "通知".equals(x.extras.getString(Notification.EXTRA_TITLE))));
        // One more second of looper time lets its delayed self-stop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
