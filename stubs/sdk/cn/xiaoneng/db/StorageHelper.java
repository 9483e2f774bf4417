// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.db.StorageHelper, per-user SQLite helper that ChatManager opens with its table statements.
package cn.xiaoneng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每个用户一个数据库，建表语句由调用方给出
 */
public class StorageHelper extends SQLiteOpenHelper {
    private String[] tabs;
    private String[] tabNames;

    public StorageHelper(Context context, String name, int version, String[] tabs, String[] tabNames) {
        super(context, name, null, version);
        this.tabs = tabs;
        this.tabNames = tabNames;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String tab : tabs) {
            if (tab != null) {
                db.execSQL(tab);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String tabName : tabNames) {
            if (tabName != null) {
                db.execSQL("drop table if exists " + tabName);
            }
        }
        onCreate(db);
    }
}
