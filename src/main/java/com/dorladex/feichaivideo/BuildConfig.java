package com.dorladex.feichaivideo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorladex.feichaivideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pp";
  public static final int VERSION_CODE = 1002;
  public static final String VERSION_NAME = "1.1.0";
}
