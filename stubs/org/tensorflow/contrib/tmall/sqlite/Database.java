// Stand-in for the DAI engine's native SQLite database: runs the given SQL on the host's SQLite.
package org.tensorflow.contrib.tmall.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class Database {

    private final SQLiteDatabase db;

    Database(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql, Object[] args) {
        if (args == null) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, args);
        }
    }

    /** Runs an INSERT; returns the new row id, or -1. */
    public long insert(String sql, Object[] args) {
        try (SQLiteStatement statement = compile(sql, args)) {
            return statement.executeInsert();
        }
    }

    /** Runs an UPDATE; returns the number of rows changed. */
    public int update(String sql, Object[] args) {
        try (SQLiteStatement statement = compile(sql, args)) {
            return statement.executeUpdateDelete();
        }
    }

    /** Runs a DELETE; returns the number of rows removed. */
    public int delete(String sql, String[] args) {
        try (SQLiteStatement statement = compile(sql, args)) {
            return statement.executeUpdateDelete();
        }
    }

    public Cursor query(String sql, String[] args) {
        return new Cursor(db.rawQuery(sql, args));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    private SQLiteStatement compile(String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object v = args[i];
                if (v == null) {
                    statement.bindNull(i + 1);
                } else if (v instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) v);
                } else if (v instanceof Double || v instanceof Float) {
                    statement.bindDouble(i + 1, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    statement.bindLong(i + 1, ((Number) v).longValue());
                } else if (v instanceof Boolean) {
                    statement.bindLong(i + 1, (Boolean) v ? 1 : 0);
                } else {
                    statement.bindString(i + 1, v.toString());
                }
            }
        }
        return statement;
    }
}
