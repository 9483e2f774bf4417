/*
 * Maps DirectBean objects to rows of the DIRECT_BEAN SQLite table by extending greenDAO's
 * AbstractDao, which runs the insert, load and update paths and calls back into the overrides
 * here. The nested Properties class gives each of the 56 persisted properties an ordinal, a Java
 * type and a column name. createTable builds the columns in that same order, and bindValues writes
 * an entity into a statement at ordinal plus one. Both readEntity forms read the cursor at offset
 * plus ordinal. Null fields are stored as SQL NULL and NULL columns are read back as null, so
 * absent values survive a round trip. The _id key is assigned by SQLite on insert and copied back
 * into the entity by updateKeyAfterInsert.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DIRECT_BEAN".
 */
public class DirectBeanDao extends de.greenrobot.dao.AbstractDao<DirectBean, Long> {

    /**
     * Holds the table name without quotes. createTable and dropTable write the same name as a
     * quoted literal rather than using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "DIRECT_BEAN";

    /**
     * Properties of entity DirectBean, one per column.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity property name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable and the cursor
         * offset that readEntity adds; bindValues uses the ordinal plus one. Id is the only entry
         * flagged as primary key, and it maps to the _id column rather than to an upper-cased
         * name.
         */
        public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        /**
         * These constants serve as query terms in greenDAO's QueryBuilder. For example,
         * Properties.Rid.eq(value) builds a condition on the RID column. Here the property name
         * and the column name differ only in case.
         */
        public final static de.greenrobot.dao.Property Rid = new de.greenrobot.dao.Property(1, String.class, "rid", false, "RID");
        /**
         * Where a property name has a capital letter inside it, the column name puts an underscore
         * before that letter, so TeacherDesc becomes TEACHER_DESC and classTitle becomes
         * CLASS_TITLE. Names with no inner capital, such as scaleimg, are only upper-cased.
         */
        public final static de.greenrobot.dao.Property TeacherDesc = new de.greenrobot.dao.Property(2, String.class, "TeacherDesc", false, "TEACHER_DESC");
        public final static de.greenrobot.dao.Property Title = new de.greenrobot.dao.Property(3, String.class, "Title", false, "TITLE");
        public final static de.greenrobot.dao.Property ClassTitle = new de.greenrobot.dao.Property(4, String.class, "classTitle", false, "CLASS_TITLE");
        /**
         * The property name lessionCount, the column LESSION_COUNT and the getter getLessionCount
         * are spelled alike. Queries and createTable go by the column name, so all three must stay
         * consistent.
         */
        public final static de.greenrobot.dao.Property LessionCount = new de.greenrobot.dao.Property(5, String.class, "lessionCount", false, "LESSION_COUNT");
        public final static de.greenrobot.dao.Property Price = new de.greenrobot.dao.Property(6, String.class, "price", false, "PRICE");
        /**
         * ActualPrice is the only Double property and maps to a REAL column. Price at ordinal 6 is
         * a String and is stored as TEXT, so it is not compared as a number in SQL.
         */
        public final static de.greenrobot.dao.Property ActualPrice = new de.greenrobot.dao.Property(7, Double.class, "ActualPrice", false, "ACTUAL_PRICE");
        public final static de.greenrobot.dao.Property Scaleimg = new de.greenrobot.dao.Property(8, String.class, "scaleimg", false, "SCALEIMG");
        public final static de.greenrobot.dao.Property Buy_lives = new de.greenrobot.dao.Property(9, String.class, "buy_lives", false, "BUY_LIVES");
        public final static de.greenrobot.dao.Property Is_fufei = new de.greenrobot.dao.Property(10, String.class, "is_fufei", false, "IS_FUFEI");
        public final static de.greenrobot.dao.Property Content = new de.greenrobot.dao.Property(11, String.class, "content", false, "CONTENT");
        public final static de.greenrobot.dao.Property Is_zhibo = new de.greenrobot.dao.Property(12, String.class, "is_zhibo", false, "IS_ZHIBO");
        public final static de.greenrobot.dao.Property Passwd = new de.greenrobot.dao.Property(13, String.class, "passwd", false, "PASSWD");
        public final static de.greenrobot.dao.Property Yuming = new de.greenrobot.dao.Property(14, String.class, "yuming", false, "YUMING");
        public final static de.greenrobot.dao.Property Number = new de.greenrobot.dao.Property(15, String.class, "number", false, "NUMBER");
        public final static de.greenrobot.dao.Property Liveid = new de.greenrobot.dao.Property(16, String.class, "liveid", false, "LIVEID");
        public final static de.greenrobot.dao.Property Video_status = new de.greenrobot.dao.Property(17, String.class, "video_status", false, "VIDEO_STATUS");
        public final static de.greenrobot.dao.Property Riqi = new de.greenrobot.dao.Property(18, String.class, "riqi", false, "RIQI");
        public final static de.greenrobot.dao.Property Is_buy = new de.greenrobot.dao.Property(19, String.class, "is_buy", false, "IS_BUY");
        public final static de.greenrobot.dao.Property TimeLength = new de.greenrobot.dao.Property(20, String.class, "timeLength", false, "TIME_LENGTH");
        public final static de.greenrobot.dao.Property Zhibotime = new de.greenrobot.dao.Property(21, String.class, "zhibotime", false, "ZHIBOTIME");
        public final static de.greenrobot.dao.Property Zhiboendtime = new de.greenrobot.dao.Property(22, String.class, "zhiboendtime", false, "ZHIBOENDTIME");
        public final static de.greenrobot.dao.Property Kouling = new de.greenrobot.dao.Property(23, String.class, "kouling", false, "KOULING");
        public final static de.greenrobot.dao.Property Zhibourl = new de.greenrobot.dao.Property(24, String.class, "zhibourl", false, "ZHIBOURL");
        public final static de.greenrobot.dao.Property Lubourl = new de.greenrobot.dao.Property(25, String.class, "lubourl", false, "LUBOURL");
        public final static de.greenrobot.dao.Property EffectDateDesc = new de.greenrobot.dao.Property(26, String.class, "EffectDateDesc", false, "EFFECT_DATE_DESC");
        public final static de.greenrobot.dao.Property Photo_url = new de.greenrobot.dao.Property(27, String.class, "photo_url", false, "PHOTO_URL");
        public final static de.greenrobot.dao.Property Brief = new de.greenrobot.dao.Property(28, String.class, "Brief", false, "BRIEF");
        public final static de.greenrobot.dao.Property PhaseName = new de.greenrobot.dao.Property(29, String.class, "phaseName", false, "PHASE_NAME");
        public final static de.greenrobot.dao.Property ClassNo = new de.greenrobot.dao.Property(30, String.class, "ClassNo", false, "CLASS_NO");
        public final static de.greenrobot.dao.Property Is_living = new de.greenrobot.dao.Property(31, String.class, "is_living", false, "IS_LIVING");
        public final static de.greenrobot.dao.Property TypeName = new de.greenrobot.dao.Property(32, String.class, "TypeName", false, "TYPE_NAME");
        /**
         * The Integer properties are seq, videoType, isTrial, footprint and status. All five use
         * INTEGER columns, are bound with bindLong and are read back with getInt.
         */
        public final static de.greenrobot.dao.Property Seq = new de.greenrobot.dao.Property(33, Integer.class, "seq", false, "SEQ");
        public final static de.greenrobot.dao.Property IsHasJy = new de.greenrobot.dao.Property(34, String.class, "isHasJy", false, "IS_HAS_JY");
        public final static de.greenrobot.dao.Property VideoType = new de.greenrobot.dao.Property(35, Integer.class, "videoType", false, "VIDEO_TYPE");
        public final static de.greenrobot.dao.Property CcUid = new de.greenrobot.dao.Property(36, String.class, "ccUid", false, "CC_UID");
        public final static de.greenrobot.dao.Property CcApi_key = new de.greenrobot.dao.Property(37, String.class, "ccApi_key", false, "CC_API_KEY");
        public final static de.greenrobot.dao.Property CcCourses_id = new de.greenrobot.dao.Property(38, String.class, "ccCourses_id", false, "CC_COURSES_ID");
        /**
         * isTrial is an Integer rather than a Boolean, so any int value can be stored in its
         * column, not only 0 and 1, and null stays separate from both.
         */
        public final static de.greenrobot.dao.Property IsTrial = new de.greenrobot.dao.Property(39, Integer.class, "isTrial", false, "IS_TRIAL");
        public final static de.greenrobot.dao.Property NetClassId = new de.greenrobot.dao.Property(40, String.class, "NetClassId", false, "NET_CLASS_ID");
        public final static de.greenrobot.dao.Property Netclass_pdf = new de.greenrobot.dao.Property(41, String.class, "netclass_pdf", false, "NETCLASS_PDF");
        /**
         * The same underscore rule produces the double underscore here. The existing underscore in
         * is_ax_Type stays, and another is added before the capital T, giving IS_AX__TYPE, which
         * is the exact name queries must use.
         */
        public final static de.greenrobot.dao.Property Is_ax_Type = new de.greenrobot.dao.Property(42, String.class, "is_ax_Type", false, "IS_AX__TYPE");
        public final static de.greenrobot.dao.Property LocalPath = new de.greenrobot.dao.Property(43, String.class, "localPath", false, "LOCAL_PATH");
        public final static de.greenrobot.dao.Property Userid = new de.greenrobot.dao.Property(44, String.class, "userid", false, "USERID");
        public final static de.greenrobot.dao.Property Errorcode = new de.greenrobot.dao.Property(45, String.class, "errorcode", false, "ERRORCODE");
        /**
         * start, end and position are Long properties in INTEGER columns and are read back with
         * getLong. Unlike the Integer properties, they keep the full 64-bit range.
         */
        public final static de.greenrobot.dao.Property Start = new de.greenrobot.dao.Property(46, Long.class, "start", false, "START");
        public final static de.greenrobot.dao.Property End = new de.greenrobot.dao.Property(47, Long.class, "end", false, "END");
        public final static de.greenrobot.dao.Property Position = new de.greenrobot.dao.Property(48, Long.class, "position", false, "POSITION");
        public final static de.greenrobot.dao.Property Down_status = new de.greenrobot.dao.Property(49, String.class, "down_status", false, "DOWN_STATUS");
        public final static de.greenrobot.dao.Property Footprint = new de.greenrobot.dao.Property(50, Integer.class, "footprint", false, "FOOTPRINT");
        public final static de.greenrobot.dao.Property Status = new de.greenrobot.dao.Property(51, Integer.class, "status", false, "STATUS");
        public final static de.greenrobot.dao.Property Camera = new de.greenrobot.dao.Property(52, String.class, "camera", false, "CAMERA");
        public final static de.greenrobot.dao.Property Customer = new de.greenrobot.dao.Property(53, String.class, "customer", false, "CUSTOMER");
        public final static de.greenrobot.dao.Property Hd = new de.greenrobot.dao.Property(54, String.class, "hd", false, "HD");
        /**
         * oid has the last ordinal, 55. A full row for this entity therefore spans 56 columns from
         * the given offset, and the highest parameter index in bindValues is 56.
         */
        public final static de.greenrobot.dao.Property Oid = new de.greenrobot.dao.Property(55, String.class, "oid", false, "OID");
    }


    /**
     * Calls the base class's one-argument constructor, so no session object is passed along.
     */
    public DirectBeanDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Works like the one-argument form, but also hands daoSession to the base-class constructor
     * together with config.
     */
    public DirectBeanDao(de.greenrobot.dao.internal.DaoConfig config, DaoConfig2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement has no guard, and SQLite raises an error if
        // DIRECT_BEAN already exists. With true, the call does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position, not by name. Identifiers are wrapped in single quotes, which SQLite accepts as
        // identifier quotes; this also lets a keyword such as END serve as a column name. INTEGER
        // PRIMARY KEY makes _id an alias of the rowid. AUTOINCREMENT stops SQLite from reusing a
        // rowid that was handed out before, even after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "'DIRECT_BEAN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RID' TEXT," + // 1: rid
                "'TEACHER_DESC' TEXT," + // 2: TeacherDesc
                "'TITLE' TEXT," + // 3: Title
                "'CLASS_TITLE' TEXT," + // 4: classTitle
                "'LESSION_COUNT' TEXT," + // 5: lessionCount
                "'PRICE' TEXT," + // 6: price
                "'ACTUAL_PRICE' REAL," + // 7: ActualPrice
                "'SCALEIMG' TEXT," + // 8: scaleimg
                "'BUY_LIVES' TEXT," + // 9: buy_lives
                "'IS_FUFEI' TEXT," + // 10: is_fufei
                "'CONTENT' TEXT," + // 11: content
                "'IS_ZHIBO' TEXT," + // 12: is_zhibo
                "'PASSWD' TEXT," + // 13: passwd
                "'YUMING' TEXT," + // 14: yuming
                "'NUMBER' TEXT," + // 15: number
                "'LIVEID' TEXT," + // 16: liveid
                "'VIDEO_STATUS' TEXT," + // 17: video_status
                "'RIQI' TEXT," + // 18: riqi
                "'IS_BUY' TEXT," + // 19: is_buy
                "'TIME_LENGTH' TEXT," + // 20: timeLength
                "'ZHIBOTIME' TEXT," + // 21: zhibotime
                "'ZHIBOENDTIME' TEXT," + // 22: zhiboendtime
                "'KOULING' TEXT," + // 23: kouling
                "'ZHIBOURL' TEXT," + // 24: zhibourl
                "'LUBOURL' TEXT," + // 25: lubourl
                "'EFFECT_DATE_DESC' TEXT," + // 26: EffectDateDesc
                "'PHOTO_URL' TEXT," + // 27: photo_url
                "'BRIEF' TEXT," + // 28: Brief
                "'PHASE_NAME' TEXT," + // 29: phaseName
                "'CLASS_NO' TEXT," + // 30: ClassNo
                "'IS_LIVING' TEXT," + // 31: is_living
                "'TYPE_NAME' TEXT," + // 32: TypeName
                "'SEQ' INTEGER," + // 33: seq
                "'IS_HAS_JY' TEXT," + // 34: isHasJy
                "'VIDEO_TYPE' INTEGER," + // 35: videoType
                "'CC_UID' TEXT," + // 36: ccUid
                "'CC_API_KEY' TEXT," + // 37: ccApi_key
                "'CC_COURSES_ID' TEXT," + // 38: ccCourses_id
                "'IS_TRIAL' INTEGER," + // 39: isTrial
                "'NET_CLASS_ID' TEXT," + // 40: NetClassId
                "'NETCLASS_PDF' TEXT," + // 41: netclass_pdf
                "'IS_AX__TYPE' TEXT," + // 42: is_ax_Type
                "'LOCAL_PATH' TEXT," + // 43: localPath
                "'USERID' TEXT," + // 44: userid
                "'ERRORCODE' TEXT," + // 45: errorcode
                "'START' INTEGER," + // 46: start
                "'END' INTEGER," + // 47: end
                "'POSITION' INTEGER," + // 48: position
                "'DOWN_STATUS' TEXT," + // 49: down_status
                "'FOOTPRINT' INTEGER," + // 50: footprint
                "'STATUS' INTEGER," + // 51: status
                "'CAMERA' TEXT," + // 52: camera
                "'CUSTOMER' TEXT," + // 53: customer
                "'HD' TEXT," + // 54: hd
                "'OID' TEXT);"); // 55: oid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the IF EXISTS clause makes dropping a missing table silent. With
        // false, SQLite throws when DIRECT_BEAN is absent. All stored rows are removed along with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DIRECT_BEAN'";
        // execSQL runs a single statement that returns no rows, which suits a DDL statement like
        // this one.
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to the insert statement; null values stay unbound.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DirectBean entity) {
        // A prepared statement may be reused from one entity to the next, so old values are
        // cleared first. clearBindings sets every parameter to NULL, and each null field below is
        // then left unbound and written as NULL. Without this call, a null field would keep the
        // value bound for the previous entity.
        stmt.clearBindings();

        // Parameter indexes are one-based, so each index is the Property ordinal plus one. For
        // example, id at ordinal 0 binds to index 1, and oid at ordinal 55 binds to index 56.
        Long id = entity.getId();
        // A null id stays NULL, and SQLite then assigns a fresh rowid to _id on insert, which
        // updateKeyAfterInsert copies back. A non-null id is inserted as given, so an id already
        // present in the table makes a plain insert fail with a constraint error.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String rid = entity.getRid();
        if (rid != null) {
            // String fields follow one pattern: bindString for a value and nothing for null. The
            // column then holds TEXT or NULL, and readEntity turns NULL back into null.
            stmt.bindString(2, rid);
        }

        String TeacherDesc = entity.getTeacherDesc();
        if (TeacherDesc != null) {
            stmt.bindString(3, TeacherDesc);
        }

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }

        String classTitle = entity.getClassTitle();
        if (classTitle != null) {
            stmt.bindString(5, classTitle);
        }

        String lessionCount = entity.getLessionCount();
        if (lessionCount != null) {
            stmt.bindString(6, lessionCount);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        // The Double is unboxed for bindDouble only after the null check. Passing a null Double
        // straight to bindDouble would throw a NullPointerException during unboxing.
        Double ActualPrice = entity.getActualPrice();
        if (ActualPrice != null) {
            stmt.bindDouble(8, ActualPrice);
        }

        String scaleimg = entity.getScaleimg();
        if (scaleimg != null) {
            stmt.bindString(9, scaleimg);
        }

        String buy_lives = entity.getBuy_lives();
        if (buy_lives != null) {
            stmt.bindString(10, buy_lives);
        }

        String is_fufei = entity.getIs_fufei();
        if (is_fufei != null) {
            stmt.bindString(11, is_fufei);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }

        String is_zhibo = entity.getIs_zhibo();
        if (is_zhibo != null) {
            stmt.bindString(13, is_zhibo);
        }

        String passwd = entity.getPasswd();
        if (passwd != null) {
            stmt.bindString(14, passwd);
        }

        String yuming = entity.getYuming();
        if (yuming != null) {
            stmt.bindString(15, yuming);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }

        String liveid = entity.getLiveid();
        if (liveid != null) {
            stmt.bindString(17, liveid);
        }

        String video_status = entity.getVideo_status();
        if (video_status != null) {
            stmt.bindString(18, video_status);
        }

        String riqi = entity.getRiqi();
        if (riqi != null) {
            stmt.bindString(19, riqi);
        }

        String is_buy = entity.getIs_buy();
        if (is_buy != null) {
            stmt.bindString(20, is_buy);
        }

        String timeLength = entity.getTimeLength();
        if (timeLength != null) {
            stmt.bindString(21, timeLength);
        }

        String zhibotime = entity.getZhibotime();
        if (zhibotime != null) {
            stmt.bindString(22, zhibotime);
        }

        String zhiboendtime = entity.getZhiboendtime();
        if (zhiboendtime != null) {
            stmt.bindString(23, zhiboendtime);
        }

        String kouling = entity.getKouling();
        if (kouling != null) {
            stmt.bindString(24, kouling);
        }

        String zhibourl = entity.getZhibourl();
        if (zhibourl != null) {
            stmt.bindString(25, zhibourl);
        }

        String lubourl = entity.getLubourl();
        if (lubourl != null) {
            stmt.bindString(26, lubourl);
        }

        String EffectDateDesc = entity.getEffectDateDesc();
        if (EffectDateDesc != null) {
            stmt.bindString(27, EffectDateDesc);
        }

        String photo_url = entity.getPhoto_url();
        if (photo_url != null) {
            stmt.bindString(28, photo_url);
        }

        String Brief = entity.getBrief();
        if (Brief != null) {
            stmt.bindString(29, Brief);
        }

        String phaseName = entity.getPhaseName();
        if (phaseName != null) {
            stmt.bindString(30, phaseName);
        }

        String ClassNo = entity.getClassNo();
        if (ClassNo != null) {
            stmt.bindString(31, ClassNo);
        }

        String is_living = entity.getIs_living();
        if (is_living != null) {
            stmt.bindString(32, is_living);
        }

        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(33, TypeName);
        }

        // Integer values are widened to long for bindLong, because SQLiteStatement has no int
        // binder. The INTEGER column stores them, and readEntity narrows them back with getInt.
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(34, seq);
        }

        String isHasJy = entity.getIsHasJy();
        if (isHasJy != null) {
            stmt.bindString(35, isHasJy);
        }

        Integer videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindLong(36, videoType);
        }

        String ccUid = entity.getCcUid();
        if (ccUid != null) {
            stmt.bindString(37, ccUid);
        }

        String ccApi_key = entity.getCcApi_key();
        if (ccApi_key != null) {
            stmt.bindString(38, ccApi_key);
        }

        String ccCourses_id = entity.getCcCourses_id();
        if (ccCourses_id != null) {
            stmt.bindString(39, ccCourses_id);
        }

        // isTrial follows the same Integer pattern as seq. The null check keeps a missing value
        // distinct from 0 in the stored row.
        Integer isTrial = entity.getIsTrial();
        if (isTrial != null) {
            stmt.bindLong(40, isTrial);
        }

        String NetClassId = entity.getNetClassId();
        if (NetClassId != null) {
            stmt.bindString(41, NetClassId);
        }

        String netclass_pdf = entity.getNetclass_pdf();
        if (netclass_pdf != null) {
            stmt.bindString(42, netclass_pdf);
        }

        String is_ax_Type = entity.getIs_ax_Type();
        if (is_ax_Type != null) {
            stmt.bindString(43, is_ax_Type);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(44, localPath);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(45, userid);
        }

        String errorcode = entity.getErrorcode();
        if (errorcode != null) {
            stmt.bindString(46, errorcode);
        }

        // start, end and position bind as longs at indexes 47 to 49, with no narrowing, so any
        // long value is stored unchanged.
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(47, start);
        }

        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(48, end);
        }

        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(49, position);
        }

        String down_status = entity.getDown_status();
        if (down_status != null) {
            stmt.bindString(50, down_status);
        }

        // footprint and status, at indexes 51 and 52, are Integers like seq and are widened the
        // same way.
        Integer footprint = entity.getFootprint();
        if (footprint != null) {
            stmt.bindLong(51, footprint);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(52, status);
        }

        String camera = entity.getCamera();
        if (camera != null) {
            stmt.bindString(53, camera);
        }

        String customer = entity.getCustomer();
        if (customer != null) {
            stmt.bindString(54, customer);
        }

        String hd = entity.getHd();
        if (hd != null) {
            stmt.bindString(55, hd);
        }

        // oid is bound at the last parameter index, 56. The statement must therefore have 56
        // placeholders in the same column order as createTable.
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(56, oid);
        }
    }

    /**
     * Reads the primary key at the given column offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset plus 0 is read. The isNull check returns null for a NULL
        // key; calling getLong alone on NULL gives whatever the Cursor implementation chooses.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row starting at the given column offset.
     */
    @Override
    public DirectBean readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before its getter, because Cursor getters on NULL may
        // return 0 or throw depending on the implementation. This way NULL comes back as null and
        // a stored 0 as 0. Each ternary yields a boxed value, passed to the DirectBean constructor
        // in Properties order. The offset shifts every index: with offset 3, id is read from
        // column 3 and oid from column 58, so the row must hold at least offset plus 56 columns.
        DirectBean entity = new DirectBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TeacherDesc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lessionCount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // ActualPrice
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scaleimg
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buy_lives
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // is_fufei
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // is_zhibo
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // passwd
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // yuming
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // number
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // liveid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // video_status
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // riqi
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // is_buy
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // timeLength
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // zhibotime
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // zhiboendtime
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // kouling
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // zhibourl
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // lubourl
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // EffectDateDesc
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // photo_url
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Brief
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // phaseName
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // ClassNo
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // is_living
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // TypeName
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // seq
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // isHasJy
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // videoType
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // ccUid
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // ccApi_key
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // ccCourses_id
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // isTrial
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // NetClassId
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // netclass_pdf
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // is_ax_Type
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // localPath
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // userid
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // errorcode
                cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46), // start
                cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // end
                cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // position
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // down_status
                cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50), // footprint
                cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51), // status
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // camera
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // customer
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // hd
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55) // oid
        );
        // Each call returns a new object. The cursor position is not moved here, so the caller is
        // responsible for stepping through rows.
        return entity;
    }

    /**
     * Fills an existing entity from the row starting at the given column offset.
     */
    @Override
    public void readEntity(Cursor cursor, DirectBean entity, int offset) {
        // Overwrites every persisted field of the given entity in Properties order, setting null
        // wherever the column is NULL, so none of those fields keep their earlier values. The
        // offset works as in the constructor-based form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeacherDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLessionCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // ActualPrice is the only field read with getDouble, so the fractional part stored in the
        // REAL column is kept.
        entity.setActualPrice(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setScaleimg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBuy_lives(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_fufei(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_zhibo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPasswd(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setYuming(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLiveid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideo_status(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRiqi(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_buy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTimeLength(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setZhibotime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setZhiboendtime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setKouling(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setZhibourl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLubourl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEffectDateDesc(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPhoto_url(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBrief(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPhaseName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setClassNo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIs_living(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTypeName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // getInt narrows the INTEGER column to 32 bits. Values written by bindValues always fit,
        // because they were widened from int in the first place.
        entity.setSeq(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setIsHasJy(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVideoType(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setCcUid(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCcApi_key(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCcCourses_id(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setIsTrial(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setNetClassId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setNetclass_pdf(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIs_ax_Type(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setLocalPath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setUserid(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setErrorcode(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // start, end and position use getLong, so the long values bound in bindValues come back
        // unchanged.
        entity.setStart(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
        entity.setEnd(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setPosition(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        entity.setDown_status(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setFootprint(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setStatus(cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51));
        entity.setCamera(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setCustomer(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setHd(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        // oid at offset plus 55 is the last column this entity reads. Any columns after it in the
        // row are left for the caller.
        entity.setOid(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
    }

    /**
     * Stores the row id assigned on insert as the entity's key.
     */
    @Override
    protected Long updateKeyAfterInsert(DirectBean entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is declared INTEGER
        // PRIMARY KEY, it is the same number, so rowId 7 sets the entity's id to 7 and the object
        // now carries its stored key.
        entity.setId(rowId);
        // The same value is returned boxed as a Long, which is how the base class receives the new
        // key.
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id is still null, for instance before
     * its first insert. The result alone does not tell these two cases apart.
     */
    @Override
    public Long getKey(DirectBean entity) {
        if (entity != null) {
            // getId gives the boxed _id value as last set by a setter, by readEntity or by
            // updateKeyAfterInsert.
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true. DirectBean objects are changed in place through setters, as the entity-filling
     * readEntity and updateKeyAfterInsert both do.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
