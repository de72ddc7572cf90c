package com.brivatec.snowball;

/**
 * Build values the code reads under this package; same values as
 * com.project.snowballs.snowballs.BuildConfig.
 */
public final class BuildConfig {
  public static final boolean DEBUG = com.project.snowballs.snowballs.BuildConfig.DEBUG;
  public static final String BUILD_TYPE = com.project.snowballs.snowballs.BuildConfig.BUILD_TYPE;
  public static final String FLAVOR = com.project.snowballs.snowballs.BuildConfig.FLAVOR;
}
