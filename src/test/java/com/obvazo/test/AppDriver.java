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

import com.obvazo.stubs.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as Android would: the stand-in backend on a free port, the manifest's launcher, then each activity
 * the app starts. Shared by the tests and by the README's start command (StartProgram).
 */
public final class AppDriver {
    private static BackendServer backend;

    private AppDriver() {
    }

    /** Starts the backend stand-in once and points the app's addresses at it (the obvazo.stub.host setting). */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, Paths.get("stubs/server/seed.json"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("obvazo.stub.host", "127.0.0.1:" + backend.port());
        }
        return backend;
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
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app asked Android to start, started; null when it asked for none. */
    public static Activity next() throws Exception {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs what the app posted to the main thread, waiting briefly for work from other threads (network). */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
