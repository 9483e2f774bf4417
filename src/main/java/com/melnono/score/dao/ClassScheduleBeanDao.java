/*
 * Maps ClassScheduleBean objects to rows of the SQLite table CLASS_SCHEDULE_BEAN through
 * greenDAO's AbstractDao, keyed by the Long classScheduleBeanId held in column _id. The bindValues
 * pair writes fields to statement parameters 1 to 8 and the readEntity pair reads cursor columns
 * offset+0 to offset+7, in the same order as Properties and createTable. The list of ScheduleBean
 * sessions is kept as one text column through ScheduleBeanConverter. Unlike the other columns, the
 * isCheck flag is a primitive boolean stored as a NOT NULL integer 0 or 1.
 */
package com.melnono.score.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.dbhepler.ScheduleBeanConverter;

import com.melnono.score.courses.bean.ClassScheduleBean;

/** 
 * DAO for table "CLASS_SCHEDULE_BEAN".
*/
public class ClassScheduleBeanDao extends AbstractDao<ClassScheduleBean, Long> {

    public static final String TABLENAME = "CLASS_SCHEDULE_BEAN";

    /**
     * Properties of entity ClassScheduleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: named classScheduleBeanId in the entity but stored in column _id, so
         * queries must use this Property rather than an assumed column name.
         */
        public final static Property classScheduleBeanId = new Property(0, Long.class, "classScheduleBeanId", true, "_id");
        public final static Property classId = new Property(1, Integer.class, "classId", false, "CLASS_ID");
        /**
         * Type boolean.class, not a wrapper, which is why the column is NOT NULL and the code
         * never binds or reads it as null.
         */
        public final static Property isCheck = new Property(2, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property date = new Property(3, String.class, "date", false, "DATE");
        public final static Property downCount = new Property(4, Integer.class, "downCount", false, "DOWN_COUNT");
        public final static Property downLength = new Property(5, String.class, "downLength", false, "DOWN_LENGTH");
        public final static Property coverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        /**
         * Holds the converter's text form of the whole schedule list, so the ScheduleBean entries
         * have no rows or columns of their own.
         */
        public final static Property scheduleBeanList = new Property(7, String.class, "scheduleBeanList", false, "SCHEDULE_BEAN_LIST");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods to turn the list into text
     * and back.
     */
    private final ScheduleBeanConverter scheduleBeanListConverter = new ScheduleBeanConverter();

    public ClassScheduleBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClassScheduleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_CHECK is NOT NULL; an insert that left it unbound would fail, which bindValues
        // avoids by always binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_SCHEDULE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: classScheduleBeanId
                "\"CLASS_ID\" INTEGER," + // 1: classId
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 2: isCheck
                "\"DATE\" TEXT," + // 3: date
                "\"DOWN_COUNT\" INTEGER," + // 4: downCount
                "\"DOWN_LENGTH\" TEXT," + // 5: downLength
                "\"COVER_URL\" TEXT," + // 6: coverUrl
                "\"SCHEDULE_BEAN_LIST\" TEXT);"); // 7: scheduleBeanList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_SCHEDULE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassScheduleBean entity) {
        // Clears earlier parameters so that each null field below goes in as NULL rather than the
        // value bound for a previous entity.
        stmt.clearBindings();
 
        Long classScheduleBeanId = entity.getClassScheduleBeanId();
        // A null key leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (classScheduleBeanId != null) {
            stmt.bindLong(1, classScheduleBeanId);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
        // Always bound, with no null branch: true goes in as 1 and false as 0, keeping the NOT
        // NULL column filled.
        stmt.bindLong(3, entity.getIsCheck() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        Integer downCount = entity.getDownCount();
        if (downCount != null) {
            stmt.bindLong(5, downCount);
        }
 
        String downLength = entity.getDownLength();
        if (downLength != null) {
            stmt.bindString(6, downLength);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
 
        List<ScheduleBean> scheduleBeanList = entity.getScheduleBeanList();
        if (scheduleBeanList != null) {
            // A null list is left NULL; readEntity maps that back to null, not to an empty list.
            stmt.bindString(8, scheduleBeanListConverter.convertToDatabaseValue(scheduleBeanList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassScheduleBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in the
        // same order and with the same null handling.
        stmt.clearBindings();
 
        Long classScheduleBeanId = entity.getClassScheduleBeanId();
        if (classScheduleBeanId != null) {
            stmt.bindLong(1, classScheduleBeanId);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
        stmt.bindLong(3, entity.getIsCheck() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        Integer downCount = entity.getDownCount();
        if (downCount != null) {
            stmt.bindLong(5, downCount);
        }
 
        String downLength = entity.getDownLength();
        if (downLength != null) {
            stmt.bindString(6, downLength);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
 
        List<ScheduleBean> scheduleBeanList = entity.getScheduleBeanList();
        if (scheduleBeanList != null) {
            stmt.bindString(8, scheduleBeanListConverter.convertToDatabaseValue(scheduleBeanList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL key column returns null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassScheduleBean readEntity(Cursor cursor, int offset) {
        // Fields come from column offset plus position, so with offset 0 the key is column 0 and
        // the schedule list column 7. isCheck is read with getShort and no isNull check: any
        // non-zero value gives true, so 1 reads as true and 0 as false.
        ClassScheduleBean entity = new ClassScheduleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classScheduleBeanId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // classId
            cursor.getShort(offset + 2) != 0, // isCheck
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // downCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downLength
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverUrl
            cursor.isNull(offset + 7) ? null : scheduleBeanListConverter.convertToEntityProperty(cursor.getString(offset + 7)) // scheduleBeanList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassScheduleBean entity, int offset) {
        entity.setClassScheduleBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Same non-null read as in the constructor path; changing the isCheck encoding means
        // editing both bindValues and both readEntity methods.
        entity.setIsCheck(cursor.getShort(offset + 2) != 0);
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDownLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScheduleBeanList(cursor.isNull(offset + 7) ? null : scheduleBeanListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassScheduleBean entity, long rowId) {
        // Stores the row id SQLite assigned in classScheduleBeanId; the INTEGER PRIMARY KEY column
        // is that row id, so the entity now carries its database key.
        entity.setClassScheduleBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassScheduleBean entity) {
        if(entity != null) {
            return entity.getClassScheduleBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassScheduleBean entity) {
        // Requires a non-null entity, unlike getKey; false means the entity has not been given a
        // key.
        return entity.getClassScheduleBeanId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true; the setters used by updateKeyAfterInsert and the in-place readEntity
        // change the entity after creation.
        return true;
    }
    
}
