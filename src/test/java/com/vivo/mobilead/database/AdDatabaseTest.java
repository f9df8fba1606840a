package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The ad report store on the host's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdDatabaseTest {

    @Test
    public void olderSchemaReplacesNewerFileInsteadOfFailing() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("vivo_ads.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(file, null);
        newer.setVersion(7);
        newer.close();

        DatabaseHelper helper = new DatabaseHelper(app, "vivo_ads.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(4, db.getVersion());
        helper.close();
    }
}
