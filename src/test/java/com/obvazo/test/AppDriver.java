package com.obvazo.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.mainlib.R;

import com.obvazo.stubs.BackendServer;
import com.obvazo.stubs.ChatServer;
import com.zhangke.websocket.WebSocketHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as Android would: the stand-in backend on a free port, the manifest's launcher, then each activity
 * the app starts. Shared by the tests and by the README's start command (StartProgram).
 */
public final class AppDriver {
    public static final String SEED_MOBILE = "13800000000";
    public static final String SEED_PASSWORD = "123456";
    private static BackendServer backend;
    private static ChatServer chat;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in once, and the chat stand-in over its state at its port + 1, and points the app's
     * addresses at them (the obvazo.stub.host setting).
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                for (int tries = 1; backend == null; tries++) { // again when another program holds port + 1
                    BackendServer b = BackendServer.start(0, Paths.get("stubs/server/seed.json"));
                    try {
                        chat = ChatServer.start(b.port() + 1, b);
                        backend = b;
                    } catch (IllegalStateException busy) {
                        b.stop();
                        if (tries == 10) throw busy;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("obvazo.stub.host", "127.0.0.1:" + backend.port());
        }
        return backend;
    }

    /** The chat stand-in (started with the backend). */
    public static ChatServer chat() {
        backend();
        return chat;
    }

    /** The activity that the manifest names as launcher, created and resumed. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setComponent(new ComponentName(app, name));
        return start(main);
    }

    /** Builds, creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        Activity activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Ends what one test left behind in the process-wide state that the next test's fresh Application would inherit:
     * its activities (destroyed as Android would, so they unregister), sticky events, the socket, ARouter's
     * initialisation (so that the next Application initialises it again), BaseSPUtil's cached preferences,
     * FileProvider's cached roots and the backend's state (back to its seed).
     */
    public static void reset() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        started.clear();
        EventBus.getDefault().removeAllStickyEvents();
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().destroy();
        }
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        try {
            backend().reseed();
            java.lang.reflect.Field sp = com.obvazo.baselib.util.BaseSPUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true); // FileProvider keeps the data folder of the test that first used it
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates a started activity as a rotation would: its state saved, then restored into a new instance. */
    public static Activity recreate(Activity activity) throws Exception {
        ActivityController<? extends Activity> controller = started.stream().filter(c -> c.get() == activity).findFirst().get();
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The next activity the app asked Android to start, started; null when it asked for none. */
    public static Activity next() throws Exception {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Runs what the app posted to the main thread, waiting briefly for work from other threads, and on while the app's
     * requests to the backend (ApiManager's client) are still running, until they have been done for 200 ms.
     */
    public static void idle() throws InterruptedException {
        // a finished call's answer is still parsed and posted after the client counts it done: wait for a quiet spell
        for (int i = 0, quiet = 0; i < 400 && (i < 20 || quiet < 8); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            quiet = requestsRunning() ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestsRunning() {
        try {
            java.lang.reflect.Field f = com.obvazo.baselib.api.ApiManager.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            retrofit2.Retrofit api = (retrofit2.Retrofit) f.get(null);
            return api != null && ((okhttp3.OkHttpClient) api.callFactory()).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the launcher to the login screen, agrees to the agreement dialog that a first start shows after 500 ms,
     * types the account in and presses login; returns the login screen.
     */
    public static Activity login(String mobile, String password) throws Exception {
        launch();
        Activity login = next();
        agree();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        idle();
        return login;
    }

    /** Presses 同意 on the agreement dialog that the login screen shows 500 ms into a first start. */
    public static void agree() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.app.Dialog agreement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.txt_agreement).performClick();
            org.junit.Assert.assertFalse("同意 closes the agreement dialog", agreement.isShowing());
        }
    }

    /**
     * Logs in with the seeded counsellor and returns the main screen the app opens, once its first answers are in and
     * the update offer that it posts 500 ms after the version check has shown (not later, over another screen's popup).
     */
    public static Activity loginToMain() throws Exception {
        login(SEED_MOBILE, SEED_PASSWORD);
        Activity main = next();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return main;
    }

    /** Writes a PNG of the activity's window to target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
