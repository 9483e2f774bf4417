/*
 * Exercises the IM screens reached from the home's drawer against RongIM: conversations, contacts,
 * friend search, group creation, group detail actions, and the kicked-offline path. Every test
 * begins with a RongIM logout and then signs in and opens the IM home. The helpers find views by
 * exact text, climb from a text to the row or view that holds it, tap rows to take the next
 * screen, and open a group's detail through its conversation. The checks cover both what the
 * screens show and the group conversation state read back from `RongIMClient`.
 */
package com.melnono.score;

import static com.melnono.score.ScoreTestSupport.next;
import static com.melnono.score.ScoreTestSupport.signIn;
import static com.melnono.score.ScoreTestSupport.start;
import static com.melnono.score.ScoreTestSupport.texts;
import static com.melnono.score.ScoreTestSupport.type;
import static com.melnono.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melnono.score.login.LoginActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.wechat.ConnectDialogActivity;
import com.melnono.score.wechat.ConversationActivity;
import com.melnono.score.wechat.CreateGroupActivity;
import com.melnono.score.wechat.GroupDetailActivity;
import com.melnono.score.wechat.WchatListActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The IM part from the home's drawer: conversations, contacts, groups and their detail, the lost connection. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /** Each test is a fresh start of the app: no IM connection yet. */
    @Before
    public void freshStart() {
        // Logging out first means a test does not begin with a connection kept from the test
        // before.
        RongIM.getInstance().logout();
    }

    // ---------------------------------------------------------------- helpers

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void waitShown(final View view, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    private static void waitShown(Activity activity, String text) {
        waitShown(activity.getWindow().getDecorView(), text);
    }

    private static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, unlike `showedToast`, so a later toast with other
                // text hides the one waited for.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Signs in and opens the IM home from the home's drawer. */
    private static Activity wechat(String phone, String password) {
        Activity home = signIn(phone, password);
        home.findViewById(R.id.iia_wechat_silde).performClick();
        return next(home);
    }

    /** Picks an entry of the IM home's menu. */
    private static Activity menu(Activity wechat, int entry) {
        wechat.findViewById(R.id.rl_main_right).performClick();
        // The menu is a popup opened by the right header button, and the entry is clicked inside
        // the latest popup's content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return next(wechat);
    }

    /** The view with the id in the row (a parent of the text) that shows the text. */
    private static View near(View root, String text, int id) {
        // From the matched text view the loop climbs parents until one contains the id, which is
        // the smallest ancestor holding both, normally the row.
        View view = find(root, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the text, and returns the screen it opens. */
    private static Activity tapRow(Activity activity, int listId, String text) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        waitShown(list, text);
        View row = find(list, text);
        // Climbing stops at the list's direct child, which `getPositionForView` can map to an
        // adapter position.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // The position is passed as the item id too, not the adapter's own id.
        list.performItemClick(row, position, position);
        return next(activity);
    }

    /** Opens a group's conversation from the IM home's list, then the group's detail. */
    private static Activity groupDetail(Activity wechat, String group) {
        final Activity conversation = tapRow(wechat, android.R.id.list, group);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The right button is clicked again on each check until a start is recorded,
                // because the conversation may not answer before it is ready.
                conversation.findViewById(R.id.rl_main_right).performClick();
                // `peekNextStartedActivity` leaves the intent in place, so `next` still gets it
                // below.
                return shadowOf(conversation).peekNextStartedActivity() != null;
            }
        });
        return next(conversation);
    }

    /** Taps a view and lets the screen answer (the bindings' listeners take one tap a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the question the latest dialog asks. */
    private static void confirm(final String question) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The question text must be on the latest showing dialog, so a dialog left from an
                // earlier step does not count.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(question);
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    private static Conversation conversation(String groupId) {
        // Reads the group's conversation state straight from the IM client; after a quit or a
        // dismissal it is expected to be null.
        return RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, groupId, false);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void conversationsShowTheServersGroupsAndTheMessagesSent() {
        Activity wechat = wechat("13800000005", "555555");
        View list = wechat.findViewById(android.R.id.list);
        waitShown(list, "周末自习群");
        waitShown(list, "阅读打卡群");
        // This user's list shows the two groups they are in and not one they are not in.
        assertFalse(texts(list).contains("英语互助群"));

        Activity chat = tapRow(wechat, android.R.id.list, "周末自习群");
        assertTrue(chat instanceof ConversationActivity);
        type(chat, R.id.et_message, "周六九点图书馆见");
        chat.findViewById(R.id.tv_send).performClick();
        waitShown(chat, "周六九点图书馆见");
        // A sent message shows in the chat and, as the last message, in the IM home's list.
        waitShown(list, "周六九点图书馆见");
    }

    @Test
    public void contactsListFriendsByTypeAddAContactAndSearchFriends() {
        Activity wechat = wechat("13800000001", "123456");
        Activity contacts = menu(wechat, R.id.tv_Initiate);
        assertTrue(contacts instanceof WchatListActivity);
        waitShown(contacts, "考研英语基础班");
        waitShown(contacts.findViewById(R.id.lx_listview), "李华");
        // `rl_fried` switches the screen from class contacts to friends.
        contacts.findViewById(R.id.rl_fried).performClick();
        waitShown(contacts.findViewById(R.id.fried_listview), "周婷");

        // a friend tapped becomes a contact and opens the private chat with them
        Activity chat = tapRow(contacts, R.id.fried_listview, "王芳");
        assertTrue(chat instanceof ConversationActivity);
        // The opened chat's URI carries the private conversation type, target id 1003, and the
        // title as a percent-encoded query parameter.
        assertEquals("rong://com.melnono.score/conversation/private?targetId=1003&title=%E7%8E%8B%E8%8A%B3",
                chat.getIntent().getData().toString());
        Activity again = menu(wechat, R.id.tv_Initiate);
        // After the tap, the friend also appears in the contacts list.
        waitShown(again.findViewById(R.id.lx_listview), "王芳");

        again.findViewById(R.id.rl_sosuo).performClick();
        Activity search = next(again);
        // A single character filters both the friends list and the class list, and a friend who
        // doesn't match drops out.
        type(search, R.id.edt_search, "周");
        waitShown(search.findViewById(R.id.listview), "周婷");
        waitShown(search.findViewById(R.id.lv_class), "周航");
        assertFalse(texts(search.findViewById(R.id.listview)).contains("李华"));
    }

    @Test
    public void createAGroupWithChosenMembersAddMoreFromTheSearchAndListIt() {
        Activity wechat = wechat("13800000001", "123456");
        Activity choose = menu(wechat, R.id.tv_Groupchat);
        choose.findViewById(R.id.rl_fried).performClick();
        waitShown(choose.findViewById(R.id.fried_listview), "李华");
        near(choose.findViewById(R.id.fried_listview), "李华", R.id.iv_shirt).performClick();
        // The confirm label counts the chosen members, one here.
        assertEquals("确定(1)", ((TextView) choose.findViewById(R.id.tv_main_right)).getText().toString());
        choose.findViewById(R.id.rl_main_right).performClick();
        Activity create = next(choose);
        assertTrue(create instanceof CreateGroupActivity);
        type(create, R.id.ed_groud_name, "复习小组");
        create.findViewById(R.id.tv_ok).performClick();
        Activity chat = next(create);
        assertEquals("复习小组", ((TextView) chat.findViewById(R.id.tv_main_title)).getText().toString());

        // add a classmate found by the search
        Activity detail = groupDetail(wechat, "复习小组");
        View grid = detail.findViewById(R.id.gridview);
        waitShown(grid, "李华");
        List<String> before = texts(grid);
        // Index `before.size()` is the cell after the member cells, which holds while each member
        // cell shows one text; for example, two members give two texts, so child 2 is the add
        // cell.
        View add = ((ViewGroup) grid).getChildAt(before.size());
        add.findViewById(R.id.iv_avatar).performClick();
        Activity members = next(detail);
        members.findViewById(R.id.rl_sosuo).performClick();
        Activity search = next(members);
        type(search, R.id.edt_search, "孙");
        waitShown(search.findViewById(R.id.lv_class), "孙悦");
        near(search.findViewById(R.id.lv_class), "孙悦", R.id.iv_shirt_search).performClick();
        // `tv_cencel` commits the chosen members, and then the search closes.
        search.findViewById(R.id.tv_cencel).performClick();
        waitToast("添加成功");
        assertTrue(search.isFinishing());

        // A new detail screen with the same extras reloads the members, so the added classmate
        // must appear there.
        Activity again = start(new Intent(detail, GroupDetailActivity.class).putExtras(detail.getIntent()));
        waitShown(again.findViewById(R.id.gridview), "孙悦");

        Activity groups = menu(wechat, R.id.tv_lookgrouchat);
        waitShown(groups, "复习小组");
        assertTrue(shown(groups).contains("阅读打卡群"));
    }

    @Test
    public void ownerRenamesTheGroupAndPublishesANotice() {
        Activity wechat = wechat("13800000001", "123456");
        Activity detail = groupDetail(wechat, "英语互助群");
        waitShown(detail.findViewById(R.id.gridview), "王芳");
        // The title carries the member count, 3 here.
        assertEquals("群聊信息(3)", ((TextView) detail.findViewById(R.id.tv_main_title)).getText().toString());

        detail.findViewById(R.id.ll_group_name).performClick();
        Activity name = next(detail);
        type(name, R.id.et_group_name, "英语学习群");
        name.findViewById(R.id.tv_main_right).performClick();
        waitToast("修改成功");
        assertTrue(name.isFinishing());
        // The renamed group shows under its new name in the group list, and the old name is gone.
        Activity groups = menu(wechat, R.id.tv_lookgrouchat);
        waitShown(groups, "英语学习群");
        assertFalse(shown(groups).contains("英语互助群"));

        detail.findViewById(R.id.group_announcement).performClick();
        Activity notice = next(detail);
        // the user's tap on the field focuses it
        shadowOf(notice).setCurrentFocus(notice.findViewById(R.id.edit_area));
        type(notice, R.id.edit_area, "周五交作文");
        notice.findViewById(R.id.tv_main_right).performClick();
        confirm("该公告会通知全部群成员，是否发布？");
        waitToast("群公告发布成功！");
        // The published notice also becomes the group's latest message in the IM home's list, with
        // a notice prefix.
        waitShown(wechat.findViewById(android.R.id.list), "[群公告] 周五交作文");
    }

    @Test
    public void pinMuteSearchAndClearTheGroupConversation() {
        Activity wechat = wechat("13800000001", "123456");
        Activity chat = tapRow(wechat, android.R.id.list, "阅读打卡群");
        type(chat, R.id.et_message, "今天读完第三章");
        chat.findViewById(R.id.tv_send).performClick();
        chat.finish();
        Activity detail = groupDetail(wechat, "阅读打卡群");
        waitShown(detail.findViewById(R.id.gridview), "周婷");

        // Pinning and muting are checked on the client's conversation state, not only on the
        // switches.
        detail.findViewById(R.id.sw_group_top).performClick();
        detail.findViewById(R.id.sw_group_notfaction).performClick();
        assertTrue(conversation("G3").isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation("G3").getNotificationStatus());
        waitShown(wechat.findViewById(android.R.id.list), "今天读完第三章");
        // The pinned conversation comes first in the IM home's list.
        assertEquals("阅读打卡群", texts(wechat.findViewById(android.R.id.list)).get(0));

        click(detail.findViewById(R.id.ac_ll_search_chatting_records));
        Activity records = next(detail);
        type(records, R.id.edt_search, "第三章");
        waitShown(records.findViewById(R.id.listview), "今天读完第三章");

        click(detail.findViewById(R.id.group_clean));
        confirm("确定删除群聊天记录吗？");
        waitToast("清除成功");
        // Clearing empties the conversation's stored messages.
        assertTrue(conversation("G3").getMessages().isEmpty());
    }

    @Test
    public void aMemberQuitsAGroupAndTheOwnerDismissesOne() {
        Activity wechat = wechat("13800000001", "123456");
        Activity detail = groupDetail(wechat, "考研交流群");
        waitShown(detail.findViewById(R.id.gridview), "吴磊");
        // A plain member sees no dismiss button. Quitting finishes the detail with result code
        // 1111 and removes the conversation.
        assertEquals(View.GONE, detail.findViewById(R.id.group_dismiss).getVisibility());
        detail.findViewById(R.id.group_quit).performClick();
        confirm("确定退出该群吗？");
        waitToast("已退出该群");
        assertEquals(1111, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        assertEquals(null, conversation("G2"));

        // the owner removes a member, then dismisses the group
        Activity owned = groupDetail(wechat, "写作练习群");
        View grid = owned.findViewById(R.id.gridview);
        waitShown(grid, "王芳");
        ((ViewGroup) grid).getChildAt(3).findViewById(R.id.iv_avatar).performClick();
        Activity remove = next(owned);
        waitShown(remove, "王芳");
        click(near(remove.findViewById(R.id.rv_move_members), "王芳", R.id.rl_move_members));
        remove.findViewById(R.id.tv_main_right).performClick();
        waitToast("移除成功");
        Activity again = start(new Intent(owned, GroupDetailActivity.class).putExtras(owned.getIntent()));
        // Reloaded after the removal, the group shows one member.
        waitShown(again, "群聊信息(1)");
        // The dismissal is done on the first detail screen, which is still open.
        click(owned.findViewById(R.id.group_dismiss));
        confirm("确定解散该群吗？");
        waitToast("群已解散");
        assertEquals(null, conversation("G4"));

        Activity groups = menu(wechat, R.id.tv_lookgrouchat);
        waitShown(groups, "阅读打卡群");
        assertFalse(shown(groups).contains("考研交流群"));
        // Neither the quit group nor the dismissed group is left in the group list.
        assertFalse(shown(groups).contains("写作练习群"));
    }

    @Test
    public void aLostConnectionLeadsBackToLogin() {
        Activity wechat = wechat("13800000001", "123456");
        assertTrue(RongIM.getInstance().connected);
        // Being kicked offline starts the connection dialog from the application context, so it is
        // read from the application's shadow.
        RongIM.getInstance().kickedOffline();
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnectDialogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity connect = start(dialog);
        // Its button leads to login, finishes the IM home, clears the stored user id, and leaves
        // RongIM disconnected.
        connect.findViewById(R.id.ll_btn).performClick();
        assertTrue(next(connect) instanceof LoginActivity);
        assertTrue(wechat.isFinishing());
        assertEquals("", AppUtils.getPrefString(null, "key_sp_userid", ""));
        assertFalse(RongIM.getInstance().connected);
    }

    // ---------------------------------------------------------------- checks

    @Test
    public void anEmptyGroupNameOrNoticeIsNotSent() {
        Activity wechat = wechat("13800000001", "123456");
        Activity detail = groupDetail(wechat, "阅读打卡群");
        waitShown(detail.findViewById(R.id.gridview), "周婷");
        detail.findViewById(R.id.ll_group_name).performClick();
        Activity name = next(detail);
        // The name is cleared before saving, and the notice is sent without any text.
        click(name.findViewById(R.id.img_clear_name));
        click(name.findViewById(R.id.tv_main_right));
        click(detail.findViewById(R.id.group_announcement));
        Activity notice = next(detail);
        click(notice.findViewById(R.id.tv_main_right));
        // The empty name leaves the rename screen open.
        assertFalse(name.isFinishing());
        Dialog asked = ShadowDialog.getLatestDialog();
        // No dialog at all also passes, since an empty notice must not reach the publish question.
        assertTrue(asked == null || !texts(asked.getWindow().getDecorView()).contains("该公告会通知全部群成员，是否发布？"));
        Activity again = start(new Intent(detail, GroupDetailActivity.class).putExtras(detail.getIntent()));
        // A reloaded detail still shows the group's old name.
        waitShown(again, "阅读打卡群");
    }
}
