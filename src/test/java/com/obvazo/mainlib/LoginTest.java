/*
 * Logs in through the login screen with AppDriver and checks the user saved in BaseApp, the token
 * the backend holds and the activity started next. The splash tests log in first and take the
 * started screen off the queue. They then change the saved user before AppDriver.launch, so the
 * splash sees a token with or without a user code. The last test marks every counsellor as last
 * logged in on another device, then reads the chat messages LitePal kept.
 */
package com.obvazo.mainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.mainlib.project.main.activity.view.MainCActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.litepal.ChatMessage;

import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login job and the splash screen's three paths. */
public class LoginTest extends AppTest {

    @Test
    public void firstStartAgreesThenTheSeededAccountLogsInSavesTheUserAndOpensMain() throws Exception {
        // On first start the agreement dialog appears and is agreed to as part of this login.
        Activity login = AppDriver.login(AppDriver.SEED_MOBILE, AppDriver.SEED_PASSWORD);
        assertTrue(ShadowDialog.getLatestDialog() != null); // the first start's agreement dialog, which 同意 closed
        assertTrue(SPUtil.isFirst(login));
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        // The token is non-empty and maps to a user on the backend, so the saved session is one
        // the server issued.
        assertTrue(user.getToken().length() > 0);
        assertTrue(AppDriver.backend().userForToken(user.getToken()) != null);
        assertTrue(AppDriver.next() instanceof MainCActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // A wrong password shows the server's message, keeps the login screen open, starts nothing
        // and saves no token.
        Activity login = AppDriver.login(AppDriver.SEED_MOBILE, "wrong-password");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertNull(AppDriver.next());
        assertNull(BaseApp.getApp().getUserInfoBean().getToken());
    }

    @Test
    public void splashWithTokenAndUserCodeOpensMain() throws Exception {
        AppDriver.login(AppDriver.SEED_MOBILE, AppDriver.SEED_PASSWORD);
        // Consumes the main screen started by the login, so the next call sees only what the
        // splash starts.
        AppDriver.next();
        assertTrue(AppDriver.launch().isFinishing());
        assertTrue(AppDriver.next() instanceof MainCActivity);
    }

    @Test
    public void splashWithTokenButNoUserCodeLogsOutToLogin() throws Exception {
        AppDriver.login(AppDriver.SEED_MOBILE, AppDriver.SEED_PASSWORD);
        AppDriver.next();
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        String token = user.getToken();
        // With the token kept but the user code cleared, the splash logs out: the backend forgets
        // the token and the local one becomes null.
        user.setUserCode(null);
        BaseApp.getApp().setUserInfoBean(user);

        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertNull(AppDriver.backend().userForToken(token));
        assertNull(BaseApp.getApp().getUserInfoBean().getToken());
    }

    @Test
    public void splashWhoseLogoutTheServerRefusesStillOpensLogin() throws Exception {
        AppDriver.login(AppDriver.SEED_MOBILE, AppDriver.SEED_PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the app is closed before main opens
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        user.setUserCode(null);
        // The backend does not know this token, so its logout fails; the splash still clears the
        // token and opens login.
        user.setToken("token-the-server-no-longer-knows");
        BaseApp.getApp().setUserInfoBean(user);

        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertNull(BaseApp.getApp().getUserInfoBean().getToken());
    }

    @Test
    public void loginFromAnotherDeviceKeepsOnlyTheServersLastMessage() throws Exception {
        for (JSONObject counselor : AppDriver.backend().table("counselors")) {
            // Every counsellor row is marked, so the seeded account is covered whichever row it
            // is.
            counselor.put("lastLoginDeviceCode", "another-phone");
        }
        AppDriver.login(AppDriver.SEED_MOBILE, AppDriver.SEED_PASSWORD);
        assertTrue(AppDriver.next() instanceof MainCActivity);
        List<ChatMessage> kept = LitePal.findAll(ChatMessage.class);
        // Exactly one chat message is kept, the one with id seed-m4.
        assertEquals(1, kept.size());
        assertEquals("seed-m4", kept.get(0).getMsgId());
    }
}
