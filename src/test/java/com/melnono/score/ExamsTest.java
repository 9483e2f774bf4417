package com.melnono.score;

import static com.melnono.score.ScoreTestSupport.next;
import static com.melnono.score.ScoreTestSupport.signIn;
import static com.melnono.score.ScoreTestSupport.texts;
import static com.melnono.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.moldtest.MoldDetailActivity;
import com.melnono.score.moldtest.MyExaminaActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mock exams, the mailbox and homework review, driven from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    @Test
    public void mockExamListAndDetail() {
        Activity home = signIn("13800000001", "123456");
        MyExaminaActivity.start(home);
        Activity exams = next(home);
        ListView list = (ListView) exams.findViewById(R.id.listview);
        waitForText(exams, "考研英语模考（二）");
        assertTrue(texts(list).contains("排名：3  (排名仅限客观题)"));

        clickRow(list, "考研英语模考（一）");
        Activity detail = next(exams);
        assertEquals(MoldDetailActivity.class, detail.getClass());
        waitForText(detail, "排名：3");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("正确率：33%"));
        assertEquals(3, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- helpers

    private static void waitForText(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Taps the row of the list that shows the text. */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The view under root that shows the text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
