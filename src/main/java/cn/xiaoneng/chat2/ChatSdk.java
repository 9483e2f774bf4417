/*
 * Serves as the single entry object of the chat UI SDK. It implements four API interfaces on one
 * lazily created instance and forwards most calls to the ChatEngine singleton, while keeping
 * UI-side state: per-setting ChatInfo objects, listeners, callbacks and the plus-panel function
 * list. A typical flow is initSDK, then login, then openChat. initSDK stores the context, loads
 * resources, registers memory callbacks, starts the engine and binds the ListenerManager
 * dispatcher. openChat checks storage permission, prepares resources and function items, asks the
 * engine for a session and starts the chat activity. The memory-trim callback reads
 * currentChatInfo and lastOpenTime, both set by launchChat, and the nested module classes write
 * into the same fields as the top-level setters.
 */
package cn.xiaoneng.chat2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.activity.ShowAlbumActivity;
import cn.xiaoneng.activity.ShowCameraActivity;
import cn.xiaoneng.activity.ValuationActivity;
import cn.xiaoneng.adapter.ChatMsgAdapter;
import cn.xiaoneng.config.GlobalParams;
import cn.xiaoneng.engine.ActionParams;
import cn.xiaoneng.engine.ChatEngine;
import cn.xiaoneng.engine.ChatParams;
import cn.xiaoneng.engine.TextMessage;
import cn.xiaoneng.resource.ResourceConfig;
import cn.xiaoneng.uiapi.ActionListener;
import cn.xiaoneng.chat2.ChatEventListener;
import cn.xiaoneng.uiapi.ChatInfoCallback;
import cn.xiaoneng.uiapi.ChatUiFactory;
import cn.xiaoneng.uiapi.CustomMessageListener;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.EngineListener;
import cn.xiaoneng.uiapi.EvaluateCallback;
import cn.xiaoneng.uiapi.FunctionItem;
import cn.xiaoneng.uiapi.MessageCallback;
import cn.xiaoneng.uiapi.PlusFunctionListener;
import cn.xiaoneng.uiapi.SdkListener;
import cn.xiaoneng.uiapi.StatusCallback;
import cn.xiaoneng.uiapi.UiActionApi;
import cn.xiaoneng.uiapi.UiApi;
import cn.xiaoneng.uiapi.UiBaseApi;
import cn.xiaoneng.uiapi.UiErrorListener;
import cn.xiaoneng.uiapi.UiExtendedApi;
import cn.xiaoneng.uiapi.VideoListener;
import cn.xiaoneng.uiapi.ViewListener;
import cn.xiaoneng.utils.ChatNotice;
import cn.xiaoneng.utils.IdentityUtils;
import cn.xiaoneng.utils.Logger;
import cn.xiaoneng.utils.PrefsStore;
import cn.xiaoneng.video.RecordVideoActivity;
import cn.xiaoneng.xpush.PushHelper;
import cn.xiaoneng.xpush.manager.PushManager;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all four API interfaces on one object, so getApi and getExtendedApi hand back the
 * same singleton seen through different interfaces.
 */
public class ChatSdk implements UiBaseApi, UiApi, UiExtendedApi, UiActionApi {
    /**
     * Assigned only in getInstance and never reset, so state such as chatInfos and functionItems
     * lives as long as the process.
     */
    private static ChatSdk instance = null;
    /**
     * Static mode passed to the engine by the three- and four-argument initSDK and by startChat.
     * setSdkMode here or in SettingsModuleImpl changes it, and only later init calls see the new
     * value.
     */
    private static int sdkMode = 0;
    private boolean reserved;
    /**
     * Set by every initSDK overload. The no-argument startAction methods read resources through it
     * and addFunction builds items with it, so initSDK must run before them.
     */
    public Context context;
    public UiErrorListener errorListener;
    public CustomMessageListener customMessageListener;
    public ActionListener actionListener;
    /**
     * Written together with statusCallback by UiModuleImpl.setStatusCallback; the mode is 0 when
     * only a callback is given.
     */
    public int statusMode;
    public StatusCallback statusCallback;
    public VideoListener videoListener;
    public ChatInfoCallback chatInfoCallback;
    public EvaluateCallback evaluateCallback;
    public PlusFunctionListener plusFunctionListener;
    /**
     * Handed out only for the ChatInfo that is currently open; see getChatActivity.
     */
    private ChatActivity chatActivity = null;
    /**
     * Points at the ChatInfo most recently opened by launchChat. The memory-trim callback reads
     * its isChatOpen and trimCount.
     */
    private ChatInfo currentChatInfo = null;
    /**
     * Keyed by settingId. Cleared on every login that reaches the engine and on logout, so
     * sessions of a previous user are dropped.
     */
    public Map<String, ChatInfo> chatInfos = new HashMap<>();
    /**
     * When set and its settingId matches the chat being opened, launchChat attaches it to that
     * ChatInfo.
     */
    public ChatNotice pendingNotice = null;
    /**
     * Reset to 0 by initSDK. Passed to the chat activity as the model extra and, when it is 1 on a
     * background open, pushed to the engine.
     */
    public int model = 0;
    /**
     * Stored by initSDK; login uses it to find the saved user entry for this site.
     */
    public String siteId = null;
    /**
     * Last uid that openChatWindow logged in with. A repeat of the same non-empty uid skips the
     * login.
     */
    private String h5UserId = null;
    public KeyguardManager keyguardManager = null;
    /**
     * Either 0 or 1, from setOpenMode; copied into ChatParams only by openChatWindow.
     */
    private int openMode = 0;
    /**
     * Built lazily by initFunctionItems and edited in place by PlusFunctionModuleImpl. Null means
     * not built yet, while an empty list stays empty and is not refilled.
     */
    private List<FunctionItem> functionItems = null;
    /**
     * Time in milliseconds of the last foreground launch. onTrimMemory will not destroy sessions
     * within 2000 ms of it.
     */
    private long lastOpenTime = 0L;
    /**
     * Extra values for custom message types 1, 2 and 3. They are set by setCustomMessageListener
     * and attached by sendCustomMessage.
     */
    public int customMsgValue1 = 0;
    public int customMsgValue2 = 0;
    public int customMsgValue3 = 0;
    /**
     * Each module object is created by its getter on first request and then reused.
     */
    private MessageModuleImpl messageModule = null;
    private ActionModuleImpl actionModule = null;
    private UiModuleImpl uiModule = null;
    private PlusFunctionModuleImpl plusFunctionModule = null;
    private ChatListModuleImpl chatListModule = null;
    private WebViewModuleImpl webViewModule = null;
    private SettingsModuleImpl settingsModule = null;
    private PermissionModuleImpl permissionModule = null;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ChatSdk() { }

    public static ChatSdk getInstance() {
        if (instance == null) {
            instance = new ChatSdk();
        }
        return instance;
    }

