/*
 * Opens a version-1 SQLite database, creates its schema from one looked-up SQL statement, and
 * rebuilds it on upgrade by running another statement and then onCreate. deleteById removes a
 * single row by id, holding the helper's own lock, and logs any failure instead of throwing it.
 */
package app.cache.retry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.StringLookup;
import util.log.LogUtils;

public class EventDbHelper extends SQLiteOpenHelper {
    public EventDbHelper(Context context) {
        // The database name comes from StringLookup; raising the version number above 1 is what
        // makes onUpgrade run.
        super(context, StringLookup.lookup("", ""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String sql = StringLookup.lookup("", "");
        if (LogUtils.debugEnabled) {
            String str = StringLookup.lookup("", "") + sql;
            LogUtils.logDebug(StringLookup.lookup("", ""), str);
        }

        database.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (LogUtils.debugEnabled) {
            String str = StringLookup.lookup("", "") + oldVersion + StringLookup.lookup("", "") + newVersion;
            LogUtils.logDebug(StringLookup.lookup("", ""), str);
        }

        // One looked-up statement runs, then onCreate runs the creation SQL again, so an upgrade
        // rebuilds the schema rather than altering it step by step.
        db.execSQL(StringLookup.lookup("", ""));
        onCreate(db);
    }

    public synchronized void deleteById(long rowId) {
        // A negative id returns at once without opening the database.
        if (rowId < 0) return;
        SQLiteDatabase db;
        // An open failure is logged and the delete is skipped, so callers never see an exception
        // from this method.
        try {
            db = getWritableDatabase();
        } catch (Throwable t) {
            LogUtils.logThrowable(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), t);
            return;
        }
        try {
            int rows = db.delete(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    new String[]{String.valueOf(rowId)});
            if (LogUtils.debugEnabled) {
                LogUtils.logDebug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + rowId + StringLookup.lookup("", "") + rows);
            }
        } catch (Throwable t) {
            LogUtils.logThrowable(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), t);
        }
    }
}
