package com.melmevel.android.a6;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melmevel.android.a6";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1010090;
  public static final String VERSION_NAME = "1.1";
}
