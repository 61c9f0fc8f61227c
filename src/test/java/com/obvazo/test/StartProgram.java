package com.obvazo.test;

import android.app.Activity;
import android.widget.EditText;

import com.obvazo.mainlib.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Pstart): the stand-in servers, then the app from its launcher, following each
 * activity it starts as Android would and writing a PNG of each screen to target/screens/. With
 * -Dobvazo.login=MOBILE:PASSWORD it types them into the login screen and presses the login button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowClassUtils.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @BeforeClass
    public static void servers() {
        System.out.println("backend stand-in on 127.0.0.1:" + AppDriver.backend().port());
        System.out.println("chat stand-in on ws://127.0.0.1:" + AppDriver.chat().getPort() + "/message/1/");
    }

    @Test
    public void run() throws Exception {
        String login = System.getProperty("obvazo.login", "");
        int n = 0;
        for (Activity screen = AppDriver.launch(); screen != null; screen = AppDriver.next()) {
            String name = ++n + "-" + screen.getClass().getSimpleName();
            System.out.println("screen " + name + " -> " + AppDriver.screenshot(screen, name));
            if (screen.findViewById(R.id.txt_login) != null && login.contains(":")) {
                AppDriver.agree(); // a first start's agreement dialog
                ((EditText) screen.findViewById(R.id.ed_phone)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) screen.findViewById(R.id.ed_password)).setText(login.substring(login.indexOf(':') + 1));
                login = "";
                screen.findViewById(R.id.txt_login).performClick();
                AppDriver.idle();
                System.out.println("screen " + name + " after login -> " + AppDriver.screenshot(screen, name + "-after-login"));
            }
        }
    }
}
