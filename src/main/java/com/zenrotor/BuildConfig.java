package com.zenrotor;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zenrotor";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 15844;

  public static final String VERSION_NAME = "9.1.0";
}
