/*
 * Turns a cursor into one flat map from column name to value and closes the cursor afterward.
 * readCursor guards and closes, readAllRows walks the rows, and readRow converts each column by
 * its type. All rows merge into one map, so a later row's value replaces an earlier one for the
 * same column.
 */
package com.oplus.instant.router.dispatch;

import app.strings.StringLookup;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class CursorMapper {

    /**
     * Returns null for a null or closed cursor or when reading throws, and an empty map for a
     * cursor with no rows; an open cursor is closed in every case.
     */
    public static Map<String, Object> readCursor(Cursor cursor) {
        Map<String, Object> back = null;
        if (cursor == null || cursor.isClosed()) {
            return back;
        }
        try {
            back = readAllRows(cursor);
        } catch (Throwable e) {
            RouterLogger.logException(StringLookup.lookup("", ""), e);
        } finally {
            try {
                cursor.close();
            } catch (Throwable e) {
                RouterLogger.logException(StringLookup.lookup("", ""), e);
            }
        }
        return back;
    }

    private static Map<String, Object> readAllRows(Cursor cursor) throws Throwable {
        Map<String, Object> back = new HashMap<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Map<String, Object> r = readRow(cursor);
                back.putAll(r);
            } while (cursor.moveToNext());
        }
        return back;
    }

    private static Map<String, Object> readRow(Cursor cursor) {
        Map<String, Object> r = new HashMap<>();
        for (String fieldName : cursor.getColumnNames()) {
            Object value = null;
            int index = cursor.getColumnIndex(fieldName);
            int fieldType = cursor.getType(index);
            // Integers become Long and floats Double; a null column is skipped, so the map keeps
            // any earlier row's value for it.
            switch (fieldType) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(index);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(index);
                    r.put(fieldName, value);
                    continue;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getDouble(index);
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(index);
                    break;
                case Cursor.FIELD_TYPE_NULL:
                default:
                    // null columns are left out
                    continue;
            }
            r.put(fieldName, value);
        }
        return r;
    }

}
