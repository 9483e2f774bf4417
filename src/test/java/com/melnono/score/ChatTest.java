/*
 * Drives the customer-service chat on Robolectric against ScoreTestSupport's test server. The
 * app's launch starts the chat SDK, which fetches and caches a flash-server address and then a
 * server config in the background; tests wait for these with ScoreTestSupport.waitFor. The tests
 * then check the SDK's argument checks and error codes, sending from the chat window, logout
 * ending the engine session, and tracking calls. State lives in singletons and shared preferences,
 * so counts are taken relative to what each test finds.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.ListAdapter;

import com.melnono.score.personal.SetupActivity;
import com.melnono.score.personal.TestChatActivity;

import cn.xiaoneng.chat.ChatManager;
import cn.xiaoneng.chat.ServerConfig;
import cn.xiaoneng.chat2.ChatSdk;
import cn.xiaoneng.engine.ActionParams;
import cn.xiaoneng.engine.ChatEngine;
import cn.xiaoneng.uiapi.SdkListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer-service chat: the SDK the app starts, its server discovery, the chat window, logout, tracking. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String SITE = "kf_9979";
    private static final String KEY = "f3a1c6e2-5b7d-4e1a-9c2f-0d8b7a6e5c41";

    /**
     * Preferences where the SDK keeps the discovered flash-server URL and time under keys suffixed
     * with the site id.
     */
    private static SharedPreferences flashPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("getflashserver", 0);
    }

    /** Waits until the chat servers the engine looks up in the background are other than these. */
    private static ServerConfig serversAfter(final ServerConfig before) {
        // Compares by identity, so a freshly fetched config counts as new even with equal
        // contents; null is excluded so the first lookup must have finished.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatManager.getState().serverConfig != before && ChatManager.getState().serverConfig != null;
            }
        });
        return ChatManager.getState().serverConfig;
    }

    @Test
    public void theAppsStartDiscoversTheChatServersAndTheNextStartUsesTheCachedAddress() {
        ScoreTestSupport.launch();
        // The stored time appears once the discovery answer is cached, so its presence marks the
        // first start as done.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flashPrefs().getString("flashservertime" + SITE, "").length() > 0;
            }
        });
        String url = flashPrefs().getString("flashserverurl" + SITE, "");
        // The cached URL points at the test server's getflashserver script with the site id as a
        // query parameter.
        assertTrue(url, url.startsWith(ScoreTestSupport.server().url() + "/func/getflashserver.php?siteid=" + SITE));
        ServerConfig first = serversAfter(null);
        assertEquals(ScoreTestSupport.server().url() + "/chat/", first.tchatGoUrl);
        assertTrue(first.imMqttServer.startsWith("tcp://127.0.0.1:"));
        assertTrue(ChatManager.getState().isNetworkOk);

        // Kept to show later that the second start does not overwrite it.
        String time = flashPrefs().getString("flashservertime" + SITE, "");
        Application app = RuntimeEnvironment.getApplication();
        // A second init returns 0 and reuses the cached discovery URL, yet a new server config is
        // still fetched.
        assertEquals(0, ChatSdk.getInstance().initSDK(app, SITE, KEY));
        assertEquals(url, ChatManager.getState().flashServerUrl);
        ServerConfig second = serversAfter(first);
        assertEquals(first.tchatGoUrl, second.tchatGoUrl);
        // asked at the cached address, the answer is not stored again
        assertEquals(time, flashPrefs().getString("flashservertime" + SITE, ""));
    }

    @Test
    public void initAndLoginRefuseWhatTheSdkChecks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> errors = new ArrayList<>();
        SdkListener listener = new SdkListener() {
            @Override
            public void onError(int errorCode) {
                errors.add(errorCode);
            }
        };
        ChatSdk.getInstance().setSDKListener(listener);
        // An empty site id is refused with 201 and an empty key with 202.
        assertEquals(201, ChatSdk.getInstance().initSDK(app, "", KEY));
        assertEquals(202, ChatSdk.getInstance().initSDK(app, SITE, ""));
        // a site the server does not know: the local checks pass, the discovery is refused
        assertEquals(0, ChatSdk.getInstance().initSDK(app, "kf_0000", KEY));
        // The refused discovery answer is stored in xnserverinfo under "serverinfo" plus the site
        // id, with result "-1" and no chat URL.
        final SharedPreferences answers = app.getSharedPreferences("xnserverinfo", 0);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.contains("serverinfokf_0000");
            }
        });
        JSONObject answer = new JSONObject(answers.getString("serverinfokf_0000", ""));
        assertEquals("-1", answer.getString("result"));
        assertFalse(answer.has("tchatgourl"));

        assertEquals(0, ChatSdk.getInstance().initSDK(app, SITE, KEY));
        errors.clear();
        // Login refuses "no spaces!" as a user id with 401 and a last argument of 6 with 403; both
        // codes reach the listener in order and no engine user is set.
        assertEquals(401, ChatSdk.getInstance().login("no spaces!", "小明", 0));
        assertEquals(403, ChatSdk.getInstance().login("1001", "小明", 6));
        assertEquals(Arrays.asList(401, 403), errors);
        assertNull(ChatEngine.getInstance().userId);
        assertEquals(0, ChatSdk.getInstance().login("1001", "小明", 0));
        // A valid login builds the full user id from SITE, "_ISME9754_" and the given id, while
        // the engine keeps the plain id.
        assertEquals(SITE + "_ISME9754_1001", ChatManager.getState().userId);
        // The listener is registered on the shared SDK, so removing it keeps later errors out of
        // this list.
        ChatSdk.getInstance().removeSDKListener(listener);
    }

    /** Signs in and opens the chat from the home's drawer, as a user who allowed storage. */
    private static TestChatActivity openChat() {
        Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The drawer's chat entry starts the next activity, which the cast expects to be
        // TestChatActivity.
        home.findViewById(R.id.iia_chat_silde).performClick();
        return (TestChatActivity) ScoreTestSupport.next(home);
    }

    private static void send(TestChatActivity chat, String text) {
        chat.input.setText(text);
        chat.sendButton.performClick();
    }

    @Test
    public void theDrawerOpensTheChatWhereSentMessagesAreListed() {
        TestChatActivity chat = openChat();
        assertTrue(ScoreTestSupport.texts(chat.getWindow().getDecorView()).contains("在线客服"));
        // The chat window registers itself as both the action listener and the plus-function
        // listener of the SDK.
        assertSame(chat, ChatSdk.getInstance().actionListener);
        assertSame(chat, ChatSdk.getInstance().plusFunctionListener);
        assertEquals("1001", ChatEngine.getInstance().userId);

        send(chat, "你好");
        send(chat, "请问课程什么时候开始？");
        // An empty message is not listed, so three sends give two rows, and the input is cleared
        // after sending.
        send(chat, "");
        ListAdapter messages = chat.messageList.getAdapter();
        assertEquals(2, messages.getCount());
        assertEquals("你好", messages.getItem(0));
        assertEquals("请问课程什么时候开始？", messages.getItem(1));
        assertEquals("", chat.input.getText().toString());
    }

    @Test
    public void logoutEndsTheChatSession() {
        TestChatActivity chat = openChat();
        send(chat, "你好");
        // With the chat open the SDK holds one setting entry; logout leaves that list null.
        assertEquals(1, ChatSdk.getInstance().getSettingInfoList().size());

        SetupActivity.start(chat);
        Activity setup = ScoreTestSupport.next(chat);
        // Exit asks for confirmation in a popup, whose rl_exit button carries out the logout.
        setup.findViewById(R.id.tv_exit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_exit).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the engine status to reach 0, since logout completes in the
                // background.
                return ChatEngine.getInstance().getStatus() == 0;
            }
        });
        assertNull(ChatSdk.getInstance().getSettingInfoList());
        int sent = ChatEngine.getInstance().messages.size();
        // Sending after logout adds nothing to the engine's messages.
        ChatSdk.getInstance().sendTextMessage("还在吗");
        assertEquals(sent, ChatEngine.getInstance().messages.size());
    }

    @Test
    public void trackingCallsReachTheEngine() {
        ScoreTestSupport.launch();
        // Counts start from the current size because the engine is shared and may already hold
        // trails.
        int before = ChatEngine.getInstance().trails.size();
        assertEquals(0, ChatSdk.getInstance().startActionHome());
        // The null fourth argument is recorded as an empty string in the trail.
        assertEquals(0, ChatSdk.getInstance().startActionOrder("课程订单", "http://shop/o/7", "kf_9979_1", null, "o7", "99.00"));
        List<String[]> trails = ChatEngine.getInstance().trails;
        assertEquals(before + 2, trails.size());
        assertEquals(Arrays.asList("首页"), Arrays.asList(trails.get(before)));
        assertEquals(Arrays.asList("课程订单", "http://shop/o/7", "kf_9979_1", "", "o7", "99.00"),
                Arrays.asList(trails.get(before + 1)));
        ActionParams action = new ActionParams();
        assertEquals(0, ChatSdk.getInstance().startAction(action));
        List<ActionParams> actions = ChatEngine.getInstance().actions;
        // startAction hands on the same ActionParams object, not a copy.
        assertSame(action, actions.get(actions.size() - 1));
    }
}
