package com.fenmelio.appconsent.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.fenmelio.appconsent.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodPremium";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "1.1.7";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_cmp = "premium";
}
