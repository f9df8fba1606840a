/*
 * Shared int codes for type and mode, plus string keys. The string keys are resolved through
 * StringLookup when the class loads.
 */
package com.elravo.adn.base.constant;

import app.strings.StringLookup;

public class AdnConstants {


    /**
     * TYPE_NONE uses 0, so a zero or unset int reads as no type.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * MODE_DEFAULT is also 0, so an unset mode falls back to the default.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    public static final String KEY_Q = StringLookup.lookup("","");

    public static final String KEY_R = StringLookup.lookup("","");


    public static final String KEY_S = StringLookup.lookup("","");

    public static final String KEY_T = StringLookup.lookup("","");

}
