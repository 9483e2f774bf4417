/*
 * Drives the learn path screens under Robolectric. Each test signs in through ScoreTestSupport to
 * get a home activity, starts a screen from it, and takes the launched activity with
 * ScoreTestSupport.next. It then clicks views and checks texts, toasts, visibility, intent extras
 * and private view fields. Data on these screens arrives after the click, so dependent checks go
 * through ScoreTestSupport.waitFor with a condition rather than asserting at once. The helpers
 * wrap the common waits, lookups and popup or radar handling. Expected strings, counts and
 * percentages are tied to the data behind the signed-in account.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.learnpath.LearnPathActivity;
import com.melnono.score.learnpath.MyAvailableActivity;
import com.melnono.score.learnpath.MyErrorActivity;
import com.melnono.score.learnpath.MySubjectiveActivity;
import com.melnono.score.learnpath.NewRankActivity;
import com.melnono.score.learnpath.OldDataActivity;
import com.melnono.score.learnpath.ScorerakActivity;
import com.melnono.score.learnpath.SignClassesActivity;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.widget.MelnonoPhotoView;
import com.melnono.score.widget.linecharview.LineChartView;
import com.melnono.score.widget.radarview.RadarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The learn path's screens against the stand-in server, signed in as 13800000001 (uid 1001). */
@RunWith(RobolectricTestRunner.class)
public class LearnPathTest {

    /**
     * Every test signs in again with the same account, so each screen starts from the same data
     * set.
     */
    private static Activity home() {
        return ScoreTestSupport.signIn("13800000001", "123456");
    }

    /** Waits until the text shows anywhere on the screen. */
    private static void waitText(final Activity activity, final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Texts are gathered from the whole decor view, so a match may come from any part
                // of the window, not only from a list.
                return ScoreTestSupport.texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    private static void waitToast(final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared; if another toast followed the wanted one,
                // this condition is not met.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first row of the screen's list. */
    private static View row(Activity activity) {
        // getChildAt counts laid-out children, so this is the first visible row, which matches the
        // first item only while the list sits at its top.
        return ((ListView) activity.findViewById(R.id.listview)).getChildAt(0);
    }

    private static PopupWindow popup() {
        // The most recent popup window shown in the application, or null if none has been shown
        // yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a module in the title bar's module popup. */
    private static void chooseModule(Activity activity, int position) {
        // Clicking the title bar's right button opens the module popup; its list is then clicked
        // at the given position with a null view and id 0.
        activity.findViewById(R.id.rl_main_right).performClick();
        ListView modules = (ListView) popup().getContentView().findViewById(R.id.lv_show_popsc);
        modules.performItemClick(null, position, 0);
    }

    /** Draws the radar as the screen would, then taps its middle. */
    private static void tapRadar(RadarView radar) {
        // Bitmap.createBitmap throws for a zero width or height, so the radar must already have
        // been laid out when this is called.
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)));
        radar.performClickAt(radar.getWidth() / 2f, radar.getHeight() / 2f);
    }

    private static List<String> chart(Activity history) {
        // Values of the chart's draw map, copied in the map's iteration order, which the
        // assertions treat as the order of the drawn points.
        return new ArrayList<>(((LineChartView) history.findViewById(R.id.chart_view)).getLineParameters().getDrawMap().values());
    }

