/*
 * Robolectric tests that drive the pen app from its home screen through the notebook, the live
 * upload of strokes and the three history lists, checking each against the server object held by
 * ScoreTestSupport. The helpers build on PenTest for login and pen connection. stroke feeds
 * synthetic dots for one page, and sent, kept and noneKept then watch the server and the phone's
 * database for them. rows, row and tab lay out and search the history lists. Static fields of
 * NotebookActivity and MainFragment carry state between screens and between tests, which is why
 * the setup resets them before each test.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotor.pen.activity.SettingActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnono.score.server.PenNotebookPaths;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.j;
import com.telvotor.pen.activity.HistoryListActivity;
import com.telvotor.pen.activity.NotebookActivity;
import com.telvotor.pen.entity.DotsOff;
import com.telvotor.pen.entity.PenOffLine;
import com.telvotor.pen.pen.DrawView;
import com.telvotor.pen.activity.Main2Activity;
import com.telvotor.pen.activity.MainFragment;
import com.telvotor.pen.pen.PenHelper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pen's notebook, its live stream and its history lists, from the pen home against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenNotebookTest {

    @Before
    public void bluetooth() {
        // Reuses PenTest's own setup by calling it on a fresh instance, so both test classes start
        // from the same connected-device state.
        new PenTest().bluetooth();
        // no notebook open yet in this run of the app
        NotebookActivity.active = true;
        // pendingDots is static and outlives a single test in the same JVM, so dots left over from
        // an earlier test would otherwise reach this test's notebook.
        NotebookActivity.pendingDots.clear();
        MainFragment.setListener(null);
    }

    private static void tap(View view) {
        PenTest.tap(view);
    }

    private static Main2Activity penHome(String phone, String password) {
        return PenTest.penHome(phone, password, true);
    }

    /** Connects a pen for 1001 and waits for the live stream to open. */
    private static Main2Activity online(String mac, String name) {
        // The pen connects as user 1001, whose id the server lookups in sent and kept filter on.
        final Main2Activity home = PenTest.connected(mac, name);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The live stream counts as open only once the home screen's web icon has switched
                // to the pen_web_ok drawable.
                return PenTest.imageOf(home, R.id.sdv_web) == R.drawable.pen_web_ok;
            }
        });
        return home;
    }

    /** One stroke on a page of a dot paper: down, moves to the right, up. */
    private static void stroke(int sectionId, int ownerId, int bookId, int pageId, int x, int y) {
        j pen = j.a(RuntimeEnvironment.getApplication());
        long t = System.currentTimeMillis();
        // The stroke begins at (x, y). For stroke(0, 100, 0, 1, 20, 30) the down dot is at (20,
        // 30) at time t.
        pen.write(new Dot(1, sectionId, ownerId, bookId, pageId, t, x, y, 0, 0, 200, 0, Dot.DotType.PEN_DOWN));
        // Six moves each step one unit right and down, ten milliseconds apart. In the example they
        // run from (21, 31) to (26, 36), at t+10 to t+60.
        for (int i = 1; i <= 6; i++) {
            pen.write(new Dot(1 + i, sectionId, ownerId, bookId, pageId, t + 10 * i, x + i, y + i, 50, 50, 200, 0, Dot.DotType.PEN_MOVE));
        }
        // The up dot repeats the last move's position at t+80. Only the down dot has exactly x, so
        // sent(pageId, x) with the stroke's own x matches its start alone.
        pen.write(new Dot(8, sectionId, ownerId, bookId, pageId, t + 80, x + 6, y + 6, 50, 50, 0, 0, Dot.DotType.PEN_UP));
    }

    /** Waits until the server holds 1001's pen data with a dot at this x on that page, and returns it. */
    private static JsonObject sent(final int pageId, final int x) {
        // A one-element array lets the anonymous Callable store its result, since an inner class
        // can only capture final locals.
        final JsonObject[] pen = new JsonObject[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every pen upload the server holds for 1001 is scanned. If several match, the
                // last one seen is returned, because the loops keep going after a hit.
                for (JsonObject sent : ScoreTestSupport.server().part(PenNotebookPaths.class).pens("1001")) {
                    for (JsonElement e : sent.getAsJsonArray("dots")) {
                        JsonObject dot = e.getAsJsonObject();
                        // Matching needs both the page and the exact x, which is why each test
                        // gives its strokes distinct x values.
                        if (dot.get("pageid").getAsInt() == pageId && dot.get("x").getAsInt() == x) {
                            pen[0] = sent;
                        }
                    }
                }
                return pen[0] != null;
            }
        });
        return pen[0];
    }

    /** The strokes 1001's phone keeps until the server has them. */
    private static List<PenOffLine> kept() {
        // The local database rows for 1001's strokes. A row stays there until the server's send
        // result removes it, so an empty result means the upload was accepted.
        return PenHelper.database.query(PenOffLine.class, "userId=\"1001\"");
    }

    private static void noneKept() {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kept().isEmpty();
            }
        });
    }

    /** The inked pixels of the notebook's drawing. */
    private static int inked(Activity notebook) {
        // Lets the main looper run 400 ms of queued work so that dots posted to the notebook are
        // drawn before the bitmap is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup layout = (ViewGroup) notebook.findViewById(R.id.mylayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof DrawView) {
                // Only the first DrawView child of mylayout is counted. Without one, the method
                // throws.
                Bitmap bitmap = ((DrawView) layout.getChildAt(i)).bitmap;
                int inked = 0;
                // Every second pixel in both directions is sampled, so the count is roughly a
                // quarter of the inked area. Any pixel with non-zero alpha counts as ink.
                for (int y = 0; y < bitmap.getHeight(); y += 2) {
                    for (int x = 0; x < bitmap.getWidth(); x += 2) {
                        if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                            inked++;
                        }
                    }
                }
                return inked;
            }
        }
        throw new AssertionError("no drawing");
    }

    /** Lays a list out and returns its rows (header rows included) once one shows this text. */
    private static RecyclerView rows(final View list, final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is measured and laid out again on every check, because a RecyclerView
                // only creates child rows during layout. At 1080 by 4000 pixels, any row drawn
                // below 4000 pixels is never created.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                // texts returns a list of strings, and contains compares whole strings, so the
                // text must equal a shown string exactly.
                return ScoreTestSupport.texts(list).contains(text);
            }
        });
        // The cast fails with a ClassCastException unless the view passed in is a RecyclerView.
        return (RecyclerView) list;
    }

    /** The list's row showing this text. */
    private static View row(View list, String text) {
        RecyclerView rows = rows(list, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Returns the first row holding the text, checking only rows that currently exist
            // after the layout done by rows.
            if (ScoreTestSupport.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The tab's list of the history screen. */
    private static View tab(HistoryListActivity history, int index) {
        ViewPager pager = (ViewPager) history.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // Idling after the page change lets the pager create the fragment for that tab and its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        List<android.support.v4.app.Fragment> fragments = history.getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fragments) {
            // The index picks the expected fragment class: 0 for lectures, 1 for exercises, 2 for
            // papers. Any other index throws on the array lookup.
            if (f.getClass().getSimpleName().equals(new String[] {"ListLectureFragment", "ListExerciseFragment", "ListPaperFragment"}[index])) {
                return f.getView().findViewById(R.id.lrv_history);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void lecturesExercisesAndPapersFromTheServer() {
        Main2Activity home = penHome("13800000001", "123456");
        tap(home.findViewById(R.id.sdv_history));
        HistoryListActivity history = (HistoryListActivity) ScoreTestSupport.next(home);

        // the handouts of the user's classes (301, 302), not of class 303
        View lectures = tab(history, 0);
        // Waits until the first lecture is listed, then checks that the handout belonging to class
        // 303 is absent.
        List<String> texts = ScoreTestSupport.texts(rows(lectures, "第一讲 集合"));
        assertFalse(texts.contains("第三讲 概率"));
        tap(row(lectures, "第一讲 集合"));
        Activity pages = ScoreTestSupport.next(history);
        RecyclerView grid = rows(pages.findViewById(R.id.lrv_list), "第2页");
        tap(row(grid, "第1页"));
        Activity image = ScoreTestSupport.next(pages);
        // The image screen opened on page 1 of a two-page handout shows its position as "1 / 2".
        assertTrue(ScoreTestSupport.texts(image.findViewById(R.id.hvg_iamge)).contains("1 / 2"));

        // an exercise's attempts, and its pages done or not
        View exercises = tab(history, 1);
        // The tv_question_his view inside an exercise row opens the list of attempts, while
        // tapping the row itself opens its pages.
        tap(row(exercises, "函数练习").findViewById(R.id.tv_question_his));
        Activity attempts = ScoreTestSupport.next(history);
        texts = ScoreTestSupport.texts(rows(attempts.findViewById(R.id.lrv_history), "80%"));
        assertTrue(texts.contains("90%"));
        tap(row(exercises, "函数练习"));
        Activity all = ScoreTestSupport.next(history);
        texts = ScoreTestSupport.texts(rows(all.findViewById(R.id.lrv_list), "1"));
        assertTrue(texts.contains("2"));
        // The pages list marks each page with either the done or the not-done label, and this
        // exercise has one of each.
        assertTrue(texts.contains(all.getString(R.string.pen_done)));
        assertTrue(texts.contains(all.getString(R.string.pen_not_done)));

        // a paper opens its pages with the reviewed ones
        View papers = tab(history, 2);
        tap(row(papers, "期中测试"));
        pages = ScoreTestSupport.next(history);
        tap(row(rows(pages.findViewById(R.id.lrv_list), "第3页"), "第2页"));
        image = ScoreTestSupport.next(pages);
        // Opening page 2 of the three-page paper gives an image pager with all three pages.
        assertEquals(3, ((ViewPager) image.findViewById(R.id.hvg_iamge)).getAdapter().getCount());
    }

    @Test
    public void aDeletedHandoutLeavesTheList() {
        Main2Activity home = penHome("13800000001", "123456");
        tap(home.findViewById(R.id.sdv_history));
        HistoryListActivity history = (HistoryListActivity) ScoreTestSupport.next(home);
        View lectures = tab(history, 0);
        // A long press on a lecture row opens a confirmation dialog, whose buttons are searched by
        // their text.
        row(lectures, "第二讲 数列").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (ScoreTestSupport.texts(buttons.getChildAt(i)).contains("确定")) {
                // Every button whose text matches is clicked, not only the first one.
                buttons.getChildAt(i).performClick();
            }
        }
        final View list = lectures;
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The deletion is only complete when the row has left the list; "第一讲 集合" is still
                // expected, so rows keeps finding a laid-out list.
                return !ScoreTestSupport.texts(rows(list, "第一讲 集合")).contains("第二讲 数列");
            }
        });
        // the server no longer lists it
        tap(history.findViewById(R.id.sdv_back));
        // Reopening the history screen reloads the list, so the deleted row must also be gone from
        // the server's data.
        tap(home.findViewById(R.id.sdv_history));
        history = (HistoryListActivity) ScoreTestSupport.next(home);
        assertFalse(ScoreTestSupport.texts(rows(tab(history, 0), "第一讲 集合")).contains("第二讲 数列"));
    }

    @Test
    public void dotsOpenTheNotebookOnTheirPageAndAreSentLive() {
        Main2Activity home = online("AA:BB:CC:DD:EE:21", "Pen-21");
        // page 2 of the first handout's dot paper
        stroke(0, 100, 0, 1, 20, 30);
        NotebookActivity notebook = (NotebookActivity) ScoreTestSupport.next(home);
        assertTrue(inked(notebook) > 0);
        // the stroke goes to the server, whose send result drops the phone's copy
        JsonObject dot = sent(1, 20).getAsJsonArray("dots").get(0).getAsJsonObject();
        assertEquals("pen_down", dot.get("type").getAsString());
        assertEquals(0, dot.get("bookid").getAsInt());
        noneKept();
        // the page's picture list came from the server: a stroke on another page turns to it
        stroke(0, 100, 0, 0, 40, 30);
        // The page number label is hidden once the page's picture is known, which the next line
        // checks.
        sent(0, 40);
        assertEquals(View.GONE, notebook.findViewById(R.id.tv_main_page).getVisibility());
    }

    @Test
    public void aClassActivityTagsTheStrokesOnItsPage() {
        Main2Activity home = online("AA:BB:CC:DD:EE:22", "Pen-22");
        JsonObject exam = new JsonObject();
        exam.addProperty("classId", "301");
        exam.addProperty("activityStatus", 1);
        exam.addProperty("activityId", 7);
        exam.addProperty("activityType", 2);
        exam.addProperty("voteType", "");
        exam.addProperty("bookId", 1);
        exam.addProperty("ownerId", 100);
        exam.addProperty("sectionId", 0);
        // Pushing an activity with status 1 starts an exam for class 301 with id 7 and type 2, on
        // book 1.
        ScoreTestSupport.server().part(PenNotebookPaths.class).push(exam);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The start of the exam is announced by a custom toast whose toast_tv text is read here.
        assertEquals(home.getString(R.string.pen_start_exam),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        // the answer written on the exam's paper is sent as part of it
        stroke(0, 100, 1, 0, 60, 30);
        // The stroke opens the notebook; the screen is taken here so later waits do not mix it up
        // with another screen.
        ScoreTestSupport.next(home);
        JsonObject pen = sent(0, 60);
        assertEquals(7, pen.get("activityId").getAsInt());
        assertEquals(2, pen.get("activityType").getAsInt());
        // the exam ends
        exam.addProperty("activityStatus", 0);
        ScoreTestSupport.server().part(PenNotebookPaths.class).push(exam);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An activityType of 0 in MainFragment means no class activity is running.
                return MainFragment.activityType == 0;
            }
        });
    }

    @Test
    public void strokesWrittenOfflineAreUploadedAndDropped() {
        Main2Activity home = penHome("13800000001", "123456");
        // The pen is set up but not yet connected, so the stroke that follows is written with the
        // pen alone.
        PenTest.pen("AA:BB:CC:DD:EE:23", "Pen-23");
        // written with the pen alone: it keeps them
        stroke(0, 100, 0, 1, 80, 30);
        PenTest.connect(home, "Pen-23");
        PenTest.press(PenTest.dialogWith("连接成功"), "确定");
        SettingActivity setting = PenTest.settings(home);
        // Tapping the offline update in settings, then confirming the dialog, pulls the strokes
        // from the pen and uploads them.
        tap(setting.findViewById(R.id.view_update_offline));
        PenTest.press(PenTest.dialogWith(setting.getString(R.string.pen_update_offline_data)), "确定");
        // taken from the pen, uploaded, and dropped from the phone
        assertEquals("pen_down", sent(1, 80).getAsJsonArray("dots").get(0).getAsJsonObject().get("type").getAsString());
        noneKept();
    }

    @Test
    public void aPageTheServerDoesNotKnowShowsItsNumberOnly() {
        Main2Activity home = online("AA:BB:CC:DD:EE:24", "Pen-24");
        // book 2 belongs to class 303, which 1001 is not in
        stroke(0, 100, 2, 4, 20, 30);
        NotebookActivity notebook = (NotebookActivity) ScoreTestSupport.next(home);
        assertTrue(inked(notebook) > 0);
        // A second idle makes sure the label's visibility and text have been set after the
        // notebook opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TextView page = (TextView) notebook.findViewById(R.id.tv_main_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("5", page.getText().toString());
    }

    @Test
    public void anExerciseIsStartedWrittenAndHandedIn() {
        Main2Activity home = online("AA:BB:CC:DD:EE:25", "Pen-25");
        // the exercise book of class 302: the notebook offers to start it
        stroke(0, 100, 3, 0, 20, 30);
        final NotebookActivity notebook = (NotebookActivity) ScoreTestSupport.next(home);
        final TextView start = (TextView) notebook.findViewById(R.id.exexercise_type);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The exercise button must both be shown and read pen_start before it is tapped;
                // tapping it switches it to pen_pause.
                return start.isShown() && start.getText().toString().equals(notebook.getString(R.string.pen_start));
            }
        });
        tap(start);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.getText().toString().equals(notebook.getString(R.string.pen_pause));
            }
        });
        // answers on page 1, where it started, and on page 2 are sent as part of the attempt
        stroke(0, 100, 3, 0, 25, 35);
        sent(0, 25);
        stroke(0, 100, 3, 1, 30, 40);
        JsonObject pen = sent(1, 30);
        assertEquals(3, pen.get("activityType").getAsInt());
        final int attempt = pen.get("activityId").getAsInt();
        // The attempt id in the upload must equal MainFragment.exerciseId, the static field the
        // notebook uses for the running attempt.
        assertEquals(MainFragment.exerciseId.intValue(), attempt);
        tap(notebook.findViewById(R.id.exexercise_submit));
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // exerciseId is unboxed for this comparison; it returns to 0 once the attempt has
                // been handed in.
                return MainFragment.exerciseId == 0;
            }
        });
        assertEquals(notebook.getString(R.string.pen_exercise_ok),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        // the exercise's history lists the attempt handed in, with its time and both pages written
        notebook.finish();
        tap(home.findViewById(R.id.sdv_history));
        HistoryListActivity history = (HistoryListActivity) ScoreTestSupport.next(home);
        tap(row(tab(history, 1), "函数练习").findViewById(R.id.tv_question_his));
        Activity attempts = ScoreTestSupport.next(history);
        // The attempt handed in here is the row shown as "3". Its duration must read as under ten
        // minutes, in 00:0m:ss form.
        View handedIn = row(attempts.findViewById(R.id.lrv_history), "3");
        assertTrue(((TextView) handedIn.findViewById(R.id.tv_exer_duration_time)).getText().toString().matches("00:0\\d:\\d\\d"));
        tap(handedIn);
        Activity pages = ScoreTestSupport.next(attempts);
        // Both pages written during the attempt, page 1 and page 2, are listed.
        assertTrue(ScoreTestSupport.texts(rows(pages.findViewById(R.id.lrv_list), "第2页")).contains("第1页"));
    }

    @Test
    public void aWorkingPaperShowsTheStrokesTheServerHolds() {
        Main2Activity home = penHome("13800000001", "123456");
        PenTest.pen("AA:BB:CC:DD:EE:26", "Pen-26");
        // written on the working paper with the pen alone, imported and uploaded
        stroke(0, 100, 4, 0, 90, 30);
        PenTest.connect(home, "Pen-26");
        PenTest.press(PenTest.dialogWith("连接成功"), "确定");
        SettingActivity setting = PenTest.settings(home);
        tap(setting.findViewById(R.id.view_update_offline));
        PenTest.press(PenTest.dialogWith(setting.getString(R.string.pen_update_offline_data)), "确定");
        // The offline stroke at x = 90 must reach the server and leave the phone's database before
        // the page is written on again.
        sent(0, 90);
        noneKept();
        setting.finish();
        // writing on it again opens it with those strokes, fetched from the server and kept
        stroke(0, 100, 4, 0, 20, 60);
        NotebookActivity notebook = (NotebookActivity) ScoreTestSupport.next(home);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Idling inside the check lets main-thread work run between database queries,
                // including storing the strokes fetched from the server.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                // DotsOff rows hold the strokes kept for a page; the x = 90 dot can only come from
                // the earlier upload, fetched back.
                return !PenHelper.database.query(DotsOff.class, "pageid=0 and bookid=4 and x=90").isEmpty();
            }
        });
        assertTrue(inked(notebook) > 0);
    }

    @Test
    public void aVoteIsAnsweredOnTheAnswerCard() {
        Main2Activity home = online("AA:BB:CC:DD:EE:27", "Pen-27");
        JsonObject vote = new JsonObject();
        vote.addProperty("classId", "301");
        vote.addProperty("activityStatus", 1);
        vote.addProperty("activityId", 9);
        vote.addProperty("activityType", 1);
        // The voteType string is passed to the app unchanged. Book 0, owner 0 and section 2 select
        // the answer card on which the vote is answered.
        vote.addProperty("voteType", "VOTE_TYPE#1");
        vote.addProperty("bookId", 0);
        vote.addProperty("ownerId", 0);
        vote.addProperty("sectionId", 2);
        ScoreTestSupport.server().part(PenNotebookPaths.class).push(vote);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainFragment.activityType == 1;
            }
        });
        // a single choice ticked on the answer card: marked in the notebook and sent with the vote
        stroke(2, 0, 0, 0, 56, 22);
        NotebookActivity notebook = (NotebookActivity) ScoreTestSupport.next(home);
        assertTrue(inked(notebook) > 0);
        // The first entry of MainFragment.penXyByVote holds exactly one item after a single tick.
        assertEquals(1, MainFragment.penXyByVote.get(0).size());
        JsonObject pen = sent(0, 56);
        assertEquals(9, pen.get("activityId").getAsInt());
        assertEquals(1, pen.get("activityType").getAsInt());
        // Status 0 ends the vote, and the wait below confirms that activityType has returned to 0.
        vote.addProperty("activityStatus", 0);
        ScoreTestSupport.server().part(PenNotebookPaths.class).push(vote);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainFragment.activityType == 0;
            }
        });
    }
}
