/*
 * Per-session holder of the DiaryInfoDao, built from the config map that a DiaryDaoMaster
 * registered. It registers that DAO under RecordData, so the generic session methods send
 * RecordData operations to it.
 */
package app.db;

import com.teltavio.qtmm.mian.dao.DiaryInfoDao;

import app.model.RecordData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DiaryDaoSession extends AbstractDaoSession {

    private final DaoConfig diaryInfoDaoConfig;

    private final DiaryInfoDao diaryInfoDao;


    public DiaryDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope stays apart from other sessions. This throws if
        // DiaryInfoDao was never registered in the map.
        diaryInfoDaoConfig = daoConfigMap.get(DiaryInfoDao.class).clone();
        diaryInfoDaoConfig.initIdentityScope(type);

        diaryInfoDao = new DiaryInfoDao(diaryInfoDaoConfig, this);

        registerDao(RecordData.class, diaryInfoDao);
    }

    public DiaryInfoDao getDiaryInfoDao() {
        return diaryInfoDao;
    }
}
