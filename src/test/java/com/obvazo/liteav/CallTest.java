/*
 * Robolectric tests that drive voice and video calls between the logged-in counsellor and a
 * scripted customer, through the real chat and call screens. Customer plays the remote phone: it
 * registers with IMManager under its user id, invites, accepts or rejects through the signalling
 * API, and enters or leaves the room through TRTCCloud's static hooks. Almost every step ends with
 * AppDriver.idle so the main looper's queued work has run before the next assertion. The app's
 * side is read back from screens, the chat list's data source, the LitePal store and the overlay
 * windows. runServices hands the started-service intents to one VoiceFloatingService, which puts
 * up the banner and the bubble.
 */
package com.obvazo.liteav;

import static com.obvazo.test.PlanPolicyDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.imlib.ChatTest;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.liteav.trtccalling.model.IMManager;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.service.VoiceFloatingService;
import com.obvazo.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.obvazo.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.tencent.trtc.TRTCCloud;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Voice calls between the counsellor and the seeded customer 张三 (U2001, chat 5001), who is played by Customer. */
public class CallTest extends AppTest {
    /**
     * The constructor registers this object with IMManager while the field is initialised, so its
     * listener is in place before any test code sends an invitation.
     */
    private final Customer customer = new Customer("U2001");

    @Before
    public void customerOnline() {
        // Grants the microphone before every test; the refusal test revokes it again inside its
        // own body.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void outgoingCallAnsweredAndHungUpLeavesItsDurationInTheChat() throws Exception {
        Activity chat = openChat();
        Activity call = callFromChat(chat);
        // Until the customer answers, the outgoing screen shows only the waiting tip.
        assertEquals("正在等待对方接受邀请…", text(call.getWindow().getDecorView(), com.obvazo.liteav.trtccalling.R.id.tv_call_tip));
        // accept uses the inviteId that onReceiveNewInvitation stored when the app invited this
        // customer, then puts the customer in the room; the visible timer is the screen's sign
        // that the call is connected.
        customer.accept();
        assertEquals(View.VISIBLE, call.findViewById(com.obvazo.liteav.trtccalling.R.id.tv_time).getVisibility());
        // The call record's message id is read from the TRTCCallingUtils singleton once the call
        // has started; while the call runs, that record reads "语音通话".
        String msgId = TRTCCallingUtils.getInstance().getMsgId();
        assertEquals("语音通话", recordText(chat, msgId));

        call.findViewById(com.obvazo.liteav.trtccalling.R.id.iv_hangup).performClick();
        AppDriver.idle();
        assertTrue(call.isFinishing());
        // The prefix leaves the final seconds digit open, because the call's length depends on how
        // much clock time the test took.
        assertTrue(recordText(chat, msgId).startsWith("通话时长 00:0"));
        // The row in the chat and the row in the LitePal store must agree, which shows the final
        // text was also persisted.
        assertEquals(recordText(chat, msgId), storedText(msgId));
    }

