package com.obvazo.baselib.util;

import java.util.Objects;

/**
 * Tips 辅助工具类
 */

public class Utils {

  /**
   * 上次点击时间
   */
  private static long lastClickTime;
  private static final int MIN_CLICK_DELAY_TIME = 1000;

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    // Returns the same reference so it can be checked and assigned in one expression.
    return Objects.requireNonNull(reference, errorMessage);
  }

  /**
   * str为null或者为空字符串
   */
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * 判断距上次点击是否已超过最小点击间隔
   *
   * @return 已超过最小间隔时为true，快速点击时为false
   */
  public static boolean isFastClick() {
    // True when at least 1000 ms have passed since the previous call; every call, including
    // rejected ones, resets the timestamp.
    boolean flag = false;
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
      flag = true;
    }
    lastClickTime = curClickTime;
    return flag;
  }

  public static String getNotNullString(String value) {
    return value != null ? value : "";
  }

}
