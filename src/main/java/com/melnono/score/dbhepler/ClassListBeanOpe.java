/*
 * Static helpers that read and write ClassListBean rows through the DAO of the shared DaoSession
 * that DbManager returns. The upsert methods look a row up by class id. If the row exists it is
 * updated; otherwise the bean is inserted, tagged with the user id read from the key_sp_userid
 * preference, which is an empty string when unset. loadAllForUser and loadPage return only rows
 * whose uid matches, while loadAll returns every row.
 */
package com.melnono.score.dbhepler;

import android.content.Context;

import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.dao.ClassListBeanDao;
import com.melnono.score.utils.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ClassListBeanOpe {



    public static void insert(Context context,ClassListBean classListBean) {
        DbManager.getDaoSession(context).getClassListBeanDao().insert(classListBean);

    }
    public static void insertOrUpdateAll(Context context,List<ClassListBean> classListBeans) {
        if (classListBeans != null && classListBeans.size() > 0) {
            // The user id is read once before the loop and stamped on every row, whether updated
            // or new.
            String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
            for (int i=0;i<classListBeans.size();i++) {
                ClassListBean classListBeanWeb = classListBeans.get(i);
                // This runs one query per incoming bean; queryByClassId returns null when no row
                // has this class id.
                ClassListBean classListBeanLocal = queryByClassId(context,classListBeanWeb.getClassId());
                if (classListBeanLocal != null) {
                        // The stored object is kept and its fields are overwritten from the
                        // incoming one, so it keeps its own database key and the update reaches
                        // the existing row.
                        classListBeanLocal.setHasNoCheck(classListBeanWeb.getHasNoCheck());
                        classListBeanLocal.setHasNoCheckCount(classListBeanWeb.getHasNoCheckCount());
                        classListBeanLocal.setIsScheduleExistFlg(classListBeanWeb.getIsScheduleExistFlg());
                        classListBeanLocal.setUid(uid);
                    classListBeanLocal.setClassId(classListBeanWeb.getClassId());
                    classListBeanLocal.setSchoolTime(classListBeanWeb.getSchoolTime());
                    classListBeanLocal.setNumber(classListBeanWeb.getNumber());
                    classListBeanLocal.setPictureList(classListBeanWeb.getPictureList());
                    classListBeanLocal.setTitle(classListBeanWeb.getTitle());
                    update(context,classListBeanLocal);
                } else {
                    classListBeanWeb.setUid(uid);
                    // New rows get an id from the database, which the DAO writes back into this
                    // bean.
                    insert(context,classListBeanWeb);
                }

            }
        }
    }
    /**
     * 插入或更新一条数据
     *
     * @param classListBean
     */
    public static void save(Context context,ClassListBean classListBean) {
        // save updates when the bean has a key and inserts when it does not, so it never looks at
        // class id the way insertOrUpdate does.
        DbManager.getDaoSession(context).getClassListBeanDao().save(classListBean);
    }

    /**
     * 删除数据
     *
     * @param classListBean
     */
    public static void delete(Context context,ClassListBean classListBean) {
        DbManager.getDaoSession(context).getClassListBeanDao().delete(classListBean);
    }

    /**
     * key is the row's primary key, not its class id.
     */
    public static void deleteByKey(Context context,long key) {
        DbManager.getDaoSession(context).getClassListBeanDao().deleteByKey(key);
    }

    public static void deleteAll(Context context) {
        DbManager.getDaoSession(context).getClassListBeanDao().deleteAll();
    }

    public static void update(Context context,ClassListBean classListBean) {
        DbManager.getDaoSession(context).getClassListBeanDao().update(classListBean);
    }


    public static List<ClassListBean> loadAll(Context context) {
        return DbManager.getDaoSession(context).getClassListBeanDao().queryBuilder().build().list();
    } 
    public static List<ClassListBean> loadAllForUser(Context context) {
        String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
        return DbManager.getDaoSession(context).getClassListBeanDao().queryBuilder().where(ClassListBeanDao.Properties.uid.eq(uid)).build().list();
    }
    public static ClassListBean queryByClassId(Context context,int classId) {
        QueryBuilder<ClassListBean> qb = DbManager.getDaoSession(context).getClassListBeanDao().queryBuilder();
        qb.where(ClassListBeanDao.Properties.classId.eq(classId));
        // unique() returns null when nothing matches and throws if more than one row has this
        // class id, so class ids must stay unique in the table.
        return qb.build().unique();
    }
    public static void insertOrUpdate(Context context,ClassListBean classListBean) {
        ClassListBean classListBeana = queryByClassId(context,classListBean.getClassId());
        String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
        if (classListBeana != null) {
            // When a row exists, the passed bean itself is updated, so its own key decides which
            // row changes, and its uid is not reset.
            update(context,classListBean);
        } else {
            classListBean.setUid(uid);
            insert(context,classListBean);
        }
    }
    public static List<ClassListBean> loadPage(int size,int page,Context context,String uid) {
        // Pages count from 0, and size comes before page in the argument list. With size 10 and
        // page 2, firstResult is 20, so rows 21 to 30 of this user's rows are returned.
        int firstResult=(page)*size;
        return DbManager.getDaoSession(context).getClassListBeanDao().queryBuilder().where(ClassListBeanDao.Properties.uid.eq(uid)).offset(firstResult).limit(size).list();
    }

}
