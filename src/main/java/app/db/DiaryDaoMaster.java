/*
 * Schema root for the diary database at version 1, with DiaryInfoDao as its only registered DAO.
 * DaoManager passes in a SQLiteDatabase from DevOpenHelper, and the master wraps it as a greenDAO
 * Database. Sessions are built from the master's shared config map. The helpers create the tables
 * on first open and rebuild them on any version change.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.teltavio.qtmm.mian.dao.DiaryInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.strings.StringLookup;

public class DiaryDaoMaster extends AbstractDaoMaster {

    public DiaryDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DiaryDaoMaster(Database db) {
        // Schema version 1, the same version that AbstractOpenHelper passes to the framework
        // helper.
        super(db, 1);
        registerDaoClass(DiaryInfoDao.class);
    }

    public DiaryDaoSession newSession() {
        // Uses a session-wide identity scope, so an entity loaded twice through one session comes
        // back as the same cached object.
        return new DiaryDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DiaryDaoSession newSession(IdentityScopeType type) {
        return new DiaryDaoSession(db, type, daoConfigMap);
    }


    public static void createAllTables(Database db, boolean ifNotExists) {
        DiaryInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DiaryInfoDao.dropTable(db, ifExists);
    }

    public static abstract class AbstractOpenHelper extends DatabaseOpenHelper {
        public AbstractOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // ifNotExists is false because onCreate runs only for a database with no tables,
            // either fresh or just emptied by onUpgrade.
            DiaryDaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends AbstractOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(StringLookup.lookup("", ""), StringLookup.lookup("",
                    "") + oldVersion + StringLookup.lookup("", "")
                    + newVersion + StringLookup.lookup("", ""));
            // Dropping and recreating every table means that an upgrade, for example from 1 to 2,
            // discards all stored diary rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