    @Test
    public void learningOverviewShowsTheRadarAndTheClassPath() {
        Activity home = home();
        LearnPathActivity.start(home);
        Activity path = ScoreTestSupport.next(home);
        waitText(path, "考研-英语");
        final RadarView radar = (RadarView) path.findViewById(R.id.radarView);
        assertEquals(View.VISIBLE, radar.getVisibility());
        // Reads private fields by reflection: the vertex labels in drawing order, then the
        // percentage shown at each vertex for the class shown by default.
        assertEquals(Arrays.asList("阅读理解", "完形填空", "翻译", "新题型", "写作"), ReflectionHelpers.getField(radar, "vertexTexts"));
        assertEquals(Arrays.asList("40%", "75%", "0%", "50%", "0%"), ReflectionHelpers.getField(radar, "vertexTexts2"));

        // Opening the class-path dialog and choosing its first class reloads the radar for that
        // class; the reload finishes later, so the next check waits for the whole new percentage
        // list.
        path.findViewById(R.id.tv_all_class_path).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_all_class_dialog)).performItemClick(null, 0, 0);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.asList("50%", "75%", "0%", "0%", "0%").equals(ReflectionHelpers.getField(radar, "vertexTexts2"));
            }
        });
        assertEquals("考研英语基础班", text(path, R.id.tv_all_class_path));
        // With a class chosen, tapping the radar opens that class, and the class number in the
        // launch intent shows which class was opened.
        tapRadar(radar);
        Activity oneClass = ScoreTestSupport.next(path);
        assertEquals("C1011A", oneClass.getIntent().getStringExtra("ClassNumber"));
    }

    @Test
    public void allClassesAndOneClassLeadToAPaper() {
        Activity home = home();
        LearnPathActivity.start(home);
        Activity path = ScoreTestSupport.next(home);
        waitText(path, "考研-英语");
        // No class has been chosen here, so tapping the radar opens the screen listing all
        // classes.
        tapRadar((RadarView) path.findViewById(R.id.radarView));
        Activity all = ScoreTestSupport.next(path);
        waitText(all, "考研英语强化班");
        // Ranking shown on the all-classes screen for the signed-in account.
        assertEquals("4", text(all, R.id.tv_all_ranking_learn_path));

        ListView classes = (ListView) all.findViewById(R.id.listview);
        // Passes the second row's view, position and id, the same arguments a real tap would give
        // the click listener.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        Activity oneClass = ScoreTestSupport.next(all);
        waitText(oneClass, "强化测试（一）");
        assertEquals("1/2", text(oneClass, R.id.tv_couts));

        ListView papers = (ListView) oneClass.findViewById(R.id.listview);
        papers.performItemClick(papers.getChildAt(0), 0, 0);
        Activity paper = ScoreTestSupport.next(oneClass);
        // The question count label contains two spaces, so the wait must match that exact text.
        waitText(paper, "题量  3");
        assertEquals("强化测试（一）", text(paper, R.id.tv_main_title));
    }

    /** A tall screen, so every question of the paper is laid out. */
    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void paperAnalysisShowsAnswersCollectsAndTakesAComment() {
        Activity home = home();
        SignClassesActivity.start(home, "C1011A", "考研英语基础班", "S1011");
        Activity oneClass = ScoreTestSupport.next(home);
        waitText(oneClass, "阅读理解专项（一）");
        ListView papers = (ListView) oneClass.findViewById(R.id.listview);
        papers.performItemClick(papers.getChildAt(0), 0, 0);
        final Activity paper = ScoreTestSupport.next(oneClass);
        waitText(paper, "题量  4");
        final ListView questions = (ListView) paper.findViewById(R.id.listview);
        // The list wraps header views, so the item count comes from the wrapped adapter; the row
        // indices below count laid-out children, header views included.
        assertEquals(4, ((HeaderViewListAdapter) questions.getAdapter()).getWrappedAdapter().getCount());

        // Showing the answer on the row at child 2 reveals its correct-answer value, checked right
        // after.
        questions.getChildAt(2).findViewById(R.id.tv_bottom_choose).performClick();
        waitText(paper, "正确答案：");
        assertEquals("D", ((TextView) questions.getChildAt(2).findViewById(R.id.tv_correct_answer_value)).getText().toString());
        // Collect toggles: the first click collects the question and the second removes it, and
        // each step is confirmed by its own toast.
        questions.getChildAt(2).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("收藏成功");
        questions.getChildAt(2).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("已取消收藏");

        // Opening the analysis of the row at child 4 shows the teacher's comment, and its reply
        // icon then leads to a popup.
        questions.getChildAt(4).findViewById(R.id.tv_bottom_parse).performClick();
        waitText(paper, "立意准确，注意段落之间的衔接。");
        questions.getChildAt(4).findViewById(R.id.img_reply_reviewd).performClick();
        // The popup is used only once it exists and is showing, since its add-message button is
        // looked up inside it.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup() != null && popup().isShowing();
            }
        });
        popup().getContentView().findViewById(R.id.iv_addmsg).performClick();
        Activity message = ScoreTestSupport.next(paper);
        assertEquals("留言", text(message, R.id.tv_main_title));
        // Text typed into the message screen; submitting it finishes that screen with a result.
        ScoreTestSupport.type(message, R.id.et_content, "第二段已经重写");
        message.findViewById(R.id.rl_main_right).performClick();
        waitToast("回复成功");
        assertTrue(message.isFinishing());
        // Robolectric does not hand results back by itself, so the message screen's result is
        // delivered to the paper by hand, matched to the intent the paper started it with.
        Intent sent = shadowOf(paper).getNextStartedActivityForResult().intent;
        shadowOf(paper).receiveResult(sent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        waitText(paper, "第二段已经重写");
    }

    @Test
    public void wrongAnswersByModuleCollectUncollectAndDelete() {
        Activity home = home();
        MyErrorActivity.start(home);
        final Activity errors = ScoreTestSupport.next(home);
        waitText(errors, "2026-10-28-强化测试（一）");
        // Header label: module name followed by the number of wrong questions in that module.
        assertEquals("阅读理解 3", text(errors, R.id.tv_subject_name));

        // The second entry in the module popup switches the list to that module's wrong questions.
        chooseModule(errors, 1);
        waitText(errors, "2026-09-24-完形填空专项");
        assertEquals("完形填空 1", text(errors, R.id.tv_subject_name));
        row(errors).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("收藏成功");
        // After collecting, the row's own label changes to show that it is collected.
        waitText(errors, "已收藏");
        row(errors).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("已取消收藏");

        row(errors).findViewById(R.id.tv_del).performClick();
        // Deletion takes effect only after the confirm button of the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitToast("删除成功");
        // Deleting the module's only question empties the list, so the no-data view becomes
        // visible and the module count drops to zero.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errors.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) errors.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("完形填空 0", text(errors, R.id.tv_subject_name));
    }

    @Test
    public void collectedQuestionsListAndDelete() {
        Activity home = home();
        MyAvailableActivity.start(home);
        Activity collected = ScoreTestSupport.next(home);
        waitText(collected, "2026-09-10-阅读理解专项（一）");
        assertEquals("阅读理解 1", text(collected, R.id.tv_subject_name));

        row(collected).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("取消收藏成功");
        // The module count drops as soon as the toast appears, checked before the list reloads.
        assertEquals("阅读理解 0", text(collected, R.id.tv_subject_name));
        // the server no longer lists it: the reload shows the collected question of the next module
        waitText(collected, "2026-10-12-阶段测试（一）");
        assertTrue(!ScoreTestSupport.texts(collected.getWindow().getDecorView()).contains("2026-09-10-阅读理解专项（一）"));
    }

    @Test
    public void subjectiveQuestionsListCollectAndReplyToTheTeacher() {
        Activity home = home();
        MySubjectiveActivity.start(home);
        Activity subjective = ScoreTestSupport.next(home);
        waitText(subjective, "2026-10-12-阶段测试（一）");
        assertEquals("翻译 1", text(subjective, R.id.tv_subject_name));
        // Score label of the subjective question, as the teacher graded it.
        assertEquals("12分", text(subjective, R.id.tv_score_reviewed));

        row(subjective).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("收藏成功");
        row(subjective).findViewById(R.id.rl_bottom_collect).performClick();
        waitToast("已取消收藏");

        row(subjective).findViewById(R.id.tv_bottom_parse).performClick();
        waitText(subjective, "漏译了定语从句，再读一遍原句结构。");
        row(subjective).findViewById(R.id.img_reply_reviewd).performClick();
        View input = popup().getContentView();
        ((EditText) input.findViewById(R.id.ed_pop_msg)).setText("已订正，谢谢老师");
        input.findViewById(R.id.tv_but).performClick();
        waitToast("回复成功");

        // opened again, the reply comes back from the server
        MySubjectiveActivity.start(home);
        Activity again = ScoreTestSupport.next(home);
        waitText(again, "2026-10-12-阶段测试（一）");
        row(again).findViewById(R.id.tv_bottom_parse).performClick();
        waitText(again, "已订正，谢谢老师");
    }

    @Test
    public void historyShowsModuleAndClassAccuracyLines() {
        Activity home = home();
        // Module history takes a class number, a mode string and a module id; the chart then holds
        // one value per point as text with one decimal place.
        HistorDataActivity.startWithModule("C1011A", home, "MaiInten", "M1011");
        Activity module = ScoreTestSupport.next(home);
        waitText(module, "阶段测试（一）");
        assertEquals("题量:1", text(module, R.id.tv_his_num));
        assertEquals(Arrays.asList("50.0", "0.0", "100.0"), chart(module));

        // Without a module, the class-wide accuracy history covers all four questions and draws
        // its own three values.
        HistorDataActivity.start("C1011A", home, "Accuracy");
        Activity accuracy = ScoreTestSupport.next(home);
        waitText(accuracy, "题量:4");
        assertEquals(Arrays.asList("66.7", "33.3", "66.7"), chart(accuracy));
    }

    @Test
    public void pastExamsLeadToAPaperRecord() {
        Activity home = home();
        OldDataActivity.launch(home);
        Activity old = ScoreTestSupport.next(home);
        waitText(old, "考研英语基础班");
        ListView exams = (ListView) old.findViewById(R.id.listview);
        // Choosing the second exam fills the right-hand panel and shows the download area for the
        // class.
        exams.performItemClick(exams.getChildAt(1), 1, 1);
        waitText(old, "阅读理解专项（一）");
        assertEquals(View.VISIBLE, old.findViewById(R.id.ll_down_xml).getVisibility());
        assertEquals("C1011A", text(old, R.id.tv_old_num));

        // The papers are a nested list: first the right-hand list's first row, then the inner list
        // inside that row.
        ListView papers = (ListView) ((ListView) old.findViewById(R.id.lv_right)).getChildAt(0).findViewById(R.id.listview);
        papers.getChildAt(0).performClick();
        Activity record = ScoreTestSupport.next(old);
        waitText(record, "阅读理解专项（一）");
        // The paper record shows the account's rank and a chart with three points.
        assertEquals("当前排名：2", text(record, R.id.tv_myraik));
        assertEquals(3, chart(record).size());
    }

    @Test
    public void rankingsByExamAndByClass() {
        Activity home = home();
        // Ranking by exam, started with type 1 and a class number; the wait uses a name further
        // down the list so the check runs only after the data has loaded.
        NewRankActivity.launch(home, 1, "C1011B");
        Activity exam = ScoreTestSupport.next(home);
        waitText(exam, "赵磊");
        assertEquals("张明", text(exam, R.id.tv_study_name));
        assertEquals("50%", text(exam, R.id.tv_rate));

        ScorerakActivity.startByClass("C1011A", home);
        Activity byClass = ScoreTestSupport.next(home);
        waitText(byClass, "孙悦");
        assertEquals("班级排名", text(byClass, R.id.tv_main_title));
        // Correct answers shown as a count out of a total, with the image view visible on the
        // class ranking.
        assertEquals("5/9", text(byClass, R.id.tv_correct));
        assertEquals(View.VISIBLE, byClass.findViewById(R.id.iv_imgs).getVisibility());
    }

    @Test
    public void aQuestionPictureOpensFullScreen() {
        Activity home = home();
        MyErrorActivity.start(home);
        Activity errors = ScoreTestSupport.next(home);
        waitText(errors, "2026-10-28-强化测试（一）");
        row(errors).findViewById(R.id.sdv_icon).performClick();
        final Activity photo = ScoreTestSupport.next(errors);
        // The picture's address is passed to the full-screen screen as the imageUrl extra.
        assertTrue(photo.getIntent().getStringExtra("imageUrl").endsWith("q-reading.png"));
        // The image loads after the screen opens, so the wait holds until the photo view has a
        // bitmap drawable with a bitmap.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object d = ((MelnonoPhotoView) photo.findViewById(R.id.hpv_show_image)).getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
            }
        });
        // Tapping the photo screen's layout closes it at once.
        photo.findViewById(R.id.ll_photoview_activity).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSentAndServerRefusalsAreShown() {
        Activity home = home();
        MySubjectiveActivity.start(home);
        Activity subjective = ScoreTestSupport.next(home);
        waitText(subjective, "2026-10-12-阶段测试（一）");
        row(subjective).findViewById(R.id.tv_bottom_parse).performClick();
        // Waits for the reply control to appear in the opened analysis before using the reply
        // icon.
        waitText(subjective, "回复");
        row(subjective).findViewById(R.id.img_reply_reviewd).performClick();
        popup().getContentView().findViewById(R.id.iv_addmsg).performClick();
        Activity message = ScoreTestSupport.next(subjective);
        // Submitting with an empty content field is refused straight away with a toast, so this
        // check needs no wait.
        message.findViewById(R.id.rl_main_right).performClick();
        assertEquals("请先留言后提交", ShadowToast.getTextOfLatestToast());

        // A class number the account does not belong to makes the server refuse, and the refusal
        // text appears as a toast.
        ScorerakActivity.start(home, ScorerakActivity.TYPE_CLASS, "C2099Z");
        ScoreTestSupport.next(home);
        waitToast("你不在该班级");
    }
}
