/*
 * Robolectric tests cover the settings, profile, account, password and about screens reached
 * through MineDriver. They check on-screen texts, toasts and the first row of the backend's
 * counselors table. Notification permission is faked on the NotificationManager shadow and picked
 * up by pausing and resuming the screen. Uploaded and downloaded files are compared byte for byte
 * with what the backend stores. The password and version tests put the old row values back in
 * finally blocks so later tests start from the seeded data.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.MineDriver.click;
import static com.obvazo.test.MineDriver.stored;
import static com.obvazo.test.MineDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.MineDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings, my info with its avatar, account and password, about and the update. */
public class SettingTest extends AppTest {

    /**
     * The logged-in counselor is the first row; it is the live object, so updates made by the app
     * show up on it.
     */
    private static JSONObject me() {
        return AppDriver.backend().table("counselors").get(0);
    }

    /**
     * Pausing then resuming makes the activity run its resume logic again, which is where the
     * notification state is re-read.
     */
    private static void resume(Activity a) throws Exception {
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(a);
        ins.callActivityOnResume(a);
        AppDriver.idle();
    }

    /**
     * Opens settings from the Mine page, taps the given item and returns the screen it starts.
     */
    private static Activity fromSettings(int id) throws Exception {
        Activity settings = MineDriver.mineEntry(R.id.lay_setting);
        settings.findViewById(id).performClick();
        return AppDriver.next();
    }

    /**
     * Navigates straight to settings through ARouter, so a login must have happened first.
     */
    private static Activity aboutPage() throws Exception {
        ARouter.getInstance().build("/main/mine/setting").navigation();
        AppDriver.next().findViewById(R.id.lay_about).performClick();
        return AppDriver.next();
    }

    @Test
    public void messageSwitchFollowsTheSystemAndSignOutReturnsToLogin() throws Exception {
        Activity settings = MineDriver.mineEntry(R.id.lay_setting);
        assertTrue(texts(settings).contains("V1.0.0"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img_dian).getVisibility());
        NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications turned off, a resume unchecks the switch and writes isOpen 0 to both
        // the backend row and the local user bean.
        shadowOf(nm).setNotificationsEnabled(false);
        resume(settings);
        assertFalse(((Switch) settings.findViewById(R.id.switch_msg)).isChecked());
        assertEquals(0, me().getIntValue("isOpen"));
        assertEquals(0, (int) BaseApp.getApp().getUserInfoBean().getIsOpen());
        shadowOf(nm).setNotificationsEnabled(true);
        resume(settings);
        // Turning notifications back on sets isOpen to 1 on the next resume.
        assertEquals(1, me().getIntValue("isOpen"));

        // The token is saved before signing out so the check below can show the backend no longer
        // knows it.
        String token = BaseApp.getApp().getUserInfoBean().getToken();
        settings.findViewById(R.id.txt_sign_out).performClick();
        click("确定");
        // Skips any screens in between until the login screen appears; a null ends the loop and
        // fails the check.
        Activity next = AppDriver.next();
        while (next != null && !(next instanceof LoginActivity)) next = AppDriver.next();
        assertTrue(next instanceof LoginActivity);
        assertEquals(null, AppDriver.backend().userForToken(token));
    }

