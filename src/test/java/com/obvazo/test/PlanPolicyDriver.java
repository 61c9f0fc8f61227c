package com.obvazo.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;


/** What the plan and policy tests do as a user: tap list rows, popups and the picker wheels; return results. */
public final class PlanPolicyDriver {
    private PlanPolicyDriver() {
    }

    /** The view of the row at adapter position pos (headers included), laid out. */
    public static View row(RecyclerView rv, int pos) throws Exception {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : holder.itemView;
    }

    /** The adapter position of the first row whose view id shows text (-1 when none). */
    public static int find(RecyclerView rv, int id, String text) throws Exception {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i) == null ? null : row(rv, i).findViewById(id);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return i;
            }
        }
        return -1;
    }

    public static void tap(RecyclerView rv, int pos, int childId) throws Exception {
        View row = row(rv, pos);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        AppDriver.idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The newest dialog still showing that is a picker (or, with picker false, one of the app's own dialogs). */
    private static Dialog showing(boolean picker) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && hasWheel(d.getWindow().getDecorView())
                    && (d.findViewById(com.obvazo.mainlib.R.id.txt_sure) == null) == picker) {
                return d;
            }
        }
        throw new AssertionError("no dialog showing");
    }

    private static boolean hasWheel(View v) {
        if (v instanceof WheelView) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasWheel(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Turns the wheels of the picker dialog shown last to these indexes, as a finger would, and submits. */
    public static void pick(int... indexes) throws Exception {
        Dialog dialog = showing(true);
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        Field listener = WheelView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        for (int i = 0; i < indexes.length; i++) {
            WheelView wheel = (WheelView) wheels.getChildAt(i);
            wheel.setCurrentItem(indexes[i]);
            OnItemSelectedListener l = (OnItemSelectedListener) listener.get(wheel);
            if (l != null) {
                l.onItemSelected(indexes[i]);
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        AppDriver.idle();
    }

    /** Turns the wheel of the app's one-wheel dialog (DialogUtils) to index and presses its sure button. */
    public static void wheel(int index) throws Exception {
        Dialog dialog = showing(false);
        WheelView wheel = dialog.findViewById(com.obvazo.mainlib.R.id.wheelview);
        Field listener = WheelView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        wheel.setCurrentItem(index);
        ((OnItemSelectedListener) listener.get(wheel)).onItemSelected(index);
        confirm();
    }

    /** Presses the sure button of the app's dialog shown last. */
    public static void confirm() throws Exception {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(com.obvazo.mainlib.R.id.txt_sure) != null) {
                shown.get(i).findViewById(com.obvazo.mainlib.R.id.txt_sure).performClick();
                break;
            }
        }
        AppDriver.idle();
    }

    /** Clicks a view as a user who waited more than the app's one-second fast-click guard (Utils.isFastClick). */
    public static void press(View view) throws Exception {
        Field last = com.obvazo.baselib.util.Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        AppDriver.idle();
    }

    /** Hands the result the finished child set back to the activity that started it for a result. */
    public static void returnResult(Activity parent, Activity child) throws Exception {
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        AppDriver.idle();
    }

    public static void clickTitleRight(Activity activity) throws Exception {
        activity.findViewById(com.obvazo.mainlib.R.id.title_bar_right_text).performClick();
        AppDriver.idle();
    }
}
