/*
 * Shows and hides the soft keyboard through InputMethodManager. Showing first makes the EditText
 * focusable and focused, because the input method opens for the focused view. Hiding needs a
 * window token, taken from the EditText, or in hideInputForce from the focused view or else the
 * decor view.
 */
package com.obvazo.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏。
 */
public class KeyBoardUtil {

    private KeyBoardUtil() {
    }

    /**
     * 让 editText 获得焦点并弹出键盘。
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        openKeybord(editText, activity);
    }

    public static void openKeybord(EditText editText, Context context) {
        // A field set non-focusable earlier would refuse requestFocus, so both focus modes are
        // switched on first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request: the system may decline to show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 收起键盘并清掉当前焦点的光标。
     */
    public static void hideInputForce(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the window's token, so the keyboard can
        // still be hidden.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (focus != null) {
            // Clearing focus after hiding removes the caret, so the field no longer looks active.
            focus.clearFocus();
        }
    }
}
