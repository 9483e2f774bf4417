/*
 * Maps PictureListBean objects to rows of the PICTURE_LIST_BEAN SQLite table for greenDAO, keyed
 * by a Long in the _id column. Writes go through the bindValues methods, which copy each non-null
 * field into a prepared statement. Reads go through readKey and readEntity, which pull the same
 * four columns from a cursor, starting at a given offset. Properties, createTable, the bind
 * positions and the cursor offsets all rely on position rather than name, so their column order
 * must stay the same. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity.
 */
package com.melnono.score.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melnono.score.courses.bean.PictureListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "PICTURE_LIST_BEAN".
*/
public class PictureListBeanDao extends AbstractDao<PictureListBean, Long> {

    public static final String TABLENAME = "PICTURE_LIST_BEAN";

    /**
    * Properties of entity PictureListBean.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the property's ordinal: it equals its cursor offset, and plus one
         * its bind position. The true flag marks this property as the primary key, stored in the
         * _id column.
         */
        public final static Property pictureListBeanId = new Property(0, Long.class, "pictureListBeanId", true, "_id");
        public final static Property picture = new Property(1, String.class, "picture", false, "PICTURE");
        public final static Property classId = new Property(2, Integer.class, "classId", false, "CLASS_ID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
    }


    public PictureListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PictureListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null id lets SQLite choose
        // a new row id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PICTURE_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pictureListBeanId
                "\"PICTURE\" TEXT," + // 1: picture
                "\"CLASS_ID\" INTEGER," + // 2: classId
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICTURE_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PictureListBean entity) {
        // Clearing first matters because the statement may be reused: a field that is null here
        // must stay unbound (NULL) rather than keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long pictureListBeanId = entity.getPictureListBeanId();
        // A null id is left unbound, so an insert gets its id from the database.
        if (pictureListBeanId != null) {
            stmt.bindLong(1, pictureListBeanId);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(2, picture);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            // The Integer class id is widened to long; SQLite stores it as INTEGER either way.
            stmt.bindLong(3, classId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PictureListBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement type; both
        // overloads must change together.
        stmt.clearBindings();
 
        Long pictureListBeanId = entity.getPictureListBeanId();
        if (pictureListBeanId != null) {
            stmt.bindLong(1, pictureListBeanId);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(2, picture);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(3, classId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset+0, so the entity's columns can start anywhere within a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PictureListBean readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong or getInt give 0 for SQL NULL
        // and would turn a missing value into a real zero.
        PictureListBean entity = new PictureListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pictureListBeanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picture
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PictureListBean entity, int offset) {
        // Fills an existing object in place, using the same column order as the constructor form
        // above.
        entity.setPictureListBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicture(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PictureListBean entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it in the entity lets later update or
        // delete calls find that row.
        entity.setPictureListBeanId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PictureListBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPictureListBeanId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PictureListBean entity) {
        // Unlike getKey, this expects a non-null entity; an entity with no id counts as not yet
        // stored.
        return entity.getPictureListBeanId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() be used on this entity type.
        return true;
    }
    
}
