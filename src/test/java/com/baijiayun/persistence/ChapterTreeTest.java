/*
 * Checks that ChapterTree keeps a list of nested Chapter objects as JSON in the preferences named
 * by its second argument, and rebuilds it with the requested element class.
 */
package com.baijiayun.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter tree stored as JSON in the prefs and read back. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTreeTest {

    static class Chapter {
        String name;
        List<Chapter> children;

        Chapter(String name, Chapter... children) {
            this.name = name;
            // Arrays.asList keeps the varargs order, so children.get(1) is the second child passed
            // in.
            this.children = Arrays.asList(children);
        }
    }

    @Test
    public void aTreeIsStoredAndReadBack() {
        ChapterTree store = new ChapterTree(RuntimeEnvironment.getApplication(), "chapters");
        store.putObject("course-1", new LinkedList<>(Arrays.asList(
                new Chapter("第一章", new Chapter("1.1 极限"), new Chapter("1.2 连续")), new Chapter("第二章"))));

        // Reading through a fresh instance on the same name means the tree must come from storage,
        // not from the first object.
        LinkedList<Chapter> tree = new ChapterTree(RuntimeEnvironment.getApplication(), "chapters")
                .getList("course-1", Chapter.class);
        assertEquals(2, tree.size());
        assertEquals("1.2 连续", tree.get(0).children.get(1).name);
        assertEquals("第二章", tree.get(1).name);

        // A key never written gives an empty list, while a stored value that is not JSON gives
        // null, so the two cases stay distinguishable.
        assertTrue(store.getList("course-2", Chapter.class).isEmpty());
        store.putString("course-3", "not json");
        assertNull(store.getList("course-3", Chapter.class));
    }
}
