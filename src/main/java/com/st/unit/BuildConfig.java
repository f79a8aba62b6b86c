package com.st.unit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.st.unit";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1024;
  public static final String VERSION_NAME = "SmartCommunity-v1.0.24";
}
