package com.velvotia.stratusperson;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velvotia.stratusperson";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "1.4.4";
  public static final String RESOURCE_BASE = "https://api.appserver.example";
  public static final String SERVER_BASE = "https://api.appserver.example/api";
}
