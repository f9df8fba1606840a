/*
 * Holds three parameter key constants, each resolved once through StringLookup when the class is
 * first loaded.
 */
package com.elravo.adn.huichuan.constant;

import app.strings.StringLookup;

public class ParamKeys {

    public static final String keyPrimary = StringLookup.lookup("", "");
    public static final String keySecondary = StringLookup.lookup("", "");
    public static final String keyTertiary = StringLookup.lookup("", "");
}
