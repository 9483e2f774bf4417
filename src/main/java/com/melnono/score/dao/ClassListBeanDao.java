/*
 * Maps ClassListBean objects to rows of the SQLite table CLASS_LIST_BEAN through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable build the schema; the bindValues pair
 * writes fields to statement parameters 1 to 10, and the readEntity pair reads them back from
 * cursor columns offset+0 to offset+9. The picture list is turned into text by
 * PictureListBeanConver on write and back into a list on read. Column order in Properties,
 * createTable, bindValues and readEntity must match, since each addresses columns by position
 * alone.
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

import com.melnono.score.courses.bean.PictureListBean;
import com.melnono.score.dbhepler.PictureListBeanConver;

import com.melnono.score.courses.bean.ClassListBean;

/** 
 * DAO for table "CLASS_LIST_BEAN".
*/
public class ClassListBeanDao extends AbstractDao<ClassListBean, Long> {

    public static final String TABLENAME = "CLASS_LIST_BEAN";

    /**
     * Properties of entity ClassListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it equals the offset added in readEntity and
         * is one less than the parameter index in bindValues, so id is column 0 and parameter 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property classId = new Property(1, Integer.class, "classId", false, "CLASS_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property schoolTime = new Property(3, String.class, "schoolTime", false, "SCHOOL_TIME");
        public final static Property number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property hasNoCheckCount = new Property(5, Integer.class, "hasNoCheckCount", false, "HAS_NO_CHECK_COUNT");
        public final static Property hasNoCheck = new Property(6, Integer.class, "hasNoCheck", false, "HAS_NO_CHECK");
        public final static Property isScheduleExistFlg = new Property(7, Integer.class, "isScheduleExistFlg", false, "IS_SCHEDULE_EXIST_FLG");
        public final static Property uid = new Property(8, String.class, "uid", false, "UID");
        /**
         * Declared as String because the column holds the converter's text form of the
         * List<PictureListBean>, so queries on it compare text, not list items.
         */
        public final static Property pictureList = new Property(9, String.class, "pictureList", false, "PICTURE_LIST");
    }

    /**
     * One converter per DAO instance, used both to turn the list into text in bindValues and to
     * parse it back in readEntity.
     */
    private final PictureListBeanConver pictureListConverter = new PictureListBeanConver();

    public ClassListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClassListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table
        // leaves it unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it
        // NULL; every other column accepts NULL, matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER," + // 1: classId
                "\"TITLE\" TEXT," + // 2: title
                "\"SCHOOL_TIME\" TEXT," + // 3: schoolTime
                "\"NUMBER\" TEXT," + // 4: number
                "\"HAS_NO_CHECK_COUNT\" INTEGER," + // 5: hasNoCheckCount
                "\"HAS_NO_CHECK\" INTEGER," + // 6: hasNoCheck
                "\"IS_SCHEDULE_EXIST_FLG\" INTEGER," + // 7: isScheduleExistFlg
                "\"UID\" TEXT," + // 8: uid
                "\"PICTURE_LIST\" TEXT);"); // 9: pictureList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassListBean entity) {
        // The statement may be reused for many entities; clearing first resets every parameter to
        // NULL, so a field that is null here is not written with the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite pick the next AUTOINCREMENT key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String schoolTime = entity.getSchoolTime();
        if (schoolTime != null) {
            stmt.bindString(4, schoolTime);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        Integer hasNoCheckCount = entity.getHasNoCheckCount();
        if (hasNoCheckCount != null) {
            stmt.bindLong(6, hasNoCheckCount);
        }
 
        Integer hasNoCheck = entity.getHasNoCheck();
        if (hasNoCheck != null) {
            stmt.bindLong(7, hasNoCheck);
        }
 
        Integer isScheduleExistFlg = entity.getIsScheduleExistFlg();
        if (isScheduleExistFlg != null) {
            stmt.bindLong(8, isScheduleExistFlg);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        List<PictureListBean> pictureList = entity.getPictureList();
        if (pictureList != null) {
            // Only a non-null list is converted; a null list stays NULL in the column, and
            // readEntity turns that NULL back into null, not an empty list.
            stmt.bindString(10, pictureListConverter.convertToDatabaseValue(pictureList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * be edited together or rows written by one path differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String schoolTime = entity.getSchoolTime();
        if (schoolTime != null) {
            stmt.bindString(4, schoolTime);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        Integer hasNoCheckCount = entity.getHasNoCheckCount();
        if (hasNoCheckCount != null) {
            stmt.bindLong(6, hasNoCheckCount);
        }
 
        Integer hasNoCheck = entity.getHasNoCheck();
        if (hasNoCheck != null) {
            stmt.bindLong(7, hasNoCheck);
        }
 
        Integer isScheduleExistFlg = entity.getIsScheduleExistFlg();
        if (isScheduleExistFlg != null) {
            stmt.bindLong(8, isScheduleExistFlg);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        List<PictureListBean> pictureList = entity.getPictureList();
        if (pictureList != null) {
            stmt.bindString(10, pictureListConverter.convertToDatabaseValue(pictureList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0 and checks isNull first, so a NULL key comes back as null
        // instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassListBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its position, so the entity may sit anywhere in a
        // wider row: with offset 3, id comes from column 3 and pictureList from column 12. Every
        // column is null-checked first, so NULL becomes a null field rather than 0.
        ClassListBean entity = new ClassListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schoolTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hasNoCheckCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hasNoCheck
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isScheduleExistFlg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
            cursor.isNull(offset + 9) ? null : pictureListConverter.convertToEntityProperty(cursor.getString(offset + 9)) // pictureList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassListBean entity, int offset) {
        // Refills an existing entity in place with the same per-column reads as the constructor
        // path, so the two readEntity methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasNoCheckCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHasNoCheck(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsScheduleExistFlg(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPictureList(cursor.isNull(offset + 9) ? null : pictureListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassListBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity; since _id is the INTEGER PRIMARY
        // KEY it equals that row id, so after inserting an entity with a null id, getId returns
        // the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassListBean entity) {
        // No null guard here, unlike getKey, so entity must be non-null; false means the entity
        // has no id yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true; the setters used by updateKeyAfterInsert and the in-place readEntity
        // change the entity after it is created.
        return true;
    }
    
}
