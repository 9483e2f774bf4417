/*
 * Static helpers around the greenDAO ScheduleBeanDao. Each call gets the DAO from
 * DbManager.getDaoSession(context) and runs one insert, update, delete or query on schedule rows.
 * deleteByVideoId and insertOrUpdate are built on the video-id lookup: they first fetch the
 * matching row, then delete, update or insert. The class keeps no state of its own, so every
 * operation goes straight through the session.
 */
package com.melnono.score.dbhepler;

import android.content.Context;

import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.dao.ScheduleBeanDao;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;

import java.util.List;

public class ScheduleBeanOpe {


	public static void insert(Context context, ScheduleBean bean) {

		DbManager.getDaoSession(context).getScheduleBeanDao().insert(bean);
	}


	public static void resetUserId(Context context, List<ScheduleBean> scheduleType) {
		if(scheduleType != null){
			if (scheduleType.size()>0) {
				AppUtils.getPrefString(null, "key_sp_userid", "");
			}
		}
	}


	/**
	 * greenDAO's save inserts when the entity has no key yet and updates the stored row when it
	 * has one.
	 */
	public static void save(Context context, ScheduleBean bean) {

		DbManager.getDaoSession(context).getScheduleBeanDao().save(bean);
	}


	public static void delete(Context context, ScheduleBean bean) {

		DbManager.getDaoSession(context).getScheduleBeanDao().delete(bean);
	}

	/**
	 * 根据编号删除
	 * @param key
	 */
	public static void deleteByKey(Context context, long key) {

		DbManager.getDaoSession(context).getScheduleBeanDao().deleteByKey(key);
	}

	/**
	 * 根据videoid删除
	 * @param videoId
	 */
	public static void deleteByVideoId(Context context, String videoId) {
		// findByVideoId uses unique(), which gives null when no row matches and throws a
		// DaoException when several rows share the video id; a null result leaves the table
		// unchanged.
		ScheduleBean scheduleBean = findByVideoId(context, videoId);
		if (scheduleBean!=null) {
			DbManager.getDaoSession(context).getScheduleBeanDao().delete(scheduleBean);
		}

	}

	public static void deleteAll(Context context) {

		DbManager.getDaoSession(context).getScheduleBeanDao().deleteAll();
	}

	public static void update(Context context, ScheduleBean bean) {

		DbManager.getDaoSession(context).getScheduleBeanDao().update(bean);
		
	}

	public static List<ScheduleBean> loadAll(Context context) {

		// No condition or ordering is set, so every row comes back in whatever order the database
		// returns it.
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().build().list();
	}

	public static List<ScheduleBean> loadByNumber(Context context,Integer number) {
		AppUtils.getPrefString(null, "key_sp_userid", "");
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().where(ScheduleBeanDao.Properties.Number.eq(number)).build().list();
	}

	public static ScheduleBean findByNumber(Context context,int number) {
		// unique() throws when more than one row has this number; loadByNumber returns all such
		// rows as a list instead.
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().where(ScheduleBeanDao.Properties.Number.eq(number)).build().unique();
	}

	public static ScheduleBean findByVideoId(Context context,String videoId){
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().where(ScheduleBeanDao.Properties.VideoId.eq(videoId)).build().unique();
	}

	public static List<ScheduleBean> loadByNumberAndKey(Context context, int number, String userId) {

		// Conditions passed together to where() are combined with AND, so a row must match both
		// the number and the user id.
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().where(ScheduleBeanDao.Properties.Number.eq(number), ScheduleBeanDao.Properties.UserId.eq(userId)).build().list();
	}


	/**
	 * 若存在相同videoId的数据则更新课程、下载状态和起止时间，否则插入
	 * @param context
	 * @param scheduleBean
	 */
	public static void insertOrUpdate(Context context,ScheduleBean scheduleBean){
		// The existing row is matched by video id alone; only course, down state, start and end
		// are copied onto it, so its key and every other stored field stay as they were.
		ScheduleBean scheduleBeanTmp = findByVideoId(context,scheduleBean.getVideoId());

		LogUtils2.logInfo("insertOrUpdate:"+scheduleBean.toString());

		if (scheduleBeanTmp != null) {
			//update
			scheduleBeanTmp.setCourse(scheduleBean.getCourse());
			scheduleBeanTmp.setDownState(scheduleBean.getDownState());
			scheduleBeanTmp.setStart(scheduleBean.getStart());
			scheduleBeanTmp.setEnd(scheduleBean.getEnd());
			update(context,scheduleBeanTmp);
		} else {
			//insert
			insert(context,scheduleBean);
		}

	}


	/**
	 * 分页查询
	 * @param page 从0开始
	 * @param pageSize 每页数量
	 */
	public static List<ScheduleBean> loadPage(int page,int pageSize,Context context){
		// The offset is page*pageSize: page 2 with pageSize 10 skips 20 rows and returns rows
		// 21–30. Page 0 starts at the first row. No ordering is given, so pages follow the
		// database's order.
		return DbManager.getDaoSession(context).getScheduleBeanDao().queryBuilder().offset(page*pageSize).limit(pageSize).list();

	}




}
