// Stand-in for the DAI engine's native SQLite manager: opens databases on the host's SQLite.
package org.tensorflow.contrib.tmall.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /** Opens (creating if needed) the database file at this path. */
    public Database openOrCreateDatabase(String path) {
        return new Database(SQLiteDatabase.openOrCreateDatabase(path, null));
    }
}
