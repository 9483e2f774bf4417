/*
 * Stores plain objects in SQLite through reflection. Each class's simple name is its table,
 * created on first use by table(), and its non-static declared fields are the columns. save turns
 * field values into one row. query creates new instances and fills in the fields that match. The
 * delete methods remove rows by a key field or by a raw clause. One lazily created instance shares
 * one cached writable database with the transaction methods.
 */
package com.telvotor.pen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvotor.pen.base.AppContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地笔迹库（SQLite）：每个实体类一张同名表，非静态字段为列；deleteById 按 id 或 random 字段删除（都没有时按第一个字段）
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "pen.db";
    /**
     * Created on the first getInstance call, with the context from AppContextHolder; because the
     * method is synchronized, it is created only once.
     */
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        // Schema version 1; tables are created on demand in table(), so onCreate and onUpgrade do
        // nothing.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only fields declared on the class itself are columns, not inherited ones. Reflection does
     * not promise field order, and deleteById's fallback key depends on that order.
     */
    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** 表不存在时按实体类建表 */
    private SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = getWritableDatabase();
        // Runs before every save, query and delete. IF NOT EXISTS makes the repeats harmless, but
        // a table that already exists is never changed when fields are added.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (");
        List<Field> fields = columns(cls);
        for (int i = 0; i < fields.size(); i++) {
            Class<?> t = fields.get(i).getType();
            // String maps to TEXT, float and double (boxed or not) to REAL, and every other type
            // to INTEGER; for DotsOff, ab_x is REAL, userId TEXT and timelong INTEGER.
            String type = t == String.class ? "TEXT" : (t == float.class || t == Float.class || t == double.class || t == Double.class) ? "REAL" : "INTEGER";
            sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Float || v instanceof Double) {
                    // Float and Double are stored as double, other Numbers as long, and anything
                    // else as its String.valueOf text.
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public void save(Object entity) {
        // A plain insert with no conflict rule: saving the same object twice stores two rows.
        table(entity.getClass()).insert(entity.getClass().getSimpleName(), null, values(entity));
    }

    public void insert(Object entity) {
        save(entity);
    }

    public <T> List<T> query(Class<T> cls, String where) {
        List<T> list = new ArrayList<>();
        // where is raw SQL with no bound arguments, and null selects every row.
        Cursor cursor = table(cls).query(cls.getSimpleName(), null, where, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; if there is none, the reflection
                // error is rethrown as IllegalStateException.
                T entity = cls.newInstance();
                for (Field f : columns(cls)) {
                    int i = cursor.getColumnIndex(f.getName());
                    // A column that is missing or NULL leaves the field at its default, such as
                    // null for DotsOff's Integer fields.
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    // Only String, int, long, float and double fields (boxed or not) are read
                    // back; fields of any other type keep their default.
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(i));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when building an object fails partway.
            cursor.close();
        }
        return list;
    }

    public void deleteById(Class<?> cls, Object id) {
        List<Field> fields = columns(cls);
        // A class with no fields throws IndexOutOfBoundsException here, before any SQL runs.
        String key = fields.get(0).getName();
        for (Field f : fields) {
            if (f.getName().equalsIgnoreCase("id") || f.getName().equals("random")) {
                key = f.getName();
                break;
            }
        }
        // The id is bound as String.valueOf text; SQLite applies the INTEGER column's affinity to
        // it, so 5 and "5" match the same row.
        table(cls).delete(cls.getSimpleName(), key + "=?", new String[]{String.valueOf(id)});
    }

    public void deleteWhere(Class<?> cls, String where) {
        // A null where deletes every row in the table.
        table(cls).delete(cls.getSimpleName(), where, null);
    }

    public void beginTransaction() {
        // Works on the same cached writable database that save, query and delete use, so calls
        // made in between join the transaction; it is committed only if setTransactionSuccessful
        // runs before endTransaction.
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
