/*
 * Reads login state, user profile, OSS settings and onboarding flags stored under the key
 * constants below, through the storage helpers inherited from BaseSPUtil. The three object getters
 * cast whatever is stored under their key to the expected bean. If nothing is stored, or the read
 * or cast throws, the OSS and user getters fall back to a new empty bean, while the login getter
 * returns null.
 */
package com.obvazo.baselib.util;

import android.content.Context;

import com.obvazo.baselib.bean.LoginDataBean;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UserInfoBean;

public class SPUtil extends BaseSPUtil {

  public static final String KEY_IS_FIRST = "isFirst";
  public static final String KEY_IS_FIRST_ENTER = "isFirstEnter";
  public static final String KEY_LOGIN_DATA = "login_data";
  public static final String KEY_USER_INFO = "user_info";
  public static final String KEY_OSS_DATA = "oss_data";
  public static final String KEY_IS_WRITE_MY_INFO = "isWriteMyInfo";
  public static final String KEY_HAVE_PLANNER = "is_have_planner"; // 是否已选择规划师
  public static final String KEY_DEVICE_ID = "deviceId";

  public static boolean isFirst(Context context) {
    return getBoolean(context, KEY_IS_FIRST, false);
  }

  public static boolean isFirstEnter(Context context) {
    return getBoolean(context, KEY_IS_FIRST_ENTER, true);
  }

  /**
   * Callers always get a non-null entity, so a missing or unreadable entry looks the same as an
   * empty configuration.
   */
  public static OSSInfoEntity getOssData(Context context) {
    try {
      Object saveObj = getObject(context, KEY_OSS_DATA);
      if (saveObj != null) {
        return (OSSInfoEntity) saveObj;
      } else {
        return new OSSInfoEntity();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new OSSInfoEntity();
    }
  }

  /**
   * Like getOssData, this never returns null, so "no saved user" shows up as a blank UserInfoBean.
   */
  public static UserInfoBean getUserInfoBean(Context context) {
    try {
      Object saveObj = getObject(context, KEY_USER_INFO);
      if (saveObj != null) {
        return (UserInfoBean) saveObj;
      } else {
        return new UserInfoBean();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new UserInfoBean();
    }
  }

  /**
   * Unlike the other two getters this returns null when nothing is saved or reading fails, so
   * callers must null-check before use.
   */
  public static LoginDataBean getLoginDataBean(Context context) {
    try {
      Object saveObj = getObject(context, KEY_LOGIN_DATA);
      if (saveObj != null) {
        return (LoginDataBean) saveObj;
      } else {
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static boolean isPlanner(Context context) {
    return getBoolean(context, KEY_HAVE_PLANNER, false);
  }

}
