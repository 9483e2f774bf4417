/*
 * Static helpers for ClassScheduleBean rows, using the DAO from DbManager's shared session. A
 * schedule row is found by the pair of class id and date: the upsert methods look that pair up,
 * update the row when found and otherwise insert. The caller's class id is set on inserted beans
 * and on rows updated in bulk. Reads filter by class id or page through every row; nothing here
 * filters by user id.
 */
package com.melnono.score.dbhepler;

import android.content.Context;

import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.dao.ClassScheduleBeanDao;
import com.melnono.score.utils.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ClassScheduleBeanOpe {
    public static void insert(Context context,ClassScheduleBean classScheduleBean) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().insert(classScheduleBean);
    }
    public static void insertOrUpdateAll(Context context,List<ClassScheduleBean> classScheduleBeans,Integer classId) {
        if (classScheduleBeans != null && classScheduleBeans.size() > 0) {
            String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
            for (int i=0;i<classScheduleBeans.size();i++) {
                ClassScheduleBean classScheduleBeanWeb = classScheduleBeans.get(i);
                // The match uses the classId argument, not the item's own class id, together with
                // the item's date, so the list is expected to hold schedules for one class.
                ClassScheduleBean classScheduleBeanLocal = queryByClassIdAndDate(context,classId, classScheduleBeans.get(i).getDate());
                if (classScheduleBeanLocal != null) {
                    // The found row keeps its key; its class id, date and schedule list are
                    // replaced from the incoming item.
                    classScheduleBeanLocal.setClassId(classId);
                    classScheduleBeanLocal.setDate(classScheduleBeanWeb.getDate());
                    classScheduleBeanLocal.setScheduleBeanList(classScheduleBeanWeb.getScheduleBeanList());
                    update(context,classScheduleBeanLocal);
                } else {
                    // New items take the caller's class id before insert, so they will match this
                    // same lookup next time.
                    classScheduleBeanWeb.setClassId(classId);
                    insert(context,classScheduleBeanWeb);
                }

            }
        }
    }

    /**
     * save updates when the bean has a key and inserts when it does not, without checking class id
     * or date.
     */
    public static void save(Context context,ClassScheduleBean classScheduleBean) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().save(classScheduleBean);
    }
    public static void delete(Context context,ClassScheduleBean classScheduleBean) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().delete(classScheduleBean);
    }

    public static void deleteByKey(Context context,long key) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().deleteByKey(key);
    }

    public static void deleteAll(Context context) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().deleteAll();
    }

    public static void update(Context context,ClassScheduleBean classScheduleBean) {
        DbManager.getDaoSession(context).getClassScheduleBeanDao().update(classScheduleBean);
    }


    public static List<ClassScheduleBean> loadAll(Context context) {
        return DbManager.getDaoSession(context).getClassScheduleBeanDao().queryBuilder().build().list();
    } 
    /**
     * With an int argument the int overload below is chosen instead; both return the same rows for
     * a class id.
     */
    public static List<ClassScheduleBean> loadByClassId(Context context,Integer classId) {
        String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
        return DbManager.getDaoSession(context).getClassScheduleBeanDao().queryBuilder().where(
                ClassScheduleBeanDao.Properties.classId.eq(classId)
        ).build().list();
    }
    /**
     * unique() returns null for no match and throws when two rows share the same class id and
     * date, so that pair must stay unique.
     */
    public static ClassScheduleBean queryByClassIdAndDate(Context context,int classId,String date) {
        QueryBuilder<ClassScheduleBean> qb = DbManager.getDaoSession(context).getClassScheduleBeanDao().queryBuilder();
        qb.where(ClassScheduleBeanDao.Properties.classId.eq(classId),ClassScheduleBeanDao.Properties.date.eq(date));
        return qb.build().unique();
    }
    public static List<ClassScheduleBean> loadByClassId(Context context,int classId) {
        return DbManager.getDaoSession(context).getClassScheduleBeanDao().queryBuilder().where(ClassScheduleBeanDao.Properties.classId.eq(classId)).build().list();
    }
    public static void insertOrUpdate(Context context,ClassScheduleBean classScheduleBean,int classId) {
        // The lookup uses the classId argument, which is also applied on insert.
        ClassScheduleBean classScheduleBeana = queryByClassIdAndDate(context,classId, classScheduleBean.getDate());
        String uid = AppUtils.getPrefString(null,"key_sp_userid", "");
        if (classScheduleBeana != null) {
            // The passed bean is updated by its own key.
            update(context,classScheduleBean);
        } else {
            classScheduleBean.setClassId(classId);
            insert(context,classScheduleBean);
        }
    }
    public static List<ClassScheduleBean> loadPage(int page,int size,Context context) {
        // page counts from 0 and comes before size here, the reverse of ClassListBeanOpe.loadPage.
        // Page 3 with size 5 skips 15 rows and returns rows 16 to 20, drawn from all classes.
        int firstResult=(page)*size;
        return DbManager.getDaoSession(context).getClassScheduleBeanDao().queryBuilder().offset(firstResult).limit(size).list();

    }
}
