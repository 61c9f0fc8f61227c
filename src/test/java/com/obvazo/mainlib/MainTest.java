/*
 * Logs in to the main screen and checks its three tab fragments, the online-state wheel, a token
 * the backend refuses and the update popup against the backend's tables. The later helper advances
 * the main looper clock and then idles; the popup and wheel steps wait on it before reading the
 * screen. The other helpers walk a view tree for texts, find a tab's root view by fragment type
 * and return the newest popup window. The version tests change the first "versions" or
 * "counselors" row and put back, in finally, the values the update test relies on.
 */
package com.obvazo.mainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.imlib.chat.activity.ChatActivity;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.mainlib.project.main.home_msg.view.HomeMsgFragment;
import com.obvazo.mainlib.project.main.mine.view.MineFragment;
import com.obvazo.mainlib.project.main.work.view.WorkFragment;
import com.obvazo.mainlib.project.setting.view.MyInfoActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its three tabs with the stand-in's data, a refused token, the version rule. */
public class MainTest extends AppTest {

    /**
     * idleFor runs every looper task due within millis of simulated time; AppDriver.idle then
     * drains whatever those tasks queued.
     */
    private static void later(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppDriver.idle();
    }

    /** The texts of the views with this id under root (rows of lists included). */
    private static List<String> texts(View root, int id) {
        // Depth-first with each parent before its children, so texts come out in view-tree order;
        // a RecyclerView's rows count only while attached, so rows scrolled away are missed.
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Picks the first added fragment of that type; get() throws NoSuchElementException if there is
     * none yet.
     */
    private static View tab(Activity main, Class<?> type) {
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    private static PopupWindow popup() {
        // Null when no popup window has been shown, which the same-version test asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eachTabShowsWhatTheStandInHoldsAndAConversationTapOpensTheChat() throws Exception {
        Activity main = AppDriver.loginToMain();
        // The backend's row for the logged-in user, the source of the expected texts below.
        JSONObject me = AppDriver.backend().userForToken(BaseApp.getApp().getUserInfoBean().getToken());
        View msg = tab(main, HomeMsgFragment.class);
        assertEquals(List.of(me.getString("nickname")), texts(msg, R.id.txt_name));
        // Counts customers whose counselorIds hold this user's id, the number the message tab
        // shows as text.
        long customers;
        synchronized (AppDriver.backend()) {
            customers = AppDriver.backend().table("customers").stream()
                    .filter(c -> c.getJSONArray("counselorIds").contains(me.getIntValue("userId"))).count();
        }
        assertEquals(List.of(String.valueOf(customers)), texts(msg, R.id.txt_customer_sum));
        // the seeded conversations (chats 5001-5003 with messages), newest first
        List<String> names = texts(msg, R.id.nick_name);
        assertTrue(names.size() >= 2);
        ((ViewGroup) msg.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        // Tapping the first conversation opens its chat; names.get(0) is that row's name, matched
        // below against the chat's customer.
        Activity chat = AppDriver.next();
        assertTrue(chat instanceof ChatActivity);
        // chatId arrives as a long extra, -1 if absent; the chat row gives the customer, whose
        // remark name or nickname must be the row's name and whose userId is passed on as a string
        // extra.
        long chatId = chat.getIntent().getLongExtra("chatId", -1);
        synchronized (AppDriver.backend()) {
            JSONObject row = AppDriver.backend().table("chats").stream().filter(c -> c.getLongValue("chatId") == chatId).findFirst().get();
            JSONObject customer = AppDriver.backend().table("customers").stream()
                    .filter(c -> c.getIntValue("userId") == row.getIntValue("userId")).findFirst().get();
            assertTrue(names.get(0).equals(customer.getString("remarkName")) || names.get(0).equals(customer.getString("nickname")));
            assertEquals(String.valueOf(row.get("userId")), chat.getIntent().getStringExtra("userId"));
        }

        main.findViewById(R.id.rb_index_case).performClick();
        later(100);
        RecyclerView work = tab(main, WorkFragment.class).findViewById(R.id.recycle_view);
        // Scrolls to the last item so the bottom rows attach and their details can be read; the
        // two waits let work posted after the scroll run too.
        work.scrollToPosition(work.getAdapter().getItemCount() - 1);
        later(100);
        later(100);
        assertTrue(texts(tab(main, WorkFragment.class), R.id.details).containsAll(Arrays.asList("新增客户", "新增保单", "新增订单")));

        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        View mine = tab(main, MineFragment.class);
        assertEquals(List.of(me.getString("organFullName")), texts(mine, R.id.txt_company));
        assertTrue(texts(mine, R.id.txt_tag).containsAll(Arrays.asList(me.getString("positionName"), me.getString("level"))));
        // Switching to the me tab hides the message tab's view.
        assertEquals(View.GONE, tab(main, HomeMsgFragment.class).getVisibility());
    }

    @Test
    public void theOnlineStateChosenOnTheWheelIsStoredByTheBackendAndShown() throws Exception {
        Activity main = AppDriver.loginToMain();
        // The update popup is up after 600 ms and is dismissed so it does not sit over the status
        // control.
        later(600);
        popup().dismiss();
        main.findViewById(R.id.txt_online_status).performClick();
        later(100);
        Dialog wheel = ShadowDialog.getLatestDialog();
        View w = wheel.findViewById(R.id.wheelview);
        // A press and release at x 10 on the wheel's lowest pixel row, then 700 ms to settle; the
        // test afterwards only needs the stored state above 0.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, w.getHeight() - 1, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, w.getHeight() - 1, 0));
        later(700);
        wheel.findViewById(R.id.txt_sure).performClick();
        AppDriver.idle();
        int state = AppDriver.backend().userForToken(BaseApp.getApp().getUserInfoBean().getToken()).getIntValue("userState");
        assertTrue(state > 0);
        // The label shown is the user_status string at the index the backend stored.
        assertEquals(main.getResources().getStringArray(R.array.user_status)[state],
                ((TextView) main.findViewById(R.id.txt_online_status)).getText().toString());
    }

    @Test
    public void aTokenTheBackendRefusesLogsOutToLoginAndCollectsTheLog() throws Exception {
        Activity main = AppDriver.loginToMain();
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        // Swaps in a token the backend refuses; opening the me tab makes a request with it.
        user.setToken("refused-token");
        BaseApp.getApp().setUserInfoBean(user);

        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertNull(BaseApp.getApp().getUserInfoBean().getToken());
        synchronized (AppDriver.backend()) {
            // The forced logout left a log row carrying the refused token and this reason.
            assertTrue(AppDriver.backend().table("logs").stream().anyMatch(l -> "refused-token".equals(l.getString("token"))
                    && "接口触发token过期".equals(l.getString("reason"))));
        }
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsTheStandInsApk() throws Exception {
        Activity main = AppDriver.loginToMain();
        later(600);
        View alert = popup().getContentView();
        // The popup names the newest version and offers cancel, because this update is not forced.
        assertEquals("V2.1.0", ((TextView) alert.findViewById(R.id.txt_version)).getText().toString());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.txt_cancel).getVisibility());

        // Storage permissions are granted up front so the download runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TextView update = alert.findViewById(R.id.txt_update);
        update.performClick();
        // Idles up to 20 times until the button reads 立即安装; the assertion below fails if the
        // download never finished.
        for (int i = 0; i < 20 && !"立即安装".equals(update.getText().toString()); i++) AppDriver.idle();
        assertEquals("立即安装", update.getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/obvazo/apk/xiaoguibao.apk");
        // The saved APK must match the server object file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/objects/app/counselor-2.1.0.apk")), Files.readAllBytes(apk.toPath())));
        Intent install;
        while ((install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !Intent.ACTION_VIEW.equals(install.getAction())) {
            // the install-permission request comes first
        }
        // The install intent carries the Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With a cancelable update, the first back press only toasts.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForcedVersionHasNoCancelAndBlocksBack() throws Exception {
        JSONObject version = AppDriver.backend().table("versions").get(0);
        // With minVersionCode raised to 210, equal to the newest version code, the popup hides
        // cancel, and back neither toasts nor finishes main.
        version.put("minVersionCode", 210);
        try {
            Activity main = AppDriver.loginToMain();
            later(600);
            assertEquals(View.GONE, popup().getContentView().findViewById(R.id.txt_cancel).getVisibility());
            main.onBackPressed();
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
        } finally {
            version.put("minVersionCode", 1);
        }
    }

    @Test
    public void theSameVersionShowsNoUpdateButAnEmptyProfileAsksToBeFilledIn() throws Exception {
        JSONObject version = AppDriver.backend().table("versions").get(0);
        JSONObject me = AppDriver.backend().table("counselors").get(0);
        // A newest version code of 1 brings no update popup; the empty signature brings a dialog
        // whose sure button opens MyInfoActivity.
        version.put("newestVersionCode", 1);
        me.put("signature", "");
        try {
            AppDriver.loginToMain();
            later(600);
            assertNull(popup());
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
            assertTrue(AppDriver.next() instanceof MyInfoActivity);
        } finally {
            version.put("newestVersionCode", 210);
            me.put("signature", "用心守护每一个家庭");
        }
    }
}
