package com.aldevik.tribe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.aldevik.tribe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "1.5.4";
  public static final String IM_URL = "https://chat-proxy-us-east.stream-io-api.com/";
  public static final String BRAZE_KEY = "YOUR_BRAZE_KEY";
  public static final String IM_GETSTREAM_KEY = "YOUR_GETSTREAM_KEY";
  public static final String LAUNCH_DARKLY_KEY = "YOUR_LAUNCH_DARKLY_KEY";
}
