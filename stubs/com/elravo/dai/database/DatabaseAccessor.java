// Stand-in for the Noah SDK's DAI database interface (vendor SDK not served): what SqliteDatabase implements.
package com.elravo.dai.database;

import android.content.ContentValues;

import org.tensorflow.contrib.tmall.sqlite.Cursor;

public interface DatabaseAccessor {
    void open(String dbDir, String dbName);

    void openNamed(String dbName);

    void close();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    void execSQL(String sql);

    long insert(String table, ContentValues values);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy, String limit);
}
