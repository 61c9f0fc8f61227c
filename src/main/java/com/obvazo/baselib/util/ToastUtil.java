/*
 * Keeps one centered, short Toast built from the application context and reuses it for every
 * message. Each new text replaces the text on the shared Toast instead of queueing a separate
 * Toast.
 */
package com.obvazo.baselib.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.obvazo.baselib.app.XiaoWuApp;

/**
 * Tips 吐司工具类
 */
public class ToastUtil {

  private static Toast toast;
  private static ToastUtil util;

  /**
   * Double-checked locking creates the single instance lazily on first call.
   */
  public static ToastUtil getIntent() {
    if (util == null) {
      synchronized (ToastUtil.class) {
        if (util == null) {
          util = new ToastUtil();
        }
      }
    }
    return util;
  }

  /**
   * Assigns the static toast field, so the instance must be created through getIntent before any
   * showTextToast call.
   */
  private ToastUtil() {
    toast = Toast.makeText(XiaoWuApp.getApplication(), "", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
  }

  /**
   * Toast提示文本
   */
  public void showTextToast(Context context, String msg) {
    if (TextUtil.isStringNotNull(msg)) {
      showTextToast(msg);
    }
  }

  /**
   * Unlike the two-argument overload, this does not skip blank text.
   */
  public void showTextToast(String msg) {
    toast.setText(msg);
    toast.show();
  }
}