    /**
     * Both getters return the singleton itself, since this class implements every API interface.
     */
    public UiApi getApi() {
        return getInstance();
    }

    public UiExtendedApi getExtendedApi() {
        return getInstance();
    }

    /**
     * Compares by reference: a ChatInfo that is not the very object stored as current gets null,
     * even if it describes the same setting.
     */
    public ChatActivity getChatActivity(ChatInfo chatInfo) {
        return chatInfo == currentChatInfo ? chatActivity : null;
    }

    public void setChatActivity(ChatActivity activity) {
        chatActivity = activity;
    }

    /**
     * A null ChatInfo, or a null, empty or whitespace-only settingId, is ignored without notice.
     * An existing entry under the same id is replaced.
     */
    public void putChatInfo(String settingId, ChatInfo chatInfo) {
        if (chatInfo != null && settingId != null && settingId.trim().length() != 0) {
            chatInfos.put(settingId, chatInfo);
        }
    }

    /**
     * Returns the stored ChatInfo, or creates a bare one with only settingId filled and stores it.
     * Repeated calls with the same id therefore yield the same object, while a blank id yields
     * null and stores nothing.
     */
    public ChatInfo getOrCreateChatInfo(String settingId) {
        ChatInfo chatInfo;
        if (settingId != null && settingId.trim().length() != 0) {
            chatInfo = chatInfos.get(settingId);
            if (chatInfo == null) {
                chatInfo = new ChatInfo(this, null, settingId, null, null, null, null);
                chatInfos.put(settingId, chatInfo);
            }
        } else {
            chatInfo = null;
        }
        return chatInfo;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    @Override
    public int setDebug(boolean debug) {
        // The result of Logger.setDebug is returned as is. A non-zero result is also reported to
        // both the error listener and the SDK listener, while zero only logs the new state.
        int result = Logger.setDebug(debug);
        if (result != 0) {
            if (ListenerManager.getInstance().errorListener != null) {
                ListenerManager.getInstance().errorListener.onError(result);
            }
            if (ListenerManager.getInstance().sdkListener != null) {
                ListenerManager.getInstance().sdkListener.onError(result);
            }
        } else {
            if (debug) {
                Logger.info("\u5f00\u542fdebug\u6a21\u5f0f");
            } else {
                Logger.info("\u5173\u95eddebug\u6a21\u5f0f");
            }
            result = 0;
        }
        return result;
    }

    @Override
    public void setSdkMode(int mode) {
        ChatSdk.sdkMode = mode;
    }

    /**
     * 返回 2：权限均已授予，1：已发起申请，0：失败
     */
    @Override
    public int requestPermissions(Activity activity, int requestCode, String... permissions) {
        int result;
        try {
            Logger.info("\u8c03\u75286.0\u6743\u9650method");
            // Null, empty and blank permission names are skipped, and only permissions not yet
            // granted are requested. Example: with A granted and B not, the input A, blank, B asks
            // only for B and returns 1; if all are granted, nothing is requested and 2 comes back.
            if (activity != null && permissions != null) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (permission != null && permission.trim().length() != 0
                            && ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        missing.add(permission);
                    }
                }
                if (missing.size() == 0) {
                    return 2;
                }
                // The grant result arrives later in the activity's onRequestPermissionsResult
                // under requestCode; this method does not wait for it.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                return 1;
            }
            Logger.warn("\u8c03\u75286.0\u6743\u9650method\u5931\u8d25,\u53c2\u6570\u4e3a\u7a7a");
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    @Override
    public int initSDK(Context context, String siteId, String sdkKey) {
        this.context = context;
        return initSDK(context, siteId, sdkKey, sdkMode, 1);
    }

    @Override
    public int initSDK(Context context, String siteId, String sdkKey, String identityId) {
        this.context = context;
        // Sets the identity id before init runs, then inits exactly like the three-argument form.
        ChatUiFactory.getExtendedApi().setIdentityId(context, identityId);
        return initSDK(context, siteId, sdkKey, sdkMode, 1);
    }

    public int initSDK(Context context, String siteId, String sdkKey, int mode, int flag) {
        this.context = context;
        // Order matters here. Resources are loaded and memory callbacks registered before the
        // engine starts, and the dispatcher is attached right after so that engine events reach
        // the registered listeners.
        ResourceConfig.init(context);
        registerMemoryCallbacks(context);
        // The engine's return code is handed back unchanged; the steps after it run whatever that
        // code is.
        int result = ChatEngine.getInstance().initSDK(context, siteId, sdkKey, 0, mode, flag);
        ChatEngine.getInstance().setListener(ListenerManager.getInstance().getDispatcher());
        PushHelper.setNotifyText(context, context.getResources().getString(R.string.xn_xpush_notify01));
        // Uses the system service name for KeyguardManager and keeps the manager on a public
        // field.
        keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        // Each init resets model to 0 and records siteId for the saved-user lookup in login.
        model = 0;
        this.siteId = siteId;
        return result;
    }

    /**
     * Registers a ComponentCallbacks2 on the application context. Always returns 0; an exception
     * while registering is only printed.
     */
    public int registerMemoryCallbacks(Context context) {
        if (context != null) {
            try {
                context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
                    @Override
                    public void onConfigurationChanged(Configuration configuration) {}

                    @Override
                    public void onLowMemory() {
                        // Low memory destroys all engine sessions without any condition.
                        Logger.debug("\u9500\u6bc1\u6240\u6709\u4f1a\u8bdd onLowMemory");
                        ChatEngine.getInstance().destroyAllSessions();
                    }

                    @Override
                    public void onTrimMemory(int level) {
                        // Does nothing when no chat has been opened yet.
                        if (ChatSdk.this.getCurrentChatInfo() != null) {
                            Logger.debug("\u9500\u6bc1\u6240\u6709\u4f1a\u8bdd onTrimMemory" + ChatSdk.this.getCurrentChatInfo().isChatOpen
                                    + ",trimCount=" + ChatSdk.this.getCurrentChatInfo().trimCount);
                            // trimCount grows before the test. With the chat open, the first trim
                            // makes it 1 and keeps sessions; the second makes it 2, and sessions
                            // go once more than 2000 ms have passed since the last open. With the
                            // chat closed, any trim after that window destroys them.
                            ChatSdk.this.getCurrentChatInfo().trimCount++;
                            // 刚打开聊天窗口的 2 秒内不销毁会话
                            if ((!ChatSdk.this.getCurrentChatInfo().isChatOpen || ChatSdk.this.getCurrentChatInfo().trimCount > 1)
                                    && System.currentTimeMillis() - ChatSdk.this.lastOpenTime > 2000L) {
                                ChatEngine.getInstance().destroyAllSessions();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSDKListener(SdkListener listener) {
        // Null is rejected with only an error log. Each successful call rebinds the engine to the
        // ListenerManager dispatcher, also when initSDK has not run yet.
        if (listener != null) {
            Logger.debug("\u8c03\u7528setSDKListener \u65b9\u6cd5  \u6210\u529f");
            ListenerManager.getInstance().addSDKListener(listener);
            ChatEngine.getInstance().setListener(ListenerManager.getInstance().getDispatcher());
        } else {
            Logger.error("\u8c03\u7528setSDKListener \u65b9\u6cd5  \u5931\u8d25");
        }
    }

    @Override
    public void removeSDKListener(SdkListener listener) {
        // Passes the listener to ListenerManager even when it is null; the engine is not rebound.
        Logger.debug("\u8c03\u7528removeSDKListener \u65b9\u6cd5");
        ListenerManager.getInstance().removeSDKListener(listener);
    }

    @Override
    public int login(String userId, String userName) {
        // Logs in with level 0, an empty userParam and no extra params.
        return login(userId, userName, 0, "", new String[0]);
    }

    /**
     * 与本地保存的登录信息（userid@@username@@userlevel）一致时返回 2，不再重复登录
     */
    @Override
    public int login(String userId, String userName, int userLevel, String userParam, String... userParams) {
        // Reads the JSON stored in prefs file xnuidinfo under key uidinfo, whose keys are site
        // ids. The entry for the current siteId is split on @@ into id, name and level. Example: a
        // stored value u1@@Tom@@0 and a call login(u1, Tom, 0, ...) returns 2 and leaves chatInfos
        // and push state untouched.
        if (GlobalParams.getInstance().appContext != null) {
            PrefsStore prefs = new PrefsStore(GlobalParams.getInstance().appContext, "xnuidinfo");
            if (prefs != null) {
                String uidInfo = prefs.getString("uidinfo");
                Logger.debug("uidinfo================" + uidInfo);
                // A null or blank userId, or no stored info, skips the check and always goes on to
                // a real login.
                if (userId != null && userId.trim().length() != 0 && uidInfo != null) {
                    try {
                        if (uidInfo.trim().length() != 0) {
                            JSONObject object = new JSONObject(uidInfo);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key != null && key.equals(siteId)) {
                                    String value = object.getString(key);
                                    if (!TextUtils.isEmpty(value)) {
                                        String savedUserId = value.split("@@")[0];
                                        String savedUserName = value.split("@@")[1];
                                        String savedLevel = value.split("@@")[2];
                                        if (userName != null && savedUserId != null && userId != null && savedUserName != null
                                                && savedUserId.equals(userId)
                                                && userName.equals(savedUserName)
                                                && savedLevel.equals(String.valueOf(userLevel))) {
                                            return 2;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached on any mismatch, missing data or JSON parse error. All ChatInfo objects and push
        // state are dropped before the engine login, whose code is returned.
        chatInfos.clear();
        PushManager.reset();
        return ChatEngine.getInstance().login(userId, userName, userLevel, userParam, userParams);
    }

    @Override
    public int logout() {
        // Clears the same state as a real login, then returns the engine's logout code.
        chatInfos.clear();
        PushManager.reset();
        return ChatEngine.getInstance().logout();
    }

    @Override
    public int openChat(Context context, String settingId, String groupName, ChatParams params) {
        // With null params, destId and destName become empty strings; otherwise they come from
        // params. The default activity class is used.
        return params == null ? openChat(context, settingId, groupName, "", "", params, null)
                : openChat(context, settingId, groupName, params.destId, params.destName, params, null);
    }

    @Override
    public int openChat(Context context, String settingId, String groupName, ChatParams params, Class<?> activityClass) {
        // Same mapping as the overload above, but with a caller-chosen activity class.
        return params == null ? openChat(context, settingId, groupName, "", "", params, activityClass, false)
                : openChat(context, settingId, groupName, params.destId, params.destName, params, activityClass, false);
    }

    @Override
    public int openChat(Context context, String settingId, String groupName, String destId, String destName,
            ChatParams params) {
        return openChat(context, settingId, groupName, destId, destName, params, null, false);
    }

    /**
     * Main open path. It returns 604 when the storage permission request had to be issued, so the
     * caller must open again once permission is granted, and also when any step throws; otherwise
     * it returns the result of launchChat.
     */
    public int openChat(Context context, String settingId, String groupName, String destId, String destName,
            ChatParams params, Class<?> activityClass, boolean background) {
        int result;
        try {
            if (checkStoragePermission(context) != 0) {
                result = 604;
            } else {
                // Resources for this setting and the default plus-panel items are prepared before
                // the engine session is opened.
                ResourceConfig.initChatResources(context, false, settingId, null, model);
                initFunctionItems(context);
                Logger.debug("\u6253\u5f00\u804a\u7a97\uff0csettingid00000000000");
                result = launchChat(context, background, false, null, settingId, groupName, destId, destName, params,
                        activityClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 604;
        }
        return result;
    }

    /**
     * Returns 604 only when requestPermissions actually issued a request (result 1); both granted
     * (2) and failed (0) give 0. A Context that is not an Activity makes the cast throw, which is
     * logged, and the open goes on with 0.
     */
    public int checkStoragePermission(Context context) {
        int result = 0;
        try {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (requestPermissions((Activity) context, 0, permissions) == 1) {
                result = 604;
            }
        } catch (Exception e) {
            Logger.debug("\u6253\u5f00\u804a\u7a97\u65f6\uff0c\u4f20\u5165Context\u975eActivity\u643a\u5e26\u7684Context\uff0c\u67e5\u8be2\u6743\u9650\u5931\u8d25\uff01");
        }
        return result;
    }

    /**
     * The background and silent flags both suppress the activity start but differ in how errors
     * are reported; openChat always passes silent as false.
     */
    public int launchChat(Context context, boolean background, boolean silent, String extraParam, String settingId,
            String groupName, String destId, String destName, ChatParams params, Class<?> activityClass) {
        try {
            ChatParams chatParams;
            // A fresh ChatParams is used when none is given. The chosen activity class name is
            // written into it before the engine sees it.
            if (params == null) {
                chatParams = new ChatParams();
            } else {
                chatParams = params;
            }
            if (activityClass == null) {
                activityClass = ChatActivity.class;
            }
            chatParams.activityClassName = activityClass.getName();
            // The engine returns a chat id, null, or one of two marker strings; the marker strings
            // select the error branches below.
            String chatId = ChatEngine.getInstance().openChatSession(settingId, groupName, destId, destName, chatParams);
            int result;
            // A null id gives 604, reported to the listeners only for a foreground open that is
            // not silent.
            if (chatId == null) {
                if (ListenerManager.getInstance().sdkListener != null && !background && !silent) {
                    ListenerManager.getInstance().sdkListener.onError(604);
                }
                if (ListenerManager.getInstance().errorListener != null && !background && !silent) {
                    ListenerManager.getInstance().errorListener.onError(604);
                }
                result = 604;
            } else if (chatId.equals("initsdkfailed")) {
                if (ListenerManager.getInstance().sdkListener != null && !silent) {
                    ListenerManager.getInstance().sdkListener.onError(604);
                }
                if (ListenerManager.getInstance().errorListener != null && !silent) {
                    ListenerManager.getInstance().errorListener.onError(604);
                }
                result = 604;
            } else if (chatId.equals("settingiderror")) {
                // The settingiderror marker gives 602 with no listener call.
                result = 602;
            } else {
                // On success the ChatInfo for this setting is reused or created, refilled by init
                // and made current before any activity starts, so getChatActivity and onTrimMemory
                // already see it.
                ChatInfo chatInfo = getOrCreateChatInfo(settingId);
                chatInfo.init(this, chatId, settingId, groupName, destId, destName, chatParams);
                currentChatInfo = chatInfo;
                if (pendingNotice != null && chatInfo.settingId.equals(pendingNotice.settingId)) {
                    chatInfo.notice = pendingNotice;
                }
                putChatInfo(settingId, chatInfo);
                // Only background opens with model 1 switch the engine model.
                if (background && model == 1) {
                    ChatEngine.getInstance().setModel(1);
                }
                if (background) {
                    result = 0;
                } else if (silent) {
                    result = 0;
                } else {
                    // Stamped only for foreground starts; this is the time the 2000 ms guard in
                    // onTrimMemory measures from.
                    this.lastOpenTime = System.currentTimeMillis();
                    Intent intent = new Intent(context, activityClass);
                    intent.addFlags(268435456);
                    intent.putExtra("model", model);
                    intent.putExtra("settingid", settingId);
                    context.startActivity(intent);
                    result = 0;
                }
            }
            return result;
        } catch (Exception e) {
            // Any exception gives 604, reported under the same rule as a null chat id.
            e.printStackTrace();
            if (ListenerManager.getInstance().sdkListener != null && !background && !silent) {
                ListenerManager.getInstance().sdkListener.onError(604);
            }
            if (ListenerManager.getInstance().errorListener != null && !background && !silent) {
                ListenerManager.getInstance().errorListener.onError(604);
            }
            return 604;
        }
    }

    @Override
    public void sendTextMessage(String text) {
        Logger.debug("\u8c03\u7528  sendTextMessage");
        TextMessage message = new TextMessage();
        message.text = text;
        message.fontSize = 20;
        message.color = "0x000000";
        message.bold = false;
        message.italic = false;
        message.underline = false;
        ChatEngine.getInstance().sendTextMessage(message);
    }

    /**
     * Builds the default plus-panel list once, in the order picture, camera, evaluate and, when
     * GlobalParams.videoEnabled is set, video. Later calls return the same list object, even if it
     * has since been cleared or edited.
     */
    public List<FunctionItem> initFunctionItems(Context context) {
        List<FunctionItem> items;
        if (functionItems == null) {
            functionItems = new ArrayList<>();
            FunctionItem pictureItem = createFunctionItem(context, EPlusFunctionType.DEFAULT_PICTRUE);
            if (pictureItem != null) {
                functionItems.add(pictureItem);
            }
            FunctionItem cameraItem = createFunctionItem(context, EPlusFunctionType.DEFAULT_CAMERA);
            if (cameraItem != null) {
                functionItems.add(cameraItem);
            }
            FunctionItem evaluateItem = createFunctionItem(context, EPlusFunctionType.DEFAULT_EVALUATE);
            if (evaluateItem != null) {
                functionItems.add(evaluateItem);
            }
            if (GlobalParams.getInstance().videoEnabled) {
                FunctionItem videoItem = evaluateItem != null
                        ? createFunctionItem(context, EPlusFunctionType.DEFAULT_VIDEO) : evaluateItem;
                functionItems.add(videoItem);
            }
            items = functionItems;
        } else {
            items = functionItems;
        }
        return items;
    }

    /**
     * Builds a new item with a localized name, target activity and icon for the four built-in
     * types. A null context, or any other type such as SELFDEFINE, gives null.
     */
    private FunctionItem createFunctionItem(Context context, EPlusFunctionType type) {
        FunctionItem item = null;
        if (context != null) {
            switch (type) {
                case DEFAULT_PICTRUE:
                    item = new FunctionItem();
                    item.type = EPlusFunctionType.DEFAULT_PICTRUE;
                    item.name = context.getResources().getString(R.string.xn_function_picture);
                    item.activityClass = ShowAlbumActivity.class;
                    item.iconResId = R.drawable.chat_photo_style;
                    break;
                case DEFAULT_CAMERA:
                    item = new FunctionItem();
                    item.type = EPlusFunctionType.DEFAULT_CAMERA;
                    item.name = context.getResources().getString(R.string.xn_function_camera);
                    item.activityClass = ShowCameraActivity.class;
                    item.iconResId = R.drawable.chat_camera_style;
                    break;
                case DEFAULT_EVALUATE:
                    item = new FunctionItem();
                    item.type = EPlusFunctionType.DEFAULT_EVALUATE;
                    item.name = context.getResources().getString(R.string.xn_function_evaluate);
                    item.activityClass = ValuationActivity.class;
                    item.iconResId = R.drawable.chat_summary_style;
                    break;
                case DEFAULT_VIDEO:
                    item = new FunctionItem();
                    item.type = EPlusFunctionType.DEFAULT_VIDEO;
                    item.name = context.getResources().getString(R.string.xn_function_video);
                    item.activityClass = RecordVideoActivity.class;
                    item.iconResId = R.drawable.chat_video_style;
                    break;
                default:
                    break;
            }
        }
        return item;
    }

    @Override
    public void clearCache() {
        try {
            Logger.debug("\u8c03\u7528  clearCache");
            // Deletes the entries directly inside the picture, thumbnail, audio and file
            // directories named by ResourceConfig.getDirs. Subfolders stay unless empty, since
            // File.delete removes only files and empty directories. An exception on any path ends
            // the whole sweep and is only printed.
            String[] dirs = {(String) ResourceConfig.getDirs().get("xn_pic_dir"),
                    (String) ResourceConfig.getDirs().get("xn_pic_thumb_dir"),
                    (String) ResourceConfig.getDirs().get("xn_audio_dir"), (String) ResourceConfig.getDirs().get("xn_file_dir")};
            for (int i = 0; i < dirs.length; i++) {
                File dir = new File(dirs[i]);
                String[] fileNames = dir.list();
                if (dir.exists() && fileNames != null && fileNames.length != 0) {
                    for (int j = 0; j < fileNames.length; j++) {
                        File file = new File(dirs[i] + "/" + fileNames[j]);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int openChatWindow(Context context, String json, String groupName) {
        Logger.debug("\u8c03\u7528  openChat");
        JSONObject object;
        try {
            // Bad JSON gives 604 before any engine call. Missing keys fall back to empty strings
            // or 0.
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return 604;
        }
        String settingId = object.optString("settingid", "");
        String erpParam = object.optString("erpparam", "");
        String userName = object.optString("uname", "");
        String flashServer = object.optString("flashserver", "");
        String userId = object.optString("uid", "");
        int userLevel = object.optInt("ulevel", 0);
        String destId = object.optString("destid", "");
        String itemId = object.optString("itemid", "");
        String itemParam = object.optString("itemparam", "");
        String ref = object.optString("ref", "");
        String title = object.optString("tit", "");
        int single = object.optInt("single", 0);
        // The flashserver and single values are pushed to the engine before the login and the
        // open.
        ChatEngine.getInstance().setFlashServer(flashServer);
        ChatEngine.getInstance().setSingle(single);
        // Example: a first call with uid a logs in and remembers a, and a second call with a skips
        // login. An empty uid logs in every time, and so does a change from a to b.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(h5UserId) || !h5UserId.equals(userId)) {
            Logger.debug("h5\u767b\u5f5502\uff0cuserid=" + userId);
            h5UserId = userId;
            // Uses the three-argument login, which may still return early when the saved user
            // entry matches; its result is not checked.
            login(userId, userName, userLevel);
        }
        ChatParams params = new ChatParams();
        params.host = "www.sdkvendor.example";
        params.erpParam = erpParam;
        // openMode comes from setOpenMode.
        params.openMode = openMode;
        params.title = title;
        params.ref = ref;
        Logger.trace();
        params.itemInfo.itemId = itemId;
        params.itemInfo.showItem = 1;
        // Item info is shown only when an itemid is given; the show and detail modes are always 1.
        if (TextUtils.isEmpty(itemId)) {
            params.itemInfo.showItem = 0;
        }
        params.itemInfo.itemShowMode = 1;
        params.itemInfo.itemDetailMode = 1;
        params.itemInfo.itemParam = itemParam;
        Logger.debug("\u8c03\u7528  openChat  \u6210\u529f  \u53c2\u6570  settingid: " + settingId + " groupName: " + groupName
                + " destid: " + destId + "title:" + title,
                ",ref:" + ref + " erpparam: " + erpParam + " username: " + userName + " userid: " + userId + " flashServer: " + flashServer
                + " itemid: " + itemId + " itemparam: " + itemParam + " single: " + single);
        // Opens with destId from the JSON and a null destName, using the default activity.
        return openChat(context, settingId, groupName, destId, null, params);
    }

    @Override
    public String getIdentityID(Context context) {
        return IdentityUtils.getIdentityId(context, null);
    }

    @Override
    public void setH5WebView(Context context, WebView view, String groupName) {
        Logger.debug("\u8c03\u7528  setH5WebView  \u53c2\u6570: " + groupName);
        // Exposes four methods to page JavaScript under the name ntalker. They reach the SDK
        // through ChatUiFactory, and the captured context and groupName are used for every later
        // openChatWindow call from the page. Calls from JavaScript arrive on a WebView background
        // thread, not the main thread.
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getIdentityID() {
                return ChatUiFactory.getApi().getIdentityID(context);
            }

            @JavascriptInterface
            public int openChatWindow(String json) {
                return ChatUiFactory.getApi().openChatWindow(context, json, groupName);
            }

            @JavascriptInterface
            public String getIdentityInfo() {
                return GlobalParams.getInstance().getIdentityInfo();
            }

            @JavascriptInterface
            public List<Map<String, Object>> getChatList() {
                return ChatUiFactory.getExtendedApi().getChatListModule().getChatList();
            }
        }, "ntalker");
    }

    @Override
    public void setOpenMode(boolean flag) {
        // true maps to 0 and false to 1; only openChatWindow reads the result.
        if (flag) {
            openMode = 0;
        } else {
            openMode = 1;
        }
    }

    @Override
    public void setOption(boolean enabled) {
        ChatEngine.getInstance().setOption(enabled);
    }

    @Override
    public void setHeadIconCircle(Context context, boolean circle) {
        Logger.debug("\u8c03\u7528 setHeadIconCircle");
        ResourceConfig.setHeadIconCircle(context, circle);
    }

    @Override
    public void setCloseChatSessionTime(int time) {
        Logger.debug("\u8c03\u7528 setCloseChatSessionTime");
        ChatEngine.getInstance().setCloseChatSessionTime(time);
    }

    /**
     * 返回各 settingid 的会话信息，并附上本地保存的未读消息数
     */
    @Override
    public List<Map<String, Object>> getSettingInfoList() {
        // A null or empty engine list returns null. Unread counts come from prefs file unreadsp,
        // key settingunreadinfo, a JSON object that maps settingId to count.
        List<Map<String, Object>> result = null;
        List<Map<String, Object>> settingList;
        if (ChatEngine.getInstance() != null) {
            settingList = ChatEngine.getInstance().getSettingInfoList();
            if (settingList == null || settingList.size() == 0) {
                return result;
            }
        } else {
            settingList = null;
        }
        try {
            PrefsStore prefs;
            String unreadInfo;
            if (GlobalParams.getInstance().appContext != null
                    && (prefs = new PrefsStore(GlobalParams.getInstance().appContext, "unreadsp")) != null) {
                unreadInfo = prefs.getString("settingunreadinfo");
            } else {
                unreadInfo = null;
            }
            JSONObject object;
            if (unreadInfo != null && unreadInfo.trim().length() != 0) {
                object = new JSONObject(unreadInfo);
            } else {
                object = new JSONObject();
            }
            // Example: stored s1:3 and s2:0 mark s1 with messagecount 3 and isunread true, and s2
            // with 0 and false. Settings absent from the JSON keep their maps untouched. The
            // engine's maps are changed in place.
            for (Map<String, Object> map : settingList) {
                String settingId = (String) map.get("settingid");
                if (object.has(settingId)) {
                    int unreadCount = object.getInt(settingId);
                    Logger.debug("\u8c03\u7528 getSettingInfoList,unreadnum=" + unreadCount + ",settingid=" + settingId);
                    map.put("messagecount", unreadCount);
                    if (unreadCount == 0) {
                        map.put("isunread", false);
                        continue;
                    }
                    map.put("isunread", true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = settingList;
        return result;
    }

    @Override
    public void setShowVideo(boolean show) {
        Logger.debug("\u8c03\u7528 setShowVideo " + show);
        ChatEngine.getInstance().setShowVideo(show);
    }

    @Override
    public int startAction(ActionParams params) {
        // Returns the engine's code unchanged.
        return ChatEngine.getInstance().sendAction(params);
    }

    @Override
    public int startActionHome() {
        Logger.debug("\u8c03\u7528startAction_home ");
        // The no-argument trail methods use the context from initSDK for a localized page title
        // and pass nothing else.
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_home), new String[0]);
    }

    @Override
    public int startActionGoodsList() {
        Logger.debug("\u8c03\u7528startAction_goodsList ");
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_goodslist), new String[0]);
    }

    @Override
    public int startActionGoodsDetail() {
        Logger.debug("\u8c03\u7528startAction_goodsDetail ");
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_goodsdetail), new String[0]);
    }

    @Override
    public int startActionShoppingCart() {
        Logger.debug("\u8c03\u7528startAction_shoppingCart \u6781\u7b80\u63a5\u53e3");
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_shoppingcart), new String[0]);
    }

    @Override
    public int startActionOrder(String orderId, String orderPrice) {
        // orderId and orderPrice are logged, with null shown as empty; the trail gets the
        // localized order title.
        Logger.debug("\u8c03\u7528startAction_order  orderid: " + (orderId == null ? "" : orderId) + " orderprice: "
                + (orderPrice == null ? "" : orderPrice));
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_order), new String[0]);
    }

    @Override
    public int startActionPay(String orderId, String orderPrice) {
        Logger.debug("\u8c03\u7528startAction_pay  orderid: " + (orderId == null ? "" : orderId) + " orderprice: "
                + (orderPrice == null ? "" : orderPrice));
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_pay), new String[0]);
    }

    @Override
    public int startActionPaySuccess(String orderId, String orderPrice) {
        Logger.debug("\u8c03\u7528startAction_paySuccess  orderid: " + (orderId == null ? "" : orderId) + " orderprice: "
                + (orderPrice == null ? "" : orderPrice));
        return ChatEngine.getInstance().sendTrail(context.getResources().getString(R.string.xn_trailtitle_paysuccess), new String[0]);
    }

    @Override
    public int startActionHome(String title, String url, String sellerId) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        Logger.debug("\u8c03\u7528startAction_home  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, "", "", "");
    }

    @Override
    public int startActionGoodsList(String title, String url, String sellerId, String ref) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        Logger.debug("\u8c03\u7528startAction_goodsList  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue
                + " ref: " + refValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, "", "");
    }

    @Override
    public int startActionGoodsDetail(String title, String url, String sellerId, String ref) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        Logger.debug("\u8c03\u7528startAction_goodsDetail  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue
                + " ref: " + refValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, "", "");
    }

    @Override
    public int startActionShoppingCart(String title, String url, String sellerId, String ref) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        Logger.debug("\u8c03\u7528startAction_shoppingCart  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue
                + " ref: " + refValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, "", "");
    }

    @Override
    public int startActionOrder(String title, String url, String sellerId, String ref, String orderId, String orderPrice) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        String orderIdValue;
        if (orderId == null) {
            orderIdValue = "";
        } else {
            orderIdValue = orderId;
        }
        String orderPriceValue;
        if (orderPrice == null) {
            orderPriceValue = "";
        } else {
            orderPriceValue = orderPrice;
        }
        Logger.debug("\u8c03\u7528startAction_order  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue + " ref: "
                + refValue + " orderid: " + orderIdValue + " orderprice: " + orderPriceValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, orderIdValue, orderPriceValue);
    }

    @Override
    public int startActionPay(String title, String url, String sellerId, String ref, String orderId, String orderPrice) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        String orderIdValue;
        if (orderId == null) {
            orderIdValue = "";
        } else {
            orderIdValue = orderId;
        }
        String orderPriceValue;
        if (orderPrice == null) {
            orderPriceValue = "";
        } else {
            orderPriceValue = orderPrice;
        }
        Logger.debug("\u8c03\u7528startAction_pay  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue + " ref: "
                + refValue + " orderid: " + orderIdValue + " orderprice: " + orderPriceValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, orderIdValue, orderPriceValue);
    }

    @Override
    public int startActionPaySuccess(String title, String url, String sellerId, String ref, String orderId,
            String orderPrice) {
        String titleValue;
        if (title == null) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        String urlValue;
        if (url == null) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String sellerIdValue;
        if (sellerId == null) {
            sellerIdValue = "";
        } else {
            sellerIdValue = sellerId;
        }
        String refValue;
        if (ref == null) {
            refValue = "";
        } else {
            refValue = ref;
        }
        String orderIdValue;
        if (orderId == null) {
            orderIdValue = "";
        } else {
            orderIdValue = orderId;
        }
        String orderPriceValue;
        if (orderPrice == null) {
            orderPriceValue = "";
        } else {
            orderPriceValue = orderPrice;
        }
        Logger.debug("\u8c03\u7528startAction_paySuccess  title: " + titleValue + " url: " + urlValue + " sellerid: " + sellerIdValue
                + " ref: " + refValue + " orderid: " + orderIdValue + " orderprice: " + orderPriceValue);
        return ChatEngine.getInstance().sendTrail(titleValue, urlValue, sellerIdValue, refValue, orderIdValue, orderPriceValue);
    }

    @Override
    public int startChat(Context context, String siteId, String sdkKey, String userId, String userName,
            String settingId) {
        // One-call path: it checks the inputs, inits with the static sdkMode and flag 0, logs in,
        // then opens with a resource group name and no params. Every failure before the open
        // returns 10086, and the open's own result is returned otherwise.
        Logger.debug("\u8c03\u7528startchat\u65b9\u6cd5");
        int result;
        if (context == null) {
            Logger.error("\u8c03\u7528startchat\u65b9\u6cd5  \u5931\u8d25  context \u4e3a\u7a7a");
            result = 10086;
        } else if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(settingId) && !TextUtils.isEmpty(sdkKey)) {
            if (initSDK(context, siteId, sdkKey, sdkMode, 0) != 0) {
                Logger.error("\u8c03\u7528startchat\u65b9\u6cd5  \u5931\u8d25    siteid\u9519\u8bef");
                result = 10086;
            } else {
                int loginResult = login(userId, userName);
                // A login result of 2, meaning the saved user already matches, counts as success
                // like 0.
                if (loginResult != 0 && loginResult != 2) {
                    Logger.error("\u8c03\u7528startchat\u65b9\u6cd5  \u5931\u8d25     userid\u6216username\u9519\u8bef");
                    result = 10086;
                } else {
                    Logger.debug("\u8c03\u7528startchat\u65b9\u6cd5  \u6210\u529f");
                    result = openChat(context, settingId, context.getResources().getString(R.string.simple_sdk_groupname),
                            (ChatParams) null);
                }
            }
        } else {
            Logger.error("\u8c03\u7528startchat\u65b9\u6cd5  \u5931\u8d25  siteid \u6216 groupid \u6216 sdkKey \u4e3a\u7a7a");
            result = 10086;
        }
        return result;
    }

    @Override
    public void setOnErrorListener(UiErrorListener listener) {
        Logger.debug("\u8c03\u7528setOnErrorListener\u65b9\u6cd5  ");
        // The listener is stored both in ListenerManager and in the errorListener field.
        ListenerManager.getInstance().setOnErrorListener(listener);
        errorListener = listener;
    }

    /**
     * Like sendTextMessage but also sets a message type and extra value; only sendCustomMessage
     * calls it.
     */
    private void sendCustomTextMessage(String text, int type, int extraValue) {
        TextMessage message = new TextMessage();
        message.text = text;
        message.fontSize = 20;
        message.color = "0x000000";
        message.bold = false;
        message.italic = false;
        message.underline = false;
        message.type = type;
        message.extraValue = extraValue;
        ChatEngine.getInstance().sendTextMessage(message);
    }

    @Override
    public MessageModuleImpl getMessageModule() {
        // Creates one module on first use and reuses it afterwards; the other module getters below
        // follow the same pattern.
        if (messageModule == null) {
            messageModule = new MessageModuleImpl();
        }
        return messageModule;
    }

    @Override
    public ActionModuleImpl getActionModule() {
        if (actionModule == null) {
            actionModule = new ActionModuleImpl();
        }
        return actionModule;
    }

    @Override
    public UiExtendedApi.UiModule getUiModule() {
        if (uiModule == null) {
            uiModule = new UiModuleImpl();
        }
        return uiModule;
    }

    @Override
    public UiExtendedApi.PlusFunctionModule getPlusFunctionModule() {
        if (plusFunctionModule == null) {
            plusFunctionModule = new PlusFunctionModuleImpl();
        }
        return plusFunctionModule;
    }

    @Override
    public UiExtendedApi.ChatListModule getChatListModule() {
        if (chatListModule == null) {
            chatListModule = new ChatListModuleImpl();
        }
        return chatListModule;
    }

    @Override
    public UiExtendedApi.WebViewModule getWebViewModule() {
        if (webViewModule == null) {
            webViewModule = new WebViewModuleImpl();
        }
        return webViewModule;
    }

    @Override
    public UiExtendedApi.SettingsModule getSettingsModule() {
        if (settingsModule == null) {
            settingsModule = new SettingsModuleImpl();
        }
        return settingsModule;
    }

    @Override
    public UiExtendedApi.PermissionModule getPermissionModule() {
        if (permissionModule == null) {
            permissionModule = new PermissionModuleImpl();
        }
        return permissionModule;
    }

    @Override
    public String getIdentityInfo(Context context) {
        return GlobalParams.getInstance().getIdentityInfo();
    }

    @Override
    public int getStatus() {
        return ChatEngine.getInstance().getStatus();
    }

    @Override
    public String getSdkInfo() {
        return GlobalParams.getInstance().getSdkInfo();
    }

    @Override
    public int openChat(Context context, String settingId, String groupName, String destId, String destName,
            ChatParams params, Class<?> activityClass) {
        // Same as the eight-argument form with background set to false.
        return openChat(context, settingId, groupName, destId, destName, params, activityClass, false);
    }

    @Override
    public void setExtraParam(String param) {
        ChatEngine.getInstance().setExtraParam(param);
    }

    @Override
    public void setIdentityId(Context context, String identityId) {
        IdentityUtils.setIdentityId(context, identityId);
    }

    @Override
    public int login(String userId, String userName, int userLevel) {
        if (GlobalParams.getInstance().appContext != null) {
            PrefsStore prefs = new PrefsStore(GlobalParams.getInstance().appContext, "xnuidinfo");
            if (prefs != null) {
                String uidInfo = prefs.getString("uidinfo");
                Logger.debug("uidinfo================" + uidInfo);
                if (userId != null && userId.trim().length() != 0 && uidInfo != null) {
                    try {
                        if (uidInfo.trim().length() != 0) {
                            JSONObject object = new JSONObject(uidInfo);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key != null && key.equals(siteId)) {
                                    String value = object.getString(key);
                                    if (!TextUtils.isEmpty(value)) {
                                        String savedUserId = value.split("@@")[0];
                                        String savedUserName = value.split("@@")[1];
                                        String savedLevel = value.split("@@")[2];
                                        if (userName != null && savedUserId != null && userId != null && savedUserName != null
                                                && savedUserId.equals(userId)
                                                && userName.equals(savedUserName)
                                                && savedLevel.equals(String.valueOf(userLevel))) {
                                            return 2;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        chatInfos.clear();
        PushManager.reset();
        return ChatEngine.getInstance().login(userId, userName, userLevel, "", new String[]{""});
    }

    /**
     * Its setters write straight into the outer ChatSdk fields. start and stop forward to the UI
     * listener in ListenerManager when one is set.
     */
    public class UiModuleImpl implements UiExtendedApi.UiModule {
        @Override
        public void setStatusCallback(int mode, StatusCallback callback) {
            ChatSdk.this.statusMode = mode;
            ChatSdk.this.statusCallback = callback;
        }

        @Override
        public void setStatusCallback(StatusCallback callback) {
            // Uses mode 0.
            setStatusCallback(0, callback);
        }

        @Override
        public void setChatInfoCallback(ChatInfoCallback callback) {
            ChatSdk.this.chatInfoCallback = callback;
        }

        @Override
        public void setEvaluateCallback(EvaluateCallback callback) {
            ChatSdk.this.evaluateCallback = callback;
        }

        @Override
        public void start() {
            if (ListenerManager.getInstance().uiListener != null) {
                ListenerManager.getInstance().uiListener.onStart();
            }
        }

        @Override
        public void stop() {
            if (ListenerManager.getInstance().uiListener != null) {
                ListenerManager.getInstance().uiListener.onStop();
            }
        }

        @Override
        public void setVideoListener(VideoListener listener) {
            ChatSdk.this.videoListener = listener;
        }
    }

    /**
     * Edits the functionItems list shared with the outer object, the same list that
     * initFunctionItems returns.
     */
    public class PlusFunctionModuleImpl implements UiExtendedApi.PlusFunctionModule {
        @Override
        public int addFunction(EPlusFunctionType type) {
            // Without a name or icon, a built-in type keeps its defaults. SELFDEFINE always fails
            // here with 999, because the icon is 0.
            return addFunction(type, null, 0);
        }

        /**
         * 自定义功能须同时给出名称和图标，否则返回 999
         */
        @Override
        public int addFunction(EPlusFunctionType type, String name, int iconResId) {
            FunctionItem item = null;
            int result = 0;
            // Builds the default list first if needed, so the edits below act on it. After
            // clearFunctions the list stays empty and is not refilled.
            ChatSdk.this.initFunctionItems(ChatSdk.this.context);
            if (type != null) {
                if (type == EPlusFunctionType.SELFDEFINE) {
                    if (iconResId == 0) {
                        return 999;
                    }
                    if (name == null || name.trim().length() == 0) {
                        return 999;
                    }
                }
                // For built-in types the loop keeps the last item of that type. Example: with the
                // list picture, camera, evaluate, addFunction(DEFAULT_CAMERA, Shoot, 0) removes
                // camera, renames it Shoot, keeps its icon and appends it, giving picture,
                // evaluate, Shoot.
                if (type != EPlusFunctionType.SELFDEFINE) {
                    for (int i = 0; i < ChatSdk.this.functionItems.size(); i++) {
                        item = ChatSdk.this.functionItems.get(i).type == type
                                ? ChatSdk.this.functionItems.get(i) : item;
                    }
                    if (item != null) {
                        ChatSdk.this.functionItems.remove(item);
                        if (name != null && name.trim().length() != 0) {
                            item.name = name;
                        }
                        if (iconResId != 0) {
                            item.iconResId = iconResId;
                        }
                    } else {
                        // A built-in type with no item yet is created from its defaults; the given
                        // name and icon are then not applied.
                        item = ChatSdk.this.createFunctionItem(ChatSdk.this.context, type);
                    }
                    if (item != null) {
                        ChatSdk.this.functionItems.add(item);
                    }
                    return result;
                }
                // For SELFDEFINE, an existing item with the same name (the last match) is removed.
                // A new item with the given type, name and icon is appended at the end; its
                // activityClass is not set here.
                for (int i = 0; i < ChatSdk.this.functionItems.size(); i++) {
                    item = ChatSdk.this.functionItems.get(i).name.equals(name)
                            ? ChatSdk.this.functionItems.get(i) : item;
                }
                if (item != null) {
                    ChatSdk.this.functionItems.remove(item);
                }
                FunctionItem newItem = new FunctionItem();
                newItem.type = type;
                newItem.name = name;
                newItem.iconResId = iconResId;
                ChatSdk.this.functionItems.add(newItem);
                return result;
            }
            // A null type gives 999.
            return 999;
        }

        @Override
        public void setPlusFunctionListener(PlusFunctionListener listener) {
            ChatSdk.this.plusFunctionListener = listener;
        }

        @Override
        public void clearFunctions() {
            // Empties the list, creating it if needed, so no built-in items come back through
            // initFunctionItems.
            if (ChatSdk.this.functionItems == null) {
                ChatSdk.this.functionItems = new ArrayList<>();
            }
            ChatSdk.this.functionItems.clear();
        }
    }

    public class WebViewModuleImpl implements UiExtendedApi.WebViewModule {
        @Override
        public void setH5WebView(Context context, WebView view, String groupName) {
            // Delegates to the outer setH5WebView, so the page gets the same ntalker bridge.
            ChatSdk.this.setH5WebView(context, view, groupName);
        }
    }

    public class ChatListModuleImpl implements UiExtendedApi.ChatListModule {
        @Override
        public List<Map<String, Object>> getChatList() {
            // Returns the same data as getSettingInfoList, including unread counts, or null when
            // the engine has no settings.
            return ChatSdk.this.getSettingInfoList();
        }
    }

    /**
     * The listener setters store into ListenerManager; only setEngineListener also rebinds the
     * engine to the dispatcher.
     */
    public class MessageModuleImpl implements UiExtendedApi.MessageModule {
        @Override
        public void setChatEventListener(ChatEventListener listener) {
            ListenerManager.getInstance().setChatEventListener(listener);
        }

        @Override
        public void setEngineListener(EngineListener listener) {
            ListenerManager.getInstance().setEngineListener(listener);
            ChatEngine.getInstance().setListener(ListenerManager.getInstance().getDispatcher());
        }

        @Override
        public void setViewListener(ViewListener listener) {
            ListenerManager.getInstance().setViewListener(listener);
        }

        @Override
        public void sendTextMessage(String text) {
            // Null or empty text is dropped before the styled send.
            if (!TextUtils.isEmpty(text)) {
                ChatSdk.this.sendTextMessage(text);
            }
        }

        @Override
        public void setCustomMessageListener(int type, int value, CustomMessageListener listener) {
            // Types 1 to 3 store their extra value. Any type replaces the single shared listener,
            // so the last call wins for all types.
            if (type == 1) {
                ChatSdk.this.customMsgValue1 = value;
            } else if (type == 2) {
                ChatSdk.this.customMsgValue2 = value;
            } else if (type == 3) {
                ChatSdk.this.customMsgValue3 = value;
            }
            ChatSdk.this.customMessageListener = listener;
        }

        /**
         * 每行一条，类型 1/2/3 分别以 101/102/103 发送
         */
        @Override
        public void sendCustomMessage(int type, String[] lines) {
            String text = "";
            // Each line gets a trailing newline. Example: lines a and b with type 2 send a,
            // newline, b, newline as type 102 with customMsgValue2. Null or empty lines, or a type
            // outside 1 to 3, send nothing.
            if (lines != null && lines.length != 0) {
                for (String line : lines) {
                    text = text + line + "\n";
                }
                if (type == 1) {
                    ChatSdk.this.sendCustomTextMessage(text, 101, ChatSdk.this.customMsgValue1);
                    return;
                }
                if (type == 2) {
                    ChatSdk.this.sendCustomTextMessage(text, 102, ChatSdk.this.customMsgValue2);
                    return;
                }
                if (type == 3) {
                    ChatSdk.this.sendCustomTextMessage(text, 103, ChatSdk.this.customMsgValue3);
                }
                return;
            }
        }

        @Override
        public void setMessageCallback(MessageCallback callback) {
            ListenerManager.getInstance().setMessageCallback(callback);
        }
    }

    public class ActionModuleImpl implements UiExtendedApi.ActionModule {
        @Override
        public void setActionListener(ActionListener listener) {
            // Stores the listener on the outer object's actionListener field.
            ChatSdk.this.actionListener = listener;
        }
    }

    /**
     * Mirrors several top-level setters. setDefaultHeadIcon writes a static field on
     * ChatMsgAdapter, so it applies to every adapter.
     */
    public class SettingsModuleImpl implements UiExtendedApi.SettingsModule {
        @Override
        public void setCloseChatSessionTime(int time) {
            ChatEngine.getInstance().setCloseChatSessionTime(time);
        }

        @Override
        public void setDefaultHeadIcon(Bitmap bitmap) {
            ChatMsgAdapter.defaultHeadIcon = bitmap;
        }

        @Override
        public void setHeadIconCircle(Context context, boolean circle) {
            ResourceConfig.setHeadIconCircle(context, circle);
        }

        @Override
        public void setOption(boolean enabled) {
            ChatEngine.getInstance().setOption(enabled);
        }

        @Override
        public void setSdkMode(int mode) {
            // Changes the static mode that later initSDK and startChat calls read, not the running
            // engine.
            ChatSdk.sdkMode = mode;
        }

        @Override
        public void setShowVideo(boolean show) {
            ChatEngine.getInstance().setShowVideo(show);
        }

        @Override
        public void setExtraOption(boolean enabled) {
            ChatEngine.getInstance().setExtraOption(enabled);
        }
    }

    public class PermissionModuleImpl implements UiExtendedApi.PermissionModule {
        @Override
        public void requestPermissions(Activity activity, String... permissions) {
            // Uses the fixed request code 200 and discards the 2, 1 or 0 result.
            ChatSdk.this.requestPermissions(activity, 200, permissions);
        }
    }
}
