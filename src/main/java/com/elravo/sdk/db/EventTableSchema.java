/*
 * Column-name constants and the create statement for the event table, which AdDatabase runs on a
 * fresh install and again when upgrading from a version below 2.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

public class EventTableSchema {

    public static final String ID = StringLookup.lookup("", "");

    public static final String COLUMN_SLOT_ID = StringLookup.lookup("", "");

    public static final String COLUMN_ACTION = StringLookup.lookup("", "");

    public static final String COLUMN_PLACEMENT = StringLookup.lookup("", "");

    public static final String COLUMN_TIME = StringLookup.lookup("", "");

    public static final String COLUMN_COUNT = StringLookup.lookup("", "");

    public static final String COLUMN_KEY = StringLookup.lookup("", "");

    /**
     * Built once at class load, the first column is marked primary key and autoincrement but gets
     * no not-null marker, and four plain columns follow it.
     */
    public static final String CREATE_TABLE_SQL = SqlHelper.builder(StringLookup.lookup("", ""))
            .addColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), true, false, true)
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .build();

}
