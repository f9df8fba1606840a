package com.elravo.dai.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tmall.android.dai.DAIConfiguration;
import com.tmall.android.dai.DaiInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tensorflow.contrib.tmall.sqlite.Cursor;

/** The DAI stats database: DaiInitializer hands it the host's context, SqliteDatabase runs on the host's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteDatabaseTest {

    @Test
    public void writesReadsBackAndClosesOnLastRelease() {
        Application app = RuntimeEnvironment.getApplication();
        DaiInitializer.init(app, new DAIConfiguration());

        SqliteDatabase db = new SqliteDatabase();
        db.openNamed("stats");
        db.execSQL("CREATE TABLE page (name TEXT, cost INTEGER)");
        db.beginTransaction();
        db.execSQL("INSERT INTO page (name, cost) VALUES ('home', 12)");
        db.execSQL("INSERT INTO page (name, cost) VALUES ('detail', 30)");
        db.setTransactionSuccessful();
        db.endTransaction();

        Cursor cursor = db.query(false, "page", new String[]{"name"}, "cost > ?", new String[]{"20"},
                null, null, null, null);
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToNext());
        assertEquals("detail", cursor.getString(0));
        cursor.close();

        db.close();
        assertNull(db.query(false, "page", null, null, null, null, null, null, null));
        try {
            db.execSQL("SELECT 1");
            fail("a closed database must refuse work");
        } catch (IllegalStateException expected) {
            // the last reference is gone
        }
    }
}
