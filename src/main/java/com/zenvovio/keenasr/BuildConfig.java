package com.zenvovio.keenasr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvovio.keenasr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fat";
  public static final String BUILD_TIME = "27678212";
  public static final String VERSION_NAME = "1.0_RC4";
  public static final String GIT_HASH = "48645983163545bb642025fde280229764c14e08";
}