    @Test
    public void outgoingCallRejected() throws Exception {
        Activity chat = openChat();
        Activity call = callFromChat(chat);
        customer.reject();
        assertTrue(call.isFinishing());
        String msgId = TRTCCallingUtils.getInstance().getMsgId();
        assertEquals("已拒绝", recordText(chat, msgId));
        assertEquals("已拒绝", storedText(msgId));

        // Tapping the body of the rejected call's record must start a new outgoing call.
        ChatTest.row((ChatLayout) chat.findViewById(R.id.rv_chat_list), msgId).findViewById(R.id.msg_body_tv).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.next() instanceof TRTCAudioCallActivity); // a tap on the record calls again
    }

    @Test
    public void outgoingCallUnansweredTimesOutAfter30s() throws Exception {
        Activity chat = openChat();
        Activity call = callFromChat(chat);
        // Advancing 29 s and then 1 s pins the boundary: the screen is still open at 29 s and has
        // closed by 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(!call.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the clock jump, idling runs the work the timeout posted: closing the screen and
        // rewriting the record.
        AppDriver.idle();
        assertTrue(call.isFinishing());
        String msgId = TRTCCallingUtils.getInstance().getMsgId();
        assertEquals("未接通", recordText(chat, msgId));
        assertEquals("未接通", storedText(msgId));
    }

    @Test
    public void incomingCallAnsweredFromTheBanner() throws Exception {
        // With overlay permission, an incoming audio call shows a banner; the test without that
        // permission gets the call screen instead.
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.loginToMain();
        // Call type 1 is an audio invitation here and 2 a video one, as the two incoming tests
        // show.
        customer.invite(1);
        // The banner is drawn by VoiceFloatingService, so the app's start commands have to be
        // delivered first.
        runServices();
        View banner = overlay(com.obvazo.liteav.trtccalling.R.id.iv_answer);
        assertEquals("张三(老客户)", text(banner, com.obvazo.liteav.trtccalling.R.id.remark_name));
        banner.findViewById(com.obvazo.liteav.trtccalling.R.id.iv_answer).performClick();
        Activity call = AppDriver.next();
        assertTrue(call instanceof TRTCAudioCallActivity);
        AppDriver.idle();
        assertEquals(View.VISIBLE, call.findViewById(com.obvazo.liteav.trtccalling.R.id.tv_time).getVisibility());
        customer.hangUp();
        assertTrue(call.isFinishing());
        // the caller's phone writes the call's record, which reaches the counsellor's chat
        String msgId = AppDriver.chat().customerSends(5001, 4, new JSONObject().fluentPut("msg", "通话时长 00:01")).getString("msgId");
        // Reopening the chat loads the record that has just arrived.
        AppJumpUtils.toChat("5001", "2001");
        assertEquals("通话时长 00:01", recordText(AppDriver.next(), msgId));
    }

    @Test
    public void minimisedCallGoesOnInTheBubbleAndReopensFromIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity call = callFromChat(openChat());
        customer.accept();
        // Minimising sends commands to the floating service, which only takes effect once
        // runServices delivers them.
        call.findViewById(com.obvazo.liteav.trtccalling.R.id.iv_minimize).performClick();
        runServices();
        // the screen shrinks into the bubble over the next frames (Robolectric draws a frame on a layout pass only)
        call.findViewById(com.obvazo.liteav.trtccalling.R.id.rl_call_root).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
        // The bubble is the overlay window that contains centerView.
        View bubble = overlay(com.obvazo.liteav.trtccalling.R.id.centerView);
        bubble.performClick();
        Activity again = AppDriver.next();
        assertTrue(again instanceof TRTCAudioCallActivity);
        assertEquals(View.VISIBLE, again.findViewById(com.obvazo.liteav.trtccalling.R.id.tv_time).getVisibility());
        // Reopening the call sends a command that removes the bubble, so the services must run
        // again before the overlay is checked.
        runServices();
        assertNull(overlay(com.obvazo.liteav.trtccalling.R.id.centerView));
        // Moving between the screen and the bubble and back must not end the call.
        assertEquals(CallState.onLine, TRTCCallingListener.getInstance().getCurrentCallingState());
    }

    @Test
    public void unpluggingAHeadsetTurnsHandsFreeOnAndPluggingItTurnsItOff() throws Exception {
        Activity call = callFromChat(openChat());
        customer.accept();
        View handsFree = call.findViewById(com.obvazo.liteav.trtccalling.R.id.iv_handsfree);
        assertTrue(!handsFree.isActivated());
        // In ACTION_HEADSET_PLUG the "state" extra is 0 for unplugged and 1 for plugged;
        // unplugging must switch hands-free on, and plugging back in must switch it off.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppDriver.idle();
        assertTrue(handsFree.isActivated());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppDriver.idle();
        assertTrue(!handsFree.isActivated());
    }

    @Test
    public void incomingVideoCallOpensTheVideoScreenAndIsAnsweredThere() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.loginToMain();
        // A video invitation opens the video screen straight away even with overlay permission, so
        // there is no banner or service step here.
        customer.invite(2);
        Activity call = AppDriver.next();
        assertTrue(call instanceof TRTCVideoCallActivity);
        assertEquals("邀请你进行视频通话", text(call.getWindow().getDecorView(), com.obvazo.liteav.trtccalling.R.id.tv_call_tip));
        // On the video screen the call is answered with iv_dialing, and the timer then confirms it
        // is connected.
        call.findViewById(com.obvazo.liteav.trtccalling.R.id.iv_dialing).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, call.findViewById(com.obvazo.liteav.trtccalling.R.id.tv_time).getVisibility());
    }

    @Test
    public void withoutOverlayPermissionAnIncomingCallOpensTheCallScreen() throws Exception {
        AppDriver.loginToMain();
        customer.invite(1);
        Activity call = null;
        // The loop stops at the first screen opened or after 20 tries; if none opens, call stays
        // null and the next assertion fails.
        for (int i = 0; i < 20 && call == null; i++) call = AppDriver.next(); // queued in CallAnswerUIManager's thread
        assertTrue(call instanceof TRTCAudioCallActivity);
        assertEquals("邀请你进行语音通话", text(call.getWindow().getDecorView(), com.obvazo.liteav.trtccalling.R.id.tv_call_tip));
    }

    @Test
    public void incomingCallCancelledBeforeTheAnswerTakesTheBannerAway() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.loginToMain();
        customer.invite(1);
        runServices();
        assertNotNull(overlay(com.obvazo.liteav.trtccalling.R.id.iv_answer));
        // The invitation is cancelled through signalling and the customer also leaves the room,
        // both before the services run, so the banner must go and the state must return to
        // offLine.
        IMManager.sharedInstance().cancel(customer.inviteId);
        customer.hangUp();
        runServices();
        assertNull(overlay(com.obvazo.liteav.trtccalling.R.id.iv_answer));
        assertEquals(CallState.offLine, TRTCCallingListener.getInstance().getCurrentCallingState());
    }

    @Test
    public void aSecondCallerHearsBusyAndTheCallGoesOn() throws Exception {
        Activity call = callFromChat(openChat());
        customer.accept();
        // A second customer registers as U2002; its roomId works out as 701 next to U2001's 700,
        // so it invites into a different room.
        Customer other = new Customer("U2002");
        other.invite(1);
        // lineBusy in onInviteeRejected is what sets "busy"; a plain rejection would have set
        // "rejected".
        assertEquals("busy", other.answer);
        assertTrue(!call.isFinishing());
        assertEquals(CallState.onLine, TRTCCallingListener.getInstance().getCurrentCallingState());
    }

    @Test
    public void incomingCallWithoutMicrophonePermissionIsRefused() throws Exception {
        // Denying the permission overrides the grant made in the @Before method.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver.loginToMain();
        customer.invite(1);
        runServices();
        // Without the microphone, the invitation is refused as a normal rejection (not busy), and
        // no banner is shown.
        assertEquals("rejected", customer.answer);
        assertNull(overlay(com.obvazo.liteav.trtccalling.R.id.iv_answer));
        assertEquals(CallState.offLine, TRTCCallingListener.getInstance().getCurrentCallingState());
    }

    /** Ends a call a test left going, as the end of the process would (the calling singletons outlive a test). */
    @After
    public void endCallLeft() throws Exception {
        // The app hangs up first, then the listener singleton is reset, and last the customer
        // leaves its room, so the next test starts with no call in progress.
        TRTCCalling.sharedInstance().hangup();
        TRTCCallingListener.getInstance().exitCalling();
        customer.hangUp();
    }

    // ------------------------------------------------------------------ helpers

    /** The overlay window (answer banner, call bubble) that holds a view with this id, or null. */
    private static View overlay(int id) {
        // Walks each root view the shadow window manager holds and returns the first one whose
        // subtree contains the id; overlays are added this way, not through an activity.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(id) != null) return v;
        }
        return null;
    }

    private static Activity openChat() throws Exception {
        AppDriver.loginToMain();
        // Opens chat 5001 with user 2001, the pair the tests use for this customer, and returns
        // the chat screen that opens.
        AppJumpUtils.toChat("5001", "2001");
        return AppDriver.next();
    }

    /** The chat's "more" panel, its 语音通话 item; returns the call screen it opens. */
    private static Activity callFromChat(Activity chat) throws Exception {
        // Opens the chat's "more" panel and idles so its item list is laid out before the loop
        // reads it.
        chat.findViewById(R.id.ivAdd).performClick();
        AppDriver.idle();
        RecyclerView items = chat.findViewById(R.id.im_add_more_layout).findViewById(R.id.recycleView);
        // Only children already attached to the RecyclerView are checked; the loop does not stop,
        // so every child whose name matches gets clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("语音通话".contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.name)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        Activity call = AppDriver.next();
        assertTrue(call instanceof TRTCAudioCallActivity);
        return call;
    }

    private static String recordText(Activity chat, String msgId) {
        // Looks through the chat layout's data source, not its views, so a record that is scrolled
        // off screen is still found; returns null if no message has this id.
        for (MessageInfo info : ((ChatLayout) chat.findViewById(R.id.rv_chat_list)).getCurrentProvider().getDataSource()) {
            if (msgId.equals(info.getId())) {
                // Type 4 is the type the call record carries, both here and in the stored row.
                assertEquals(4, info.getMsgType());
                return info.getTimMessage().getTimTextElem().getText();
            }
        }
        return null;
    }

    private static String storedText(String msgId) {
        ChatMessage row = LitePalUtils.getMsgByMsgId(msgId);
        assertEquals(4, row.getMsgType());
        // The stored content is a JSON object, and the record's text sits under its "text" key.
        return com.alibaba.fastjson.JSON.parseObject(row.getContent()).getString("text");
    }

    /**
     * Built from the first intent and then reused, so every later command reaches the same service
     * instance, the one holding the banner or the bubble.
     */
    private ServiceController<VoiceFloatingService> service;

    /** Delivers the commands the app sent to its floating-window service, as Android would. */
    private void runServices() throws Exception {
        // Idling first lets the app post its start commands before the queue is drained.
        AppDriver.idle();
        Intent intent;
        // Drains the started-service queue in order; each intent becomes one onStartCommand on the
        // shared controller.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(VoiceFloatingService.class, intent).create();
            service.withIntent(intent).startCommand(0, 0);
        }
        AppDriver.idle();
    }

    /** The customer's phone: its call signalling (IMManager) and its side of the TRTC room. */
    static final class Customer implements IMManager.SignalingListener {
        final String id;
        String inviteId;
        int roomId;
        /** How the counsellor's side answered its invitation: "rejected" or "busy". */
        String answer;

        Customer(String id) {
            this.id = id;
            IMManager.sharedInstance().addSignalingListener(id, this);
        }

        void accept() throws Exception {
            IMManager.sharedInstance().accept(inviteId);
            TRTCCloud.remoteUserEnterRoom(roomId, id);
            AppDriver.idle();
        }

        void reject() throws Exception {
            IMManager.sharedInstance().reject(inviteId, false);
            AppDriver.idle();
        }

        void invite(int callType) throws Exception {
            // Math.abs is applied after % 100, so the offset is 0..99 and the room falls in
            // 700..799; for "U2001" hashCode is 80036500, which gives room 700, and "U2002" gives
            // 701.
            roomId = 700 + Math.abs(id.hashCode() % 100);
            // The id that comes back is kept, so later cancel, accept and reject calls refer to
            // this same invitation.
            inviteId = IMManager.sharedInstance().invite(id, "C1001", callType, roomId, 30);
            // The inviter joins its room straight away, so the app finds the customer already
            // present once it answers.
            TRTCCloud.remoteUserEnterRoom(roomId, id);
            AppDriver.idle();
        }

        void hangUp() throws Exception {
            TRTCCloud.remoteUserExitRoom(roomId, id);
            AppDriver.idle();
        }

        @Override
        public void onReceiveNewInvitation(String inviteId, String inviter, int callType, int roomId) {
            // Invitations the app sends are recorded here, so accept, reject and hangUp know the
            // invitation and room to act on.
            this.inviteId = inviteId;
            this.roomId = roomId;
        }

        @Override
        public void onInviteeAccepted(String inviteId, String invitee) {
        }

        @Override
        public void onInviteeRejected(String inviteId, String invitee, boolean lineBusy) {
            answer = lineBusy ? "busy" : "rejected";
        }

        @Override
        public void onInvitationCancelled(String inviteId, String inviter) {
        }

        @Override
        public void onInvitationTimeout(String inviteId, String inviter, String invitee) {
        }
    }
}
