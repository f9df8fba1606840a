/*
 * Hands out one shared DiaryDaoSession through a lazily created singleton. The first getInstance
 * call opens a writable database through DiaryDaoMaster's DevOpenHelper on the application
 * context. It then wraps that database in a DiaryDaoMaster and opens the single session that later
 * callers reuse.
 */
package app.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.android.base.application.BaseApp;

import app.strings.StringLookup;

public class DaoManager {

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check also sees the
     * fully built fields.
     */
    private static volatile DaoManager instance = null;

    static {
        StringLookup.lookup("", "");
    }

    private DiaryDaoMaster daoMaster;//数据库管理者
    private DiaryDaoSession daoSession;//数据连接的会话

    private DaoManager() {
        if (instance == null) {
            SQLiteOpenHelper helper = new DiaryDaoMaster.DevOpenHelper(BaseApp.instance(), StringLookup.lookup("", ""));
            this.daoMaster = new DiaryDaoMaster(helper.getWritableDatabase());
            this.daoSession = daoMaster.newSession();
        }
    }


    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public DiaryDaoSession getDaoSession() {
        return daoSession;
    }

}
