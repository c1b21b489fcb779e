package com.valbenex.lovebird;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valbenex.lovebird";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "valbenex";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.0.1";
}
