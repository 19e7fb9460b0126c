package com.lantevel.locationmocker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lantevel.locationmocker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "other";
  public static final int VERSION_CODE = 342;
  public static final String VERSION_NAME = "v3.4.2";
}
