/*
 * Holds one DAO per entity for one session over the database. The constructor clones each DAO
 * config from the map DaoMaster built, so this session's identity scope (the cache from key to
 * loaded entity) is its own. It then builds Folder_DataDao and Tiles_DataDao on those clones and
 * registers them by entity class, so the generic session methods can find the right DAO. clear
 * empties both caches, after which loads build fresh entity objects.
 */
package com.pelletro.ninechartas.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelletro.ninechartas.Enity.Folder_Data;
import com.pelletro.ninechartas.Enity.Tiles_Data;

import com.pelletro.ninechartas.greenDao.Folder_DataDao;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folder_DataDaoConfig;
    private final DaoConfig tiles_DataDaoConfig;

    private final Folder_DataDao folder_DataDao;
    private final Tiles_DataDao tiles_DataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched so sessions do not share a cache; if the
        // class was not registered, get returns null and this line throws.
        folder_DataDaoConfig = daoConfigMap.get(Folder_DataDao.class).clone();
        folder_DataDaoConfig.initIdentityScope(type);

        tiles_DataDaoConfig = daoConfigMap.get(Tiles_DataDao.class).clone();
        tiles_DataDaoConfig.initIdentityScope(type);

        folder_DataDao = new Folder_DataDao(folder_DataDaoConfig, this);
        tiles_DataDao = new Tiles_DataDao(tiles_DataDaoConfig, this);

        registerDao(Folder_Data.class, folder_DataDao);
        registerDao(Tiles_Data.class, tiles_DataDao);
    }
    
    /**
     * Only drops cached entity objects; no rows in the database change.
     */
    public void clear() {
        folder_DataDaoConfig.clearIdentityScope();
        tiles_DataDaoConfig.clearIdentityScope();
    }

    public Folder_DataDao getFolder_DataDao() {
        return folder_DataDao;
    }

    public Tiles_DataDao getTiles_DataDao() {
        return tiles_DataDao;
    }

}
