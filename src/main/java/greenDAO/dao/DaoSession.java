/*
 * Holds one DAO per entity for a single session, built from the configs that DaoMaster registered.
 * Each config is cloned before its identity scope is set up, so separate sessions keep separate
 * entity caches. registerDao links each entity class to its DAO so that the session's generic
 * calls can route by class.
 */
package greenDAO.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import greenDAO.bean.LatelyVideo;
import greenDAO.bean.VideoEntity;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoEntityDaoConfig;
    private final DaoConfig latelyVideoDaoConfig;

    private final VideoEntityDao videoEntityDao;
    private final LatelyVideoDao latelyVideoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and clone then throws, if DaoMaster did not register VideoEntityDao.
        videoEntityDaoConfig = daoConfigMap.get(VideoEntityDao.class).clone();
        videoEntityDaoConfig.initIdentityScope(type);

        latelyVideoDaoConfig = daoConfigMap.get(LatelyVideoDao.class).clone();
        latelyVideoDaoConfig.initIdentityScope(type);

        videoEntityDao = new VideoEntityDao(videoEntityDaoConfig, this);
        latelyVideoDao = new LatelyVideoDao(latelyVideoDaoConfig, this);

        registerDao(VideoEntity.class, videoEntityDao);
        registerDao(LatelyVideo.class, latelyVideoDao);
    }
    
    /**
     * Empties both identity caches, so later loads build objects from the rows again instead of
     * returning ones already held.
     */
    public void clear() {
        videoEntityDaoConfig.getIdentityScope().clear();
        latelyVideoDaoConfig.getIdentityScope().clear();
    }

    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }

    public LatelyVideoDao getLatelyVideoDao() {
        return latelyVideoDao;
    }

}
