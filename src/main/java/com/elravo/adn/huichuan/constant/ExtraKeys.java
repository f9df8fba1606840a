/*
 * Holds two string key constants, each resolved through StringLookup when the class loads.
 */
package com.elravo.adn.huichuan.constant;

import app.strings.StringLookup;

public class ExtraKeys {

    public static final String keyCache = StringLookup.lookup("", "");
    public static final String keyTag = StringLookup.lookup("", "");
}
