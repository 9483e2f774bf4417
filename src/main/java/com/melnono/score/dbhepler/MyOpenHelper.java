/*
 * Opens the database through greenDAO's DaoMaster.OpenHelper and handles schema version changes.
 * When the stored version is lower than the new one, it passes the four DAO classes to
 * MigrationHelper.
 */
package com.melnono.score.dbhepler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melnono.score.dao.ClassListBeanDao;
import com.melnono.score.dao.ClassScheduleBeanDao;
import com.melnono.score.dao.DaoMaster;
import com.melnono.score.dao.PictureListBeanDao;
import com.melnono.score.dao.ScheduleBeanDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    } 

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("version",oldVersion+"---先前和更新之后的版本---"+newVersion);
        // Only an increase in version triggers migration, and only the DAO classes listed below
        // are passed, so a table added to the schema must also be added to that list.
        if (oldVersion < newVersion) {
            Log.i("version",oldVersion+"---先前和更新之后的版本---"+newVersion);
            // 使用MigrationHelper 执行更新
            MigrationHelper.getInstance().migrate(db, ClassListBeanDao.class,ClassScheduleBeanDao.class,PictureListBeanDao.class,ScheduleBeanDao.class);
        }
    } 
}
