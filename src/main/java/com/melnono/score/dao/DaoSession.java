/*
 * Creates one greenDAO DAO for each of the four course entity types and registers each one against
 * its entity class in this session. The constructor clones every DaoConfig from the supplied map
 * and then initialises the identity scope on the clone. That way each session gets its own entity
 * cache and the configurations in the map stay untouched. Each DAO receives its cloned config and
 * this session, and the getters hand out the instances created here.
 */
package com.melnono.score.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.PictureListBean;
import com.melnono.score.courses.bean.ScheduleBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig classListBeanDaoConfig;
    private final DaoConfig classScheduleBeanDaoConfig;
    private final DaoConfig pictureListBeanDaoConfig;
    private final DaoConfig scheduleBeanDaoConfig;

    private final ClassListBeanDao classListBeanDao;
    private final ClassScheduleBeanDao classScheduleBeanDao;
    private final PictureListBeanDao pictureListBeanDao;
    private final ScheduleBeanDao scheduleBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that is missing from the map, and clone would then
        // throw, so the map must hold a config for all four DAO classes.
        classListBeanDaoConfig = daoConfigMap.get(ClassListBeanDao.class).clone();
        // The identity scope type decides whether loaded entities are cached by key; initialising
        // it on the clone keeps that cache private to this session.
        classListBeanDaoConfig.initIdentityScope(type);

        classScheduleBeanDaoConfig = daoConfigMap.get(ClassScheduleBeanDao.class).clone();
        classScheduleBeanDaoConfig.initIdentityScope(type);

        pictureListBeanDaoConfig = daoConfigMap.get(PictureListBeanDao.class).clone();
        pictureListBeanDaoConfig.initIdentityScope(type);

        scheduleBeanDaoConfig = daoConfigMap.get(ScheduleBeanDao.class).clone();
        scheduleBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each one is given this session.
        classListBeanDao = new ClassListBeanDao(classListBeanDaoConfig, this);
        classScheduleBeanDao = new ClassScheduleBeanDao(classScheduleBeanDaoConfig, this);
        pictureListBeanDao = new PictureListBeanDao(pictureListBeanDaoConfig, this);
        scheduleBeanDao = new ScheduleBeanDao(scheduleBeanDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update, delete and load
        // calls route an entity to the matching DAO.
        registerDao(ClassListBean.class, classListBeanDao);
        registerDao(ClassScheduleBean.class, classScheduleBeanDao);
        registerDao(PictureListBean.class, pictureListBeanDao);
        registerDao(ScheduleBean.class, scheduleBeanDao);
    }

    public ClassListBeanDao getClassListBeanDao() {
        return classListBeanDao;
    }

    public ClassScheduleBeanDao getClassScheduleBeanDao() {
        return classScheduleBeanDao;
    }

    public ScheduleBeanDao getScheduleBeanDao() {
        return scheduleBeanDao;
    }

}
