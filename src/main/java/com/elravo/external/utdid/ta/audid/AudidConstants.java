/*
 * Holds two shared string constants resolved through StringLookup when the class loads.
 */
package com.elravo.external.utdid.ta.audid;

import app.strings.StringLookup;

public class AudidConstants {

    public final static String CACHE_KEY = StringLookup.lookup("","");

    public final static String PREF_KEY = StringLookup.lookup("","");
}
