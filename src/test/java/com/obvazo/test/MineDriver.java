package com.obvazo.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.core.content.FileProvider;

import com.obvazo.mainlib.R;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the mine-tab tests (orders, settings, feedback): read and click what the user sees in any window. */
public final class MineDriver {
    private MineDriver() {
    }

    /** Logs in, opens the mine tab and clicks the entry with this id; returns the activity the app opens. */
    public static Activity mineEntry(int id) throws Exception {
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(id).performClick();
        return AppDriver.next();
    }

    /** The texts of the visible text views under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Clicks the view showing this text (or its clickable parent) in the newest window that has one. */
    public static void click(String text) throws Exception {
        View v = MaterialScreens.find(text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle();
    }

    /** The bytes the stand-in object store keeps under key. */
    public static byte[] stored(String key) throws Exception {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + AppDriver.backend().port() + "/oss/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Whether the newest window (a dialog or popup over the screen) has a view with this text. */
    public static boolean shows(String text) throws Exception {
        return MaterialScreens.find(MaterialScreens.windows().get(0), text) != null;
    }

    /** Clicks v after the double-click guard (OnNoDoubleClickListener, 1 s of the wall clock) has let go. */
    public static void clickAgain(View v) throws Exception {
        CustomerScreens.later();
        v.performClick();
        AppDriver.idle();
    }

    /**
     * Answers the document picker the activity opened (the YImagePicker stand-in) with count new PNG files, shared
     * through the app's FileProvider as a gallery would share them; returns the files.
     */
    public static List<File> pick(Activity activity, int count) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) throw new AssertionError("no picker opened");
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "shot" + System.nanoTime() + ".png");
            Bitmap b = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 90, 160));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(f);
            Uri uri = FileProvider.getUriForFile(activity, "com.obvazo.counselor.provider", f);
            // the provider's file descriptors need java.io opened to reflection on this JVM; the stream is the same
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(f);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppDriver.idle();
        return files;
    }
}
