/*
 * Column-name constants and the create statement for the slot table, which DatabaseHelper runs on
 * creation and after every version change.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

public class SlotTableSchema {

    public static final String TABLE_NAME = StringLookup.lookup("", "");

    public static final String COLUMN_SLOT_ID = StringLookup.lookup("", "");

    public static final String COLUMN_TASK_ID = StringLookup.lookup("", "");

    public static final String COLUMN_DATA = StringLookup.lookup("", "");

    public static final String COLUMN_TIME = StringLookup.lookup("", "");

    public static final String COLUMN_MODIFIED = StringLookup.lookup("", "");

    public static final String COLUMN_EXTRA = StringLookup.lookup("", "");

    public static final String COLUMN_ID = StringLookup.lookup("", "");

    /**
     * Built once at class load, the first column is marked primary key only, with neither not-null
     * nor autoincrement, and five plain columns follow. Column names come from their own lookups,
     * not from the constants above, so changing a constant does not change this statement.
     */
    public static final String CREATE_TABLE_SQL = SqlHelper.builder(StringLookup.lookup("", ""))
            .addColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), true, false, false)
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .appendColumn(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            .build();
}
