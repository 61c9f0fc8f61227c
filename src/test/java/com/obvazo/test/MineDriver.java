package com.obvazo.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvazo.mainlib.R;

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

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The root views of the windows shown (activities, dialogs, popups), the newest last. */
    public static List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        List<View> out = new ArrayList<>();
        for (String name : (String[]) g.getMethod("getViewRootNames").invoke(global))
            out.add((View) g.getMethod("getRootView", String.class).invoke(global, name));
        return out;
    }

    /** Clicks the view showing this text (or its clickable parent) in the newest window that has one. */
    public static void click(String text) throws Exception {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Whether any shown window has a view with this text. */
    public static boolean shows(String text) throws Exception {
        for (View root : windows()) if (find(root, text) != null) return true;
        return false;
    }
}
