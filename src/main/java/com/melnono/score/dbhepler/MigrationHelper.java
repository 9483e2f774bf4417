/*
 * Works from each DAO class's DaoConfig, which supplies the table name and the current schema's
 * column list. columnsOf does two jobs: it tells whether a table exists (it returns null when the
 * query fails), and it lists the table's columns. That decides which tables get a _TEMP copy and
 * which columns can be copied back. getInstance hands out one lazily created instance.
 */
package com.melnono.score.dbhepler;

import android.database.Cursor;
import android.text.TextUtils;

import com.melnono.score.dao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：先把旧表数据存到临时表，重建所有表，再把新旧表共有的列拷回
 */
public class MigrationHelper {
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table that does not exist yet yields null and is skipped, so it gets no temp copy
            // and comes back empty after the rebuild.
            if (columnsOf(db, config.tablename) != null) {
                // Clears any leftover _TEMP table so the CREATE ... AS SELECT below does not fail
                // on an existing name.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
                configs.add(config);
            }
        }
        // Drops and recreates every table DaoMaster knows, including any not passed in daoClasses;
        // those tables lose their rows.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            List<String> oldColumns = columnsOf(db, temp);
            List<String> common = new ArrayList<>();
            // Walks the new schema's columns and keeps those the old copy also has; e.g. old
            // columns _id, COURSE, URL and new columns _id, COURSE, TOKEN give "_id","COURSE", so
            // URL's data is dropped and TOKEN stays NULL.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // With no shared column nothing is copied back, but the temp table is still dropped
            // below.
            if (common.size() > 0) {
                String columns = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** 表的列名，表不存在时为null */
    private List<String> columnsOf(Database db, String table) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still yields the column names; a missing table makes the
            // query throw, and the catch turns that into null.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
