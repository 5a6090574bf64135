package com.qm.fw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qm.fw";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 125;
  public static final String VERSION_NAME = "1.25";
  // Field from default config.
  public static final String BASE_URL = "https://app.legalapp.example/";
  // Field from default config.
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
