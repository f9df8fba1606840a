/*
 * Holds fixed build values for this module. The debug flag and the version numbers are literal
 * compile-time constants, so callers inline them, while the package, build type and version names
 * come from StringLookup when the class loads.
 */
package com.elravo;

import app.strings.StringLookup;

public final class NoahBuildConfig {
  public NoahBuildConfig() { }
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = StringLookup.lookup("","");
  @Deprecated
  public static final String APPLICATION_ID = StringLookup.lookup("","");
  public static final String BUILD_TYPE = StringLookup.lookup("","");
  /**
   * FLAVOR is always null, so code that reads it must handle null rather than an empty string.
   */
  public static final String FLAVOR = null;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = StringLookup.lookup("","");
  public static final int SDK_VERSION_CODE = 90;
  public static final String SDK_VERSION_NAME = StringLookup.lookup("","");
}
