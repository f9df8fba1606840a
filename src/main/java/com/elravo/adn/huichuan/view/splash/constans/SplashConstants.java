/*
 * Holds ten public string constants, each resolved through StringLookup once, when the class is
 * initialised.
 */
package com.elravo.adn.huichuan.view.splash.constans;

import app.strings.StringLookup;

public class SplashConstants {
     /**
      * Any cost or failure of these lookups occurs on first access to any field of this class.
      */
     public static final String KEY_FIRST = StringLookup.lookup("", "");
     public static final String KEY_SECOND = StringLookup.lookup("", "");
     public static final String KEY_THIRD = StringLookup.lookup("", "");
     public static final String KEY_FOURTH = StringLookup.lookup("", "");
     public static final String KEY_FIFTH = StringLookup.lookup("", "");
     public static final String KEY_SIXTH = StringLookup.lookup("", "");
     public static final String KEY_SEVENTH = StringLookup.lookup("", "");
     public static final String KEY_EIGHTH = StringLookup.lookup("", "");
     public static final String KEY_NINTH = StringLookup.lookup("", "");
     public static final String KEY_TENTH = StringLookup.lookup("", "");
}
