/*
 * Holds fixed build constants for the library: looked-up package, application ID, build type and
 * version name, version code 1, no flavor, and DEBUG false.
 */
package com.elravo.plugin.dai.library;

import app.strings.StringLookup;

public final class LibraryBuildConfig {
    
    public static final String LIBRARY_PACKAGE_NAME = StringLookup.lookup("", "");
    
    @Deprecated
    public static final String APPLICATION_ID = StringLookup.lookup("", "");
    public static final String BUILD_TYPE = StringLookup.lookup("", "");
    public static final String FLAVOR = null;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = StringLookup.lookup("", "");
    public static final boolean DEBUG = false;
}
