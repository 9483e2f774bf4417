/*
 * Holds one process-wide DaoMaster and DaoSession for the huatuscore.db database, each created
 * lazily on first use. getDaoSession is the entry point the Ope helpers use. It builds the
 * DaoMaster on demand, which opens the database through MyOpenHelper, so schema upgrades run
 * there. The singleton instance also keeps a separate DevOpenHelper, which backs getReadableDb and
 * getWritableDb.
 */
package com.melnono.score.dbhepler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnono.score.dao.DaoMaster;
import com.melnono.score.dao.DaoSession;

public class DbManager {
    public static final boolean DEBUG = true;
    private Context context;
    private static DbManager instance;
    private static DaoMaster.DevOpenHelper openHelper;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static final String DB_NAME = "huatuscore.db";//数据库名

    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * each building an instance.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }
    private DbManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        getDaoMaster(context);
        getDaoSession(context);
    }
    /**
     * 获取可读数据库
     */
    public static SQLiteDatabase getReadableDb(Context context) {
        // If the helper was never built, getInstance creates it as a side effect.
        if (openHelper == null) {
            getInstance(context);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }
    /**
     * 获取可写数据库
     */
    public static SQLiteDatabase getWritableDb(Context context) {
        if (openHelper == null) {
            getInstance(context);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }




    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            synchronized (DbManager.class) {
                if (daoMaster == null) {
                    // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade
                    // before the DaoMaster wraps it.
                    MyOpenHelper helper = new MyOpenHelper(context, DB_NAME,null);
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
                }
            }
        }
        return daoMaster;
    }
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            synchronized (DbManager.class) {
                // The session is cached in a static field, so every caller shares one session,
                // built with whichever context arrived first.
                daoSession = getDaoMaster(context).newSession();
            }
        }
        return daoSession;
    }

}
