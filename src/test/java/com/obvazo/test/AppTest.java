package com.obvazo.test;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the tests that run the app: the stand-in servers up before the Application starts, a clean process after. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowClassUtils.class)
public abstract class AppTest {

    @BeforeClass
    public static void servers() {
        AppDriver.backend();
    }

    @After
    public void resetProcess() {
        AppDriver.reset();
    }
}
