package com.obvazo.baselib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String END_POINT_FORIMG = "oss.app.example";
  public static final String BASE_URL = "https://api.app.example";
  public static final String BASE_H5_URL = "https://h5.app.example/";
  public static final String BASE_WEBSOCKET_URL = "wss://message.app.example/message/1/";

  public static final String TRTCSDKAPPID = "YOUR_TRTC_SDK_APP_ID";

  public static final String BUCKET_NAME = "example-bucket";

  public static final String LIBRARY_PACKAGE_NAME = "com.obvazo.baselib";
  public static final String BUILD_TYPE = "release";
}
