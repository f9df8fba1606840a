/*
 * Declares the page and index table names, each resolved once through StringLookup when the class
 * loads.
 */
package com.elravo.dai.database;

import app.strings.StringLookup;

public class DatabaseConstants {

    public static final String pageTableName = StringLookup.lookup("", "");
    public static final String indexTableName = StringLookup.lookup("", "");
}
