// Stand-in for the Qy ad SDK's database connection: one SQLite file under the app's databases.
package com.norvabex.sspsdk.download.database;

import android.database.sqlite.SQLiteDatabase;

import com.norvabex.sspsdk.log.AppContext;

public final class DbConnection {
    private static final String NAME = "qy_sdk.db";
    private static DbConnection instance;
    private SQLiteDatabase database;

    private DbConnection() {
    }

    public static synchronized DbConnection getInstance() {
        if (AppContext.getContext() == null) {
            return null;
        }
        if (instance == null) {
            instance = new DbConnection();
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = AppContext.getContext().openOrCreateDatabase(NAME, 0, null);
            } catch (Exception e) {
                database = null;
            }
        }
        return database;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
