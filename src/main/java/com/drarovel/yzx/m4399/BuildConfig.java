package com.drarovel.yzx.m4399;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.drarovel.yzx.m4399";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_4399";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "4.0.0";
}
