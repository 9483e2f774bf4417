/*
 * Exercises DirectBeanDao against an in-memory SQLite database: a row inserted with plain SQL
 * loads as a DirectBean, an entity inserted through the DAO gets its new id, and a query by title
 * finds it again.
 */
package com.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DIRECT_BEAN table through its DAO on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DirectBeanDaoTest {

    @Test
    public void rowsAreLoadedInsertedAndQueried() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DirectBeanDao.createTable(db, false);
        // A second create with the if-not-exists flag must not fail on the existing table.
        DirectBeanDao.createTable(db, true);
        db.execSQL("INSERT INTO DIRECT_BEAN (TITLE, ACTUAL_PRICE, SEQ, START) VALUES (?, ?, ?, ?)",
                new Object[] {"高数串讲", 99.5, 3, 1700000000000L});
        DirectBeanDao dao = new DirectBeanDao(new DaoConfig(db, DirectBeanDao.class), new DaoConfig2(db));

        DirectBean lesson = dao.loadAll().get(0);
        assertEquals("高数串讲", lesson.getTitle());
        assertEquals(99.5, lesson.getActualPrice(), 0);
        assertEquals(Integer.valueOf(3), lesson.getSeq());
        // Columns left out of the SQL insert load as null.
        assertNull(lesson.getRid());

        // Clearing the id lets SQLite assign a new key, and insert then writes that key back to
        // the entity.
        lesson.setId(null);
        lesson.setTitle("线代串讲");
        lesson.setOid("O2");
        long id = dao.insert(lesson);
        assertEquals(Long.valueOf(id), lesson.getId());
        assertEquals(2, dao.count());

        List<DirectBean> found = dao.queryBuilder().where(DirectBeanDao.Properties.Title.eq("线代串讲")).list();
        assertEquals(1, found.size());
        assertEquals("O2", found.get(0).getOid());
        // The long start value round-trips unchanged through insert and query.
        assertEquals(Long.valueOf(1700000000000L), found.get(0).getStart());
        assertEquals("线代串讲", dao.load(id).getTitle());
    }
}
