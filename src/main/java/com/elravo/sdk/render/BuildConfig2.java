/*
 * Holds fixed build constants for the render module: a release flag set to false, names resolved
 * through StringLookup when the class loads, no flavor, and version code 1.
 */
package com.elravo.sdk.render;

import app.strings.StringLookup;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = StringLookup.lookup("", "");
  @Deprecated
  public static final String APPLICATION_ID = StringLookup.lookup("", "");
  public static final String BUILD_TYPE = StringLookup.lookup("", "");
  public static final String FLAVOR = null;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = StringLookup.lookup("", "");
}
