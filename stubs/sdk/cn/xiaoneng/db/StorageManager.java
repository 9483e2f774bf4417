// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.db.StorageManager, holder of the open per-user database.
package cn.xiaoneng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 当前打开的数据库
 */
public class StorageManager {
    private static StorageManager instance = null;
    private StorageHelper helper = null;

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public static boolean databaseExists(Context context, String name) {
        return context.getDatabasePath(name).exists();
    }

    public void open(StorageHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
