/*
 * Maps ScheduleBean objects to rows of the SCHEDULE_BEAN table through greenDAO, using a Long key
 * stored in the autoincrement _id column. Each Properties entry's ordinal is its column's
 * position. Writes bind a column at ordinal plus one, and reads take it from the cursor at offset
 * plus ordinal. The CREATE statement, both bindValues overloads and readEntity must therefore keep
 * the same twelve-column order. An insert fills the entity's id from the new row id, and getKey
 * and hasKey then report that id for later updates and deletes.
 */
package com.melnono.score.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnono.score.courses.bean.ScheduleBean;

/** 
 * DAO for table "SCHEDULE_BEAN".
*/
public class ScheduleBeanDao extends AbstractDao<ScheduleBean, Long> {

    /**
     * Table name as spelled in the CREATE and DROP statements below; the three must stay in step.
     */
    public static final String TABLENAME = "SCHEDULE_BEAN";

    /**
     * Properties of entity ScheduleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name;
         * Id is the only entry flagged as key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Course = new Property(1, String.class, "course", false, "COURSE");
        public final static Property TimeSlot = new Property(2, String.class, "timeSlot", false, "TIME_SLOT");
        public final static Property Start = new Property(3, String.class, "start", false, "START");
        public final static Property End = new Property(4, String.class, "end", false, "END");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property VideoId = new Property(6, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
        public final static Property DownState = new Property(8, String.class, "downState", false, "DOWN_STATE");
        /**
         * Declared as a primitive boolean, so it can never be null; its column is NOT NULL, and it
         * is always bound and read without a null check.
         */
        public final static Property IsChecked = new Property(9, boolean.class, "isChecked", false, "IS_CHECKED");
        /**
         * Integer rather than int, so a missing number is stored as SQL NULL and read back as
         * null.
         */
        public final static Property Number = new Property(10, Integer.class, "number", false, "NUMBER");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }


    public ScheduleBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ScheduleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes each column's index and must match the ordinals in Properties;
        // e.g. NUMBER is the eleventh column, ordinal 10, bound at index 11 and read at offset +
        // 10.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE\" TEXT," + // 1: course
                "\"TIME_SLOT\" TEXT," + // 2: timeSlot
                "\"START\" TEXT," + // 3: start
                "\"END\" TEXT," + // 4: end
                "\"URL\" TEXT," + // 5: url
                "\"VIDEO_ID\" TEXT," + // 6: videoId
                "\"TOKEN\" TEXT," + // 7: token
                "\"DOWN_STATE\" TEXT," + // 8: downState
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 9: isChecked
                "\"NUMBER\" INTEGER," + // 10: number
                "\"USER_ID\" TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleBean entity) {
        // Statements are reused between rows, and the null fields below are simply not bound, so
        // clearing first makes them NULL instead of keeping the previous entity's value; e.g. a
        // bean with a null course, saved after one that had a course, still stores NULL in COURSE.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite pick the next autoincrement
            // value on insert.
            stmt.bindLong(1, id);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(2, course);
        }
 
        String timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindString(3, timeSlot);
        }
 
        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(4, start);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(5, end);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
 
        String downState = entity.getDownState();
        if (downState != null) {
            stmt.bindString(9, downState);
        }
        // Bound on every call as 1 or 0 because the column is NOT NULL.
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
 
        Integer number = entity.getNumber();
        if (number != null) {
            // The Integer is unboxed and widened to long for the INTEGER column.
            stmt.bindLong(11, number);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(2, course);
        }
 
        String timeSlot = entity.getTimeSlot();
        if (timeSlot != null) {
            stmt.bindString(3, timeSlot);
        }
 
        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(4, start);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(5, end);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
 
        String downState = entity.getDownState();
        if (downState != null) {
            stmt.bindString(9, downState);
        }
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(11, number);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScheduleBean readEntity(Cursor cursor, int offset) {
        ScheduleBean entity = new ScheduleBean();
        // Builds an empty bean and lets the three-argument overload fill every field.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScheduleBean entity, int offset) {
        // offset is where this table's columns start in the cursor, which is 0 for a plain query
        // on this table; each field is read at offset plus its ordinal, e.g. USER_ID at offset +
        // 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeSlot(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No null check because the column is NOT NULL; any nonzero stored value reads as true.
        entity.setIsChecked(cursor.getShort(offset + 9) != 0);
        entity.setNumber(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScheduleBean entity, long rowId) {
        // Writes the new row id back into the bean, so after an insert hasKey returns true and
        // later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScheduleBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleBean entity) {
        // Unlike getKey, this dereferences the entity, so passing null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity.
        return true;
    }
    
}
