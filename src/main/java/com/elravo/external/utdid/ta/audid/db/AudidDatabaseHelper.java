/*
 * Shares one reference-counted SQLite connection among callers. getWritableDatabase opens it on
 * first use and counts each acquisition, and releaseDatabase counts each release. When the count
 * reaches zero, a close task is scheduled for 30 seconds later. Each getWritableDatabase call must
 * be paired with one releaseDatabase call on a non-null database, or the count never returns to
 * zero and the connection stays open. The delayed close only takes effect if nobody has reacquired
 * the database in the meantime.
 */
package com.elravo.external.utdid.ta.audid.db;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.audid.utils.TaskScheduler;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class AudidDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    /**
     * Number of outstanding acquisitions; the close task only closes the connection while this is
     * zero.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private CloseTask closeTask = new CloseTask();
    /**
     * Most recently scheduled close. It is cancelled and replaced each time the count falls to
     * zero, so an older pending close does not fire after a newer release.
     */
    private Future<?> pendingClose;
    private static final int DB_VERSION = 2;

    public AudidDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            if (database == null) {
                // Opens lazily; later calls reuse this connection until CloseTask sets the field
                // back to null.
                database = super.getWritableDatabase();
            }
            openCount.incrementAndGet();
        } catch (Throwable t) {
            // On failure the count is not incremented, and the previous reference, possibly null,
            // is returned.
            Logger2.warn(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), t);
        }
        return database;
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onOpen(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The query's result is never read. The cursor is closed right away and errors are
            // swallowed, so super.onOpen still runs.
            cursor = db.rawQuery(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null);
        } catch (Throwable ignored) {
        }
        closeCursor(cursor);
        super.onOpen(db);
    }

    public synchronized void releaseDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            // Close the database 30 s after the last user released it
            if (openCount.decrementAndGet() == 0) {
                Future<?> future = pendingClose;
                if (future != null) {
                    future.cancel(false);
                }
                pendingClose = TaskScheduler.getInstance().schedule(null, closeTask, 30000L);
            }
        } catch (Throwable ignored) {
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    class CloseTask implements Runnable {
        CloseTask() {
        }

        public void run() {
            synchronized (AudidDatabaseHelper.this) {
                // Checks the count again under the helper's lock, because a caller may have
                // acquired the database after this close was scheduled, and in that case the
                // connection must stay open.
                if (AudidDatabaseHelper.this.openCount.get() == 0 && AudidDatabaseHelper.this.database != null) {
                    AudidDatabaseHelper.this.database.close();
                    AudidDatabaseHelper.this.database = null;
                }
            }
        }
    }
}
