/*
 * Column-name constants and the create statement for the log table. AdDatabase runs it only in
 * onCreate, so the upgrade path from a version below 2 does not add this table.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

public class LogTableSchema {

    public static final String ID = StringLookup.lookup("", "");

    public static final String COLUMN_SLOT_ID = StringLookup.lookup("", "");

    public static final String COLUMN_ACTION = StringLookup.lookup("", "");

    public static final String COLUMN_PLACEMENT = StringLookup.lookup("", "");

    public static final String COLUMN_TIME = StringLookup.lookup("", "");

    public static final String COLUMN_COUNT = StringLookup.lookup("", "");

    public static final String COLUMN_LAST_UPDATE = StringLookup.lookup("", "");

    public static final String ACTION = StringLookup.lookup("", "");

    public static final String COLUMN_ACTION_ID = StringLookup.lookup("", "");

    public static final String COLUMN_EXTRA = StringLookup.lookup("", "");

    /**
     * Built once at class load, the first column carries all three addColumn markers (primary key,
     * not null and autoincrement), and seven plain columns follow, giving eight columns in all.
     */
    public static final String CREATE_TABLE_SQL = SqlHelper.builder(StringLookup.lookup("", ""))
            .addColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), true, true, true)
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .build();

}
