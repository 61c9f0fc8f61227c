/*
 * Launches the app from its launcher under Robolectric and checks the first hand-over. The splash
 * screen must finish itself and give way to the login screen, whose phone, password, login and two
 * link views all exist. The app's activity manager must then list the login screen on top.
 */
package com.obvazo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.mainlib.project.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherWithNoTokenOpensTheLoginScreen() throws Exception {
        // The Robolectric application must be the app's BaseApp subclass, so the launch below runs
        // the app's own startup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // Finishing right after launch means the splash has already started the next screen and
        // closed itself.
        assertTrue(splash.isFinishing());

        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        for (int id : new int[] {R.id.ed_phone, R.id.ed_password, R.id.txt_login, R.id.txt_agreement, R.id.txt_privacy}) {
            assertNotNull(login.findViewById(id));
        }
        // The stack top is held as a class name string, so it is compared with getName().
        assertEquals(LoginActivity.class.getName(), com.obvazo.baselib.app.ActivityManager.getInstance().getStackTopActivity());
    }
}