    @Test
    public void myInfoShowsTheProfileChangesTheAvatarAndTheSignature() throws Exception {
        Activity info = MineDriver.mineEntry(R.id.re_user);
        assertTrue(texts(info).toString(), texts(info).containsAll(List.of("测试顾问", "138****0000", "规划师", "高级规划师",
                "示例经纪上海部", "规划一组", "已填写")));

        info.findViewById(R.id.img_head).performClick();
        // Picks one image for the avatar; its bytes must end up in storage under two keys.
        File picked = MineDriver.pick(info, 1).get(0);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        String photo = me().getString("photoUrl");
        // After the upload, the stored photo URL becomes the storage key.
        assertEquals("photo/C1001", photo);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), stored("photo/C1001"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), stored("photo/1001"));

        info.findViewById(R.id.re_signature).performClick();
        Activity edit = AppDriver.next();
        EditText text = edit.findViewById(R.id.ed_content);
        assertEquals("用心守护每一个家庭", text.getText().toString());
        text.setText("新的签名");
        click("保存");
        assertEquals("新的签名", me().getString("signature"));
        assertTrue(edit.isFinishing());
        // Reopening the signature editor shows the saved text.
        MineDriver.clickAgain(info.findViewById(R.id.re_signature));
        assertEquals("新的签名", ((EditText) AppDriver.next().findViewById(R.id.ed_content)).getText().toString());
    }

    @Test
    public void signatureAndIntroductionAreCappedAndMustNotBeEmpty() throws Exception {
        Activity info = MineDriver.mineEntry(R.id.re_user);
        info.findViewById(R.id.re_signature).performClick();
        Activity signature = AppDriver.next();
        EditText text = signature.findViewById(R.id.ed_content);
        String before = me().getString("signature");
        // A whitespace-only signature is refused, and the backend value stays unchanged.
        text.setText(" ");
        click("保存");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, me().getString("signature"));
        // Sixty characters are cut to the field's cap of 50, and the counter reads 50/50.
        text.setText("签".repeat(60));
        assertEquals(50, text.length());
        assertTrue(texts(signature).contains("50/50"));
        // Finishing the editor returns to the info screen for the introduction check.
        signature.finish();

        info.findViewById(R.id.re_introduction).performClick();
        Activity intro = AppDriver.next();
        text = intro.findViewById(R.id.ed_content);
        // The introduction is capped at 200 characters, and exactly 200 are saved.
        text.setText("介".repeat(250));
        assertTrue(texts(intro).contains("200/200"));
        click("保存");
        assertEquals(200, me().getString("personalDesc").length());
    }

    @Test
    public void passwordChangeChecksTheEntriesThenLogsOut() throws Exception {
        Activity account = fromSettings(R.id.txt_my_account);
        assertTrue(texts(account).contains("138****0000"));
        account.findViewById(R.id.re_pwd).performClick();
        Activity pwd = AppDriver.next();
        EditText old = pwd.findViewById(R.id.ed_oldPassword);
        EditText pw = pwd.findViewById(R.id.ed_newPassword);
        EditText again = pwd.findViewById(R.id.ed_sure_newPassword);
        // The try block makes sure the finally restores the seeded password even when a check
        // fails.
        try {
            // An empty form is refused first for the missing old password.
            pwd.findViewById(R.id.txt_submit).performClick();
            assertEquals("请输入原登录密码", ShadowToast.getTextOfLatestToast());
            old.setText("123456");
            pw.setText("abcdef");
            // The old password here is correct, so the mismatch toast shows the new passwords are
            // compared before anything else.
            again.setText("abcdeg");
            MineDriver.clickAgain(pwd.findViewById(R.id.txt_submit));
            assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
            // With matching new passwords but a wrong old one, the server refuses and the stored
            // password stays the same.
            old.setText("654321");
            again.setText("abcdef");
            MineDriver.clickAgain(pwd.findViewById(R.id.txt_submit));
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals("123456", me().getString("password"));

            old.setText("123456");
            MineDriver.clickAgain(pwd.findViewById(R.id.txt_submit));
            // A correct change is stored and then logs the user out to the login screen.
            assertEquals("abcdef", me().getString("password"));
            Activity next = AppDriver.next();
            while (next != null && !(next instanceof LoginActivity)) next = AppDriver.next();
            assertTrue(next instanceof LoginActivity);
        } finally {
            me().put("password", "123456");
        }
    }

    @Test
    public void aboutOpensTheAgreementsAndDownloadsTheUpdateToInstall() throws Exception {
        Activity about = fromSettings(R.id.lay_about);
        // The page shows both the installed version and the newest version offered.
        assertTrue(texts(about).containsAll(List.of("安禾宝V1.0.0", "V2.1.0")));
        about.findViewById(R.id.lay_protocol).performClick();
        // The two agreement links differ only in their type parameter, 0 or 1.
        assertTrue(AppDriver.next().getIntent().getStringExtra("url").endsWith("/useragreement?terminal=2&type=0"));
        about.findViewById(R.id.lay_privacy).performClick();
        assertTrue(AppDriver.next().getIntent().getStringExtra("url").endsWith("/useragreement?terminal=2&type=1"));

        // Granting storage permissions lets the download run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        about.findViewById(R.id.lay_vision).performClick();
        AppDriver.idle();
        // An optional update shows the later button next to the update button.
        assertTrue(MineDriver.shows("以后再说"));
        click("立即更新");
        // Idles at most 20 times, waiting for the install button so a stalled download cannot hang
        // the test.
        for (int i = 0; i < 20 && !MineDriver.shows("立即安装"); i++) AppDriver.idle();
        assertTrue(MineDriver.shows("100%"));
        // On completion the app starts an install intent for the downloaded apk.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/apk/xiaoguibao.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "download/obvazo/apk/xiaoguibao.apk");
        // The downloaded file must match the apk the backend stores byte for byte.
        assertArrayEquals(stored("app/counselor-2.1.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndForcedBelowTheMinimum() throws Exception {
        JSONObject version = AppDriver.backend().table("versions").get(0);
        try {
            AppDriver.loginToMain();
            // Raising the minimum version code puts the installed build below it, so the update is
            // forced and has no later button.
            version.put("minVersionCode", 2);
            Activity about = aboutPage();
            about.findViewById(R.id.lay_vision).performClick();
            AppDriver.idle();
            assertTrue(MineDriver.shows("立即更新"));
            assertFalse(MineDriver.shows("以后再说"));

            // A newest version code of 1 is not newer than the installed build, so there is no red
            // mark and tapping shows the already-latest toast.
            version.put("newestVersionCode", 1);
            about = aboutPage();
            assertEquals(View.GONE, about.findViewById(R.id.img_red_vision).getVisibility());
            about.findViewById(R.id.lay_vision).performClick();
            assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the seeded version values for later tests.
            version.put("minVersionCode", 1);
            version.put("newestVersionCode", 210);
        }
    }
}
