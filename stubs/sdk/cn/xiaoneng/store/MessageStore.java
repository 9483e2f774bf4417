// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.store.MessageStore, per-user database writer (basicInfo).
package cn.xiaoneng.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.xiaoneng.db.StorageHelper;
import cn.xiaoneng.db.StorageManager;

/**
 * 用户数据库的读写，打开时成为当前数据库
 */
public class MessageStore {

    public MessageStore(StorageHelper helper) {
        StorageManager.getInstance().open(helper);
    }

    /**
     * basicInfo 表只保留一行
     */
    public void saveBasicInfo(String json) {
        SQLiteDatabase db = StorageManager.getInstance().getDatabase();
        db.delete("basicInfo", null, null);
        ContentValues values = new ContentValues();
        values.put("basicinfojson", json);
        db.insert("basicInfo", null, values);
    }
}
