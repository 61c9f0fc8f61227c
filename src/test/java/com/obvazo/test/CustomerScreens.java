package com.obvazo.test;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.obvazo.mainlib.R;

import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** Small helpers of the customer, tag and follow-up tests: finding views by text, the work tab's tools, popups. */
public final class CustomerScreens {

    private CustomerScreens() {
    }

    /** AppDriver.next, then idle until its first requests are answered. */
    public static Activity next() throws Exception {
        Activity a = AppDriver.next();
        AppDriver.idle();
        return a;
    }

    /** The texts of the shown views with this id under root, in order. */
    public static List<String> texts(View root, int id) {
        return MaterialScreens.texts(root, id);
    }

    public static List<String> texts(Activity a, int id) {
        return texts(a.getWindow().getDecorView(), id);
    }

    /** Clicks the nearest ancestor-or-self of the view with this text that has the id (-1: its list row). */
    public static void click(View root, String text, int id) throws InterruptedException {
        View v = MaterialScreens.find(root, text);
        if (v == null) {
            AppDriver.idle();
            v = MaterialScreens.find(root, text);
        }
        assertNotNull("no view shows " + text, v);
        while (id == -1 ? !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) : v.getId() != id) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** After login, the work tab's tool with this name, clicked; returns the screen it opens. */
    public static Activity workTool(String name) throws Exception {
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_case).performClick();
        AppDriver.idle();
        click(main.getWindow().getDecorView(), name, R.id.item_nested);
        return next();
    }

    /** The content of the popup window the app showed last. */
    public static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the sure button of the confirmation dialog the app showed last. */
    public static void confirm() throws Exception {
        PlanPolicyDriver.confirm();
    }

    /** Lets a second pass, so that the app's guard against double clicks takes the next click. */
    public static void later() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Lets the refresh layout's animations run (pull to refresh, load more), then the network. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            AppDriver.idle();
        }
    }
}
