package com.obvazo.mainlib.util;

/**
 * Holds shared string keys, implicitly public static final as interface fields.
 */
public interface AppConstants {
   /**
    * 微信
    */
   String WX_APP_ID = "YOUR_WX_APP_ID";
   String WX_APP_SECRET="YOUR_WX_APP_SECRET";
   String AUTH_SECRET = "YOUR_AUTH_SECRET";

}
