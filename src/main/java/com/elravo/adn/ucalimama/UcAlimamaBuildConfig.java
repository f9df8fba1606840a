/*
 * Build constants for the UC Alimama module: debug off, flavor null, version code 1. Its string
 * values come from EventNames.lookup at class load, so they are not compile-time constants.
 */
package com.elravo.adn.ucalimama;

import strings.EventNames;

/**
 * Build constants of this library module.
 */
public final class UcAlimamaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = EventNames.lookup("", "");
  @Deprecated
  public static final String APPLICATION_ID = EventNames.lookup("", "");
  public static final String BUILD_TYPE = EventNames.lookup("", "");
  public static final String FLAVOR = null;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = EventNames.lookup("", "");
}
