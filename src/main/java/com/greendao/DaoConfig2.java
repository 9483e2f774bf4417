package com.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * The DAO session that DirectBeanDao's second constructor takes: greenDAO's session over the
 * database the DAOs share.
 */
public class DaoConfig2 extends AbstractDaoSession {

    /**
     * Takes an already opened database; this class neither opens nor closes it.
     */
    public DaoConfig2(SQLiteDatabase db) {
        super(db);
    }
}
