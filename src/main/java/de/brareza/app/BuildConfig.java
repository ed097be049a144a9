package de.brareza.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.brareza.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lotto24_de";
  public static final int VERSION_CODE = 1600000067;
  public static final String VERSION_NAME = "7.2.2";
}
