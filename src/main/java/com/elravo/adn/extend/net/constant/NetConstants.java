/*
 * Holds six string constants, each resolved once through StringLookup when the class is first
 * initialized, so every later read sees that same value.
 */
package com.elravo.adn.extend.net.constant;

import app.strings.StringLookup;

public class NetConstants {

    public static final String TEXT_ONE = StringLookup.lookup("", "");

    public static final String TEXT_TWO = StringLookup.lookup("",
            "");

    public static final String TEXT_THREE = StringLookup.lookup("",
            "");

    public static final String TEXT_FOUR = StringLookup.lookup("", "");

    public static final String TEXT_FIVE = StringLookup.lookup("", "");

    public static final String TEXT_SIX = StringLookup.lookup("", "");

}
