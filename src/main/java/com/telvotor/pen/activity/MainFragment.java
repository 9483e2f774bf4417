/*
 * Runs the main pen screen. It binds the Bluetooth LE pen service and turns each pen dot into a
 * DotEntity. It sends dots to the server over a STOMP web socket, and keeps every batch in a local
 * PenOffLine table until the server acknowledges it. Service callbacks hop to the UI thread and
 * enter handleDot, which buffers dots in pendingDots; saveAndUploadDots flushes them in small
 * batches, and uploadOfflineData later posts unacknowledged rows over HTTP in groups of up to 100.
 * The class activity (vote or exam) and exercise state live in public static fields that HTTP
 * polling, STOMP pushes and dot routing all read and write, and onDestroy resets them. A token
 * from loginWithToken must exist before the device picker, auto-reconnect or STOMP header are
 * used, and a connected device must be set before any batch is flushed.
 */
package com.telvotor.pen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.telvotor.pen.base.BaseFragment;
import com.telvotor.pen.base.NetworkUtils2;
import com.telvotor.pen.base.StringUtils2;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.ActivityEntity;
import com.telvotor.pen.entity.DotEntity;
import com.telvotor.pen.entity.Dots;
import com.telvotor.pen.entity.DotsOff;
import com.telvotor.pen.entity.Exercise;
import com.telvotor.pen.entity.PenBind;
import com.telvotor.pen.entity.PenBindEntity;
import com.telvotor.pen.entity.PenDotEntity;
import com.telvotor.pen.entity.PenOffLine;
import com.telvotor.pen.entity.PenXY;
import com.telvotor.pen.entity.RandomEntity;
import com.telvotor.pen.entity.TokenEntity;
import com.telvotor.pen.pen.BluetoothLEService;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.pixel.OnePixelReceiver;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.DialogUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.NotificationHelper;
import com.telvotor.pen.util.PermissionUtils;
import com.telvotor.pen.util.PreferenceUtils;
import com.telvotor.pen.util.ThreadPoolUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.util.WakeLockUtils;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.c_2;
import com.midera.tqlpencomm.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.client.StompClient;
import ua.naiksoftware.stomp.client.StompMessage;

public class MainFragment extends BaseFragment {


    /**
     * Handler message codes. Each message reposts itself from handleMessage, so one post starts a
     * loop that runs until onDestroy removes it.
     */
    private static final int MSG_POLL_ACTIVITY = 16;
    private static final int MSG_CHECK_CONNECTION = 17;
    /**
     * Flags passed to bindService. A value of 1 equals Context.BIND_AUTO_CREATE, so binding also
     * creates the service if it is not running.
     */
    private static final int BIND_AUTO_CREATE_FLAG = 1;
    /**
     * Set in onActivityCreated and cleared in onDestroy, so it is null whenever no instance of
     * this fragment is alive.
     */
    public static MainFragment currentInstance;
    /**
     * Single listener for the drawing screen. When it is null, pushDotToUi queues dots in
     * NotebookActivity.pendingDots instead of delivering them.
     */
    private static PenStateListener stateListener = null;
    /**
     * Set when the service binding completes. It is set back to null in onServiceDisconnected,
     * onDestroy and a finishing onResume.
     */
    public static BluetoothLEService penService = null;
    /**
     * Dot caches keyed by page number. This class only clears them: on pen disconnect, on destroy,
     * and for an exam start under its session key.
     */
    public static ArrayListMultimap<Integer, Dots> dotsByPage = ArrayListMultimap.create();
    /**
     * Keyed by buildSessionKey strings. An exam start clears the entry for the exam's section,
     * owner and book.
     */
    public static HashMap<String, ArrayListMultimap<Integer, Dots>> pageDotsByKey = new HashMap();
    public static HashMap<String, ArrayListMultimap<Integer, Dots>> voteDotsByKey = new HashMap();
    /**
     * The three XY caches are cleared together when a vote starts or stops, when the pen
     * disconnects and in onDestroy.
     */
    public static ArrayListMultimap<Integer, PenXY> penXyByPage = ArrayListMultimap.create();
    public static ArrayListMultimap<Integer, PenXY> penXyByVote = ArrayListMultimap.create();
    public static ArrayListMultimap<Integer, PenXY> penXyCache = ArrayListMultimap.create();
    /**
     * Current class activity, as last reported by HTTP polling or the class.activity topic.
     * activityType 1 shows voting toasts, 2 shows exam toasts and 0 means no activity. Dot routing
     * compares a dot's book, owner and section with the three ids below.
     */
    public static Boolean activityActive = false;
    public static Integer activityId = 0;
    public static Integer activityType = 0;
    public static Integer activityBookId = 0;
    public static Integer activityOwnerId = 0;
    public static Integer activitySectionId = 0;
    public static String voteType = "";
    //exercise
    public static Boolean exerciseActive = false;
    /**
     * Filled by fetchExerciseStatus and reset by submitExerciseStatus or by a reply with an
     * inactive status. pushDotToUi compares exerciseStatus with EXERCISE_STATUS#1.
     */
    public static Integer exerciseId = 0;
    public static Integer exerciseType = 0;
    public static Integer exerciseBookId = 0;
    public static Integer exerciseOwnerId = 0;
    public static Integer exerciseSectionId = 0;
    public static String exerciseVoteType = "";
    public static String exerciseStatus = "";
    /**
     * Raw two-part string separated by a comma. fetchExerciseStatus splits it into firstUseTime
     * and secondUseTime (also copied to remainingUseTime), and stores non-positive parts as 0.
     */
    public static String useTime = "";
    public static Long firstUseTime = 0L;
    public static Long secondUseTime = 0L;
    /**
     * Wall-clock milliseconds at the moment an active exercise was last fetched.
     */
    public static Long exerciseStartMillis = 0L;
    public static Long remainingUseTime = 0L;
    public static String tempText = "";
    /**
     * Set true by the GATT connected broadcast and false on disconnect, and refreshed from the
     * service in onResume. It gates activity polling, STOMP reconnects and the web-icon click.
     */
    public static Boolean penConnected = false;
    /**
     * Follows the STOMP lifecycle: true on OPENED, false on ERROR or CLOSED.
     */
    public static Boolean webConnected = false;
    private final String LOG_TAG = "MainFragment";
    /**
     * Live dots are flushed in groups of this many until a pen-up flushes whatever is left in the
     * buffer.
     */
    private final int BATCH_SIZE = 5;
    private final int TYPE_VOTE_CODE = 1;//投票类型
    private final int TYPE_EXAM_CODE = 2;//考试类型
    private boolean started;
    private View searchView;
    private ImageView blueStatusIcon;
    private ImageView webStatusIcon;
    private ImageButton settingButton;
    private ImageButton historyButton;
    private TextView titleView;
    private View allPageView;
    private View noConnectView;
    private View connectView;
    private View deviceConnectedView;
    private TextView deviceNameView;
    private TextView deviceAddressView;
    private TextView deviceConnectView;
    private j penController;
    private StompClient stompClient;
    private StompClient stompClientBackup;
    private String userId;
    private BluetoothDevice connectedDevice;
    /**
     * Set only by the scan callback just before it connects to the remembered pen. The next
     * connected or disconnected broadcast clears it, so the automatic bindPen runs once per
     * auto-reconnect and not for connections that did not start from that scan.
     */
    private boolean pendingAutoConnect;
    /**
     * Buffer of dots waiting for a flush. It is reached from service callbacks after they post to
     * the UI thread, and from onServiceDisconnected, which Android also runs on the main thread.
     */
    private List<DotEntity> pendingDots = new ArrayList<>();
    /**
     * Entries read by uploadOfflineData that still wait for an HTTP upload. removeUploadedDots
     * shrinks it after each accepted batch.
     */
    private List<PenDotEntity> offlinePenDots;
    /**
     * Non-null while the exercise prompt is showing. Its dismiss listener sets it back to null,
     * which lets fetchExerciseStatus show a new prompt.
     */
    private Dialog exerciseDialog;
    private Intent pendingIntent = null;
    /**
     * Offline data count reported by the pen, times ten (a count of 3 stores 30), or 0. It is
     * passed to SettingActivity as offlineNum.
     */
    private int offlineNum = 0;
    /**
     * Receives the BluetoothLEService binder. Every pen event handled by this class arrives
     * through the callback registered in onServiceConnected.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // 连接成功后获取Service对象
            penService = ((BluetoothLEService.LocalBinder) service).getService();
            Log.d(LOG_TAG, "onServiceConnected mService= " + penService);
            // 初始化失败时结束页面
            if (!penService.initialize()) {
                activity.finish();
            }
            //设置接收回调
            penService.setPenEventCallback(new BluetoothLEService.PenEventCallback() {
                // 点数据回调
                @Override
                public void onReceiveDot(final Dot dot) {
                    // Live dots are moved to the UI thread, so handleDot, pendingDots and the
                    // static session fields are worked on there. Exceptions are logged so one bad
                    // dot does not break the stream.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d(LOG_TAG, "Data:" + dot.toString());
                                handleDot(dot, false);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.toString());
                            }
                        }
                    });
                }

                @Override
                public void onReceiveOfflineDot(final Dot dot) {
                    // Offline dots take the same path with isOffLine true. That skips the UI push
                    // and DotsOff routing, and their batches are saved locally without a STOMP
                    // send.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d(LOG_TAG, "OfflineData:" + dot.toString());
                                handleDot(dot, true);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, e.toString());
                            }
                        }
                    });
                }

                // 离线数据通知开始下载
                @Override
                public void onStartOfflineDownload(boolean isStart) {
                    Log.i(LOG_TAG, "---------onStartOfflineDownload--------" + isStart);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                /**
                 * 离线数据通知下载完成
                 */
                @Override
                public void onFinishedOfflineDown(final boolean isClearSuccess) {
                    Log.i(LOG_TAG, "---------onFinishedOfflineDown--------" + isClearSuccess);

                    // Saved rows are uploaded only when the pen reports that its offline store was
                    // cleared. Otherwise they stay in the database until the next STOMP open
                    // triggers uploadOfflineData.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isClearSuccess) {
                                uploadOfflineData();
                                Log.i(LOG_TAG, "---------onFinishedOfflineDownOver--------");
                            }
                        }
                    });
                }

                @Override
                public void onOfflineDataNum(final int count) {
                    Log.i(LOG_TAG, "---------onOfflineDataNum1--------" + count);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A count of 0 stays 0, and any other count is multiplied by ten, so 5
                            // becomes 50.
                            if (count == 0) {
                                offlineNum = 0;
                            } else {
                                offlineNum = count * 10;
                            }
                        }
                    });
                }

                @Override
                public void onStopConnect(final int code) {
                }

                @Override
                public void onOfflineDownloadProgress(final int index) {
                    Log.i(LOG_TAG, "---------OfflineDown--------" + index);
                    // Progress is broadcast straight from the callback thread with the index as
                    // the position extra; sendBroadcast does not need the UI thread.
                    Intent intent = new Intent("android.pen.action.PROGRESS");
                    intent.putExtra("position", index);
                    activity.sendBroadcast(intent);
                }

                @Override
                public void onPenBattery(int count) {
                }

                @Override
                public void onReceiveLedColor(final byte b) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(LOG_TAG, "receive led is " + b);
                            // Codes 1 to 7 are copied into PenHelper.defaultColor, which handleDot
                            // and saveOfflineDot stamp on every later dot. Any other byte leaves
                            // the color unchanged.
                            switch (b) {
                                case 0x01:
                                    PenHelper.defaultColor = 1;
                                    break;
                                case 0x02:
                                    PenHelper.defaultColor = 2;
                                    break;
                                case 0x03:
                                    PenHelper.defaultColor = 3;
                                    break;
                                case 0x04:
                                    PenHelper.defaultColor = 4;
                                    break;
                                case 0x05:
                                    PenHelper.defaultColor = 5;
                                    break;
                                case 0x06:
                                    PenHelper.defaultColor = 6;
                                    break;
                                case 0x07:
                                    PenHelper.defaultColor = 7;
                                    break;
                            }
                        }
                    });

                }

                /**
                 * 获取离线数包数量命令结果
                 *
                 * @param success 命令是否成功
                 */
                @Override
                public void onOfflineDataNumCmdResult(boolean success) {
                    Log.i(LOG_TAG, "onOfflineDataNumCmdResult---------->" + success);
                }

                /**
                 * 下载离线数据命令结果
                 *
                 * @param success 命令是否成功
                 */
                @Override
                public void onDownOfflineDataCmdResult(boolean success) {
                    Log.i(LOG_TAG, "onDownOfflineDataCmdResult---------->" + success);
                }

                /**
                 * 写命令结果
                 *
                 * @param cmd 命令代码
                 */
                @Override
                public void onWriteCmdResult(int cmd) {
                    Log.i(LOG_TAG, "onWriteCmdResult---------->" + cmd);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // When the service is lost, every buffered dot is flushed with pen status 2 instead of
            // the status 1 used by normal flushes.
            flushDotsBatch(pendingDots.size(), 2, false);
            penService = null;
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_POLL_ACTIVITY) {
                // The server is only called while a pen is connected, but the loop reposts either
                // way. The 45 s or 120 s delay depends on whether activityType is still 0.
                if (penConnected) {
                    fetchActivityStatus(1);
                }
                if (activityType == 0) {
                    // 45秒拉取一次当前的活动状态信息
                    sendEmptyMessageDelayed(MSG_POLL_ACTIVITY, 45000);
                } else {
                    // 活动进行中2分钟拉取一次
                    sendEmptyMessageDelayed(MSG_POLL_ACTIVITY, 120000);
                }
            } else if (msg.what == MSG_CHECK_CONNECTION) {
                // 笔已连接、网络可用但stomp未连接时，重新连接stomp
                if (penConnected && !stompClient.isConnected() && NetworkUtils2.isNetworkAvailable()) {
                    connectStomp();
                }
                // The connection check reposts every 10 s whatever the outcome of the check.
                sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, 10000);
            }
        }

    };
    /**
     * Registered for screen on and off in initViews and unregistered in onDestroy.
     */
    private OnePixelReceiver onePixelReceiver = new OnePixelReceiver();
    /**
     * Handles pen connection broadcasts, Bluetooth adapter state and token refresh requests. Every
     * broadcast first hides the loading indicator, and that is how the spinner shown by connectPen
     * or a scan gets cleared.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            hideLoading();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                Log.d(LOG_TAG, "BroadcastReceiver ACTION_GATT_CONNECTED");
                blueStatusIcon.setImageResource(R.drawable.pen_blue_ok);
                penConnected = true;
                if (stateListener != null) {
                    stateListener.onStateChanged(0, true);
                }

                connectedDevice = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                if (connectedDevice != null) {
                    // The MAC is saved as deviceMac, which reconnectLastPen later scans for after
                    // login or when Bluetooth is switched on.
                    PreferenceUtils.putString(activity, "deviceMac", connectedDevice.getAddress());

                    // 保证一次只执行一次自动绑定流程
                    if (pendingAutoConnect) {
                        pendingAutoConnect = false;
                        // The automatic bind is sent with force 0. bindPen posts again with force
                        // 1 if the server reports no match.
                        bindPen(connectedDevice.getAddress(), 0);
                    }

                    connectView.setVisibility(View.VISIBLE);
                    noConnectView.setVisibility(View.GONE);
                    // 设置设备名称
                    if (connectedDevice.getName() != null && connectedDevice.getName().length() > 0) {
                        deviceNameView.setText(getString(R.string.pen_this_device) + connectedDevice.getName());
                    } else {
                        deviceNameView.setText(getString(R.string.pen_this_device) + getString(R.string.pen_unknown_device));
                    }
                    deviceAddressView.setText(getString(R.string.pen_mac_address) + connectedDevice.getAddress());
                    deviceConnectView.setText(getString(R.string.pen_replace));
                }

                // 连接stomp并拉取习题状态
                connectStomp();
                fetchExerciseStatus();
                // The wake lock taken here is released on disconnect and again in onDestroy.
                WakeLockUtils.acquireBackupWakeLock();
                if (penService != null) {
                    penService.onPenConnected();
                }
                // 显示已连接通知
                NotificationHelper notificationHelper = NotificationHelper.getInstance(activity);
                NotificationCompat.Builder builder = notificationHelper.createBuilder();
                // Makes penService a foreground service with notification id 1001;
                // stopForegroundNotification in the disconnect branch reverses this.
                notificationHelper.setContent(builder, "云笔连接状态", "已连接", R.drawable.pen_blue_ok)
                        .applyDefaults(builder)
                        .setLaunchIntent(builder)
                        .startForegroundNotification(penService, 1001, builder.build());
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                // 手机蓝牙和笔的链接断开了
                Log.e(LOG_TAG, "BroadcastReceiver ACTION_GATT_DISCONNECTED");
                blueStatusIcon.setImageResource(R.drawable.pen_blue_err);
                // saveAndUploadDots reads this device's address, so batches can only be built
                // while a device is set.
                connectedDevice = null;
                pendingAutoConnect = false;
                connectView.setVisibility(View.GONE);
                noConnectView.setVisibility(View.VISIBLE);
                if (stompClient != null) {
                    // The connection-check loop will not reopen this socket, because it requires
                    // penConnected, which is set false below.
                    stompClient.disconnect();
                }
                WakeLockUtils.releaseBackupWakeLockNow();
                if (penService != null) {
                    penService.onPenDisconnected();
                }
                NotificationHelper.getInstance(activity).stopForegroundNotification(penService);
                //清空数据
                clearDotMaps(pageDotsByKey);
                clearDotMaps(voteDotsByKey);
                dotsByPage.clear();
                penXyByPage.clear();
                penXyByVote.clear();
                penXyCache.clear();
                penConnected = false;
                if (stateListener != null) {
                    stateListener.onStateChanged(0, true);
                }
                if (stateListener != null) {
                    stateListener.onStateChanged(0, false);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only STATE_ON is acted on, and only while the fragment is between onStart and
                // onStop.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // 页面已启动时，重新连接上一次的笔
                        if (started) {
                            reconnectLastPen();
                        }
                        break;
                }
            } else if ("android.pen.action.TOKEN".equals(action)) {
                String userId = AppUtils.getPrefString(null, "key_sp_userid", "");
                if (!TextUtils.isEmpty(userId)) {
                    // Mode -1 stores the new token on success but does not reconnect and does not
                    // open the device picker.
                    loginWithToken(userId, -1);
                }
            }
        }
    };


    /**
     * Clears each inner multimap before clearing the outer map, so code still holding one of the
     * inner multimaps sees it emptied rather than just detached.
     */
    public static void clearDotMaps(HashMap<String, ArrayListMultimap<Integer, Dots>> map) {
        Iterator<Map.Entry<String, ArrayListMultimap<Integer, Dots>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ArrayListMultimap<Integer, Dots>> entry = it.next();
            entry.getValue().clear();
        }
        map.clear();
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Replaces any previous listener. Passing null makes dots queue in
     * NotebookActivity.pendingDots.
     */
    public static void setListener(PenStateListener listener) {
        stateListener = listener;
    }

    /**
     * 处理每一个笔点
     */
    private void handleDot(Dot dot, boolean isOffLine) {
        DotEntity dot1 = new DotEntity();
        dot1.setBookid(dot.BookID);
        dot1.setPageid(dot.PageID);
        dot1.setAb_x(dot.ab_x);
        dot1.setAb_y(dot.ab_y);
        dot1.setAngle(dot.angle);
        dot1.setCounter(dot.Counter);
        dot1.setForce(dot.force);
        dot1.setFx(dot.fx);
        dot1.setFy(dot.fy);
        dot1.setOwnerid(dot.OwnerID);
        dot1.setSectionid(dot.SectionID);
        dot1.setTimelong(dot.timelong);
        dot1.setType(dot.type);
        dot1.setX(dot.x);
        dot1.setY(dot.y);
        dot1.setColor(PenHelper.defaultColor);
        dot1.setWeight(PenHelper.defaultWidth);
        boolean handled = false;
        if (!isOffLine) {
            handled = logAndPushDot(dot1);
        } else {
            handled = true;
        }
        if (handled) {
            dispatchDot(dot, isOffLine);
            addPendingDot(dot1, isOffLine);
        }
    }

    /**
     * For live dots, saves one DotsOff row for each running session whose book, owner and section
     * all match the dot. When an activity and an exercise both run on the dot's page, the dot is
     * saved twice, once under each type and id. Offline dots and dots on other pages are not
     * stored.
     */
    private void dispatchDot(Dot dot, boolean isOffLine) {

        if (!isOffLine) {
            if (activityActive && exerciseActive) {
                if (exerciseBookId == dot.BookID && exerciseOwnerId == dot.OwnerID && exerciseSectionId == dot.SectionID) {
                    saveOfflineDot(dot, exerciseType, exerciseId);
                }
                if (activityBookId == dot.BookID && activityOwnerId == dot.OwnerID && activitySectionId == dot.SectionID) {
                    saveOfflineDot(dot, activityType, activityId);
                }
            } else if (activityActive) {
                if (activityBookId == dot.BookID && activityOwnerId == dot.OwnerID && activitySectionId == dot.SectionID) {
                    saveOfflineDot(dot, activityType, activityId);
                }
            } else if (exerciseActive) {
                if (exerciseBookId == dot.BookID && exerciseOwnerId == dot.OwnerID && exerciseSectionId == dot.SectionID) {
                    saveOfflineDot(dot, exerciseType, exerciseId);
                }
            }
        }
    }

    /**
     * 本地数据库存储离线数据
     *
     * @param dot
     */
    private void saveOfflineDot(Dot dot, int activityType, int activityId) {
        // Pen down, move and up are stored as 0, 1 and 2, and any other DotType stays 0. The
        // parameters shadow the static activity fields, so the caller chooses which session the
        // row belongs to. The row is tagged with the userId field read at login.
        int type = 0;
        if (dot.type == Dot.DotType.PEN_DOWN) {
            type = 0;
        } else if (dot.type == Dot.DotType.PEN_MOVE) {
            type = 1;
        } else if (dot.type == Dot.DotType.PEN_UP) {
            type = 2;
        }
        DotsOff dotsOff = new DotsOff(Integer.valueOf(dot.OwnerID)/*ownerid*/, Integer.valueOf(dot.SectionID)/*SectionID*/, Integer.valueOf(dot.BookID)/*BookID*/,
                Integer.valueOf(dot.PageID)/*PageID*/, Integer.valueOf(type)/*type*/, Integer.valueOf(activityType)/*activityType*/,
                Integer.valueOf(activityId)/*activityId*/, Integer.valueOf(dot.Counter)/*Counter*/, Integer.valueOf(dot.x)/*x*/, Integer.valueOf(dot.y)/*y*/,
                Float.valueOf(dot.ab_x)/*ab_x*/, Float.valueOf(dot.ab_y)/*ab_y*/, Integer.valueOf(dot.fx)/*fx*/, Integer.valueOf(dot.fy)/*fy*/,
                Integer.valueOf(dot.angle)/*angle*/, Integer.valueOf(dot.force)/*force*/, Long.valueOf(dot.timelong)/*timelong*/,
                Integer.valueOf(PenHelper.defaultColor)/*color*/, Float.valueOf(PenHelper.defaultWidth)/*weight*/, userId);
        PenHelper.database.save(dotsOff);
    }

    /**
     * 上传离线数据
     */
    private void uploadOfflineData() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        String userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        List<PenOffLine> penOffLines = PenHelper.database.query(PenOffLine.class, "userId=\"" + userId + "\"");
        offlinePenDots = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(penOffLines)) {
            // 读取从数据库中读取的JSON数据
            for (PenOffLine penOffLine : penOffLines) {
                PenDotEntity penDot = new PenDotEntity();
                penDot.setRandom(penOffLine.getRandom());
                String penJson = penOffLine.getPen();
                if (!TextUtils.isEmpty(penJson)) {
                    // Stored JSON was lowercased when it was saved. Gson matches enum constants by
                    // name, so the dot type names are put back in uppercase before parsing.
                    penJson = penJson.replace("pen_move", "PEN_MOVE").replace("pen_down", "PEN_DOWN").replace("pen_up", "PEN_UP");
                }
                PenDotEntity.Pen pen = new Gson().fromJson(penJson, PenDotEntity.Pen.class);
                penDot.setPen(pen);
                offlinePenDots.add(penDot);
            }
            uploadBatch(collectUploadBatch());
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * 一次获取100条数据
     */
    private List<PenDotEntity> collectUploadBatch() {
        List<PenDotEntity> list = null;
        if (CollectionUtils.isNotEmpty(offlinePenDots)) {
            list = new ArrayList<>();
            if (offlinePenDots.size() > 100) {
                list.addAll(offlinePenDots.subList(0, 100));
            } else {
                list.addAll(offlinePenDots);
            }
        }
        return list;
    }

    /**
     * 离线数据上传
     */
    private void uploadBatch(final List<PenDotEntity> batch) {
        if (!CollectionUtils.isEmpty(batch)) {
            // 切小写
            String requestBody = new Gson().toJson(batch).toLowerCase();
            // 置回大写
            if (!TextUtils.isEmpty(requestBody)) {
                requestBody = requestBody.replace("activityid", "activityId").replace("activitytype", "activityType");
            }
            requestBody = "{\"offData\":" + requestBody + "}";
            // Success goes on to removeUploadedDots, which posts the next batch. Each batch is
            // sent only after the previous one succeeds, and a failure ends the chain with the
            // remaining rows still saved.
            new HttpUtils().post("https://pen.example/api/pendata/offline", requestBody, RandomEntity.class, new TypedCallback() {

                @Override
                public void onProgress(String status, String detail) {
                    // 出错时隐藏加载框，剩余数据保留在数据库中待下次上传
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }

                @Override
                public void onResult(final Object result) {
                    Log.d(LOG_TAG, "离线数据上传成功:" + batch.size());
                    removeUploadedDots(batch);
                }
            });
        }
    }

    /**
     * 删除上传过的数据
     */
    private void removeUploadedDots(List<PenDotEntity> list) {
        for (PenDotEntity dotsOff : list) {
            PenHelper.database.deleteById(PenOffLine.class, dotsOff.getRandom());
        }
        offlinePenDots.removeAll(list);
        Log.d(LOG_TAG, "离线数据上传:" + offlinePenDots.size());
        if (offlinePenDots.size() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    ToastUtils.makeToast(getString(R.string.pen_update_offline_ok));
                }
            });
        }
        uploadBatch(collectUploadBatch());
    }

    /**
     * The filter also takes actions the receiver does not branch on, such as service discovery and
     * data available. Those broadcasts only trigger its hideLoading.
     */
    private static IntentFilter buildGattFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("RECEVICE_DOT");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("android.pen.action.TOKEN");
        return intentFilter;
    }

    /**
     * Builds the cache key by plain concatenation, so (section 2, owner 5, book 100) gives
     * secitonid=2ownerid=5bookid=100. Lookups must use this same method to match.
     */
    public static String buildSessionKey(Integer sectionId, Integer ownerId, Integer bookId) {
        return "secitonid=" + sectionId + "ownerid=" + ownerId + "bookid=" + bookId;
    }

    /**
     * Passes the dot to the listener or, when there is none, queues it in
     * NotebookActivity.pendingDots; this happens before any check, so even rejected dots are
     * shown. A pen-down while NotebookActivity.active is true dismisses the exercise prompt and
     * starts NotebookActivity. Returns false for negative force. It also returns false for a
     * type-3 exercise whose status is EXERCISE_STATUS#1 when the dot lies on that exercise's book,
     * owner and section. Otherwise it returns true.
     */
    private boolean pushDotToUi(DotEntity dotsEntitie) {
        if (stateListener != null) {
            stateListener.onDotSaved(dotsEntitie);
        } else {
            NotebookActivity.pendingDots.add(dotsEntitie);
        }
        if (dotsEntitie.type == Dot.DotType.PEN_DOWN) {
            if (NotebookActivity.active) {
                if (exerciseDialog != null) {
                    exerciseDialog.dismiss();
                }
                Intent notebookIntent = new Intent(activity, NotebookActivity.class);
                startActivity(notebookIntent);
            }
        }

        if (dotsEntitie.force < 0) {
            return false;
        }
        // 练习类型为3、状态为EXERCISE_STATUS#1且笔点落在练习页时返回false
        if (exerciseType == 3 && (activityType == 2 || activityType == 1)) {
            return exerciseBookId != dotsEntitie.bookid || exerciseOwnerId != dotsEntitie.ownerid || exerciseSectionId != dotsEntitie.sectionid
                    || !"EXERCISE_STATUS#1".equals(exerciseStatus);
        }
        return exerciseType != 3 || exerciseBookId != dotsEntitie.bookid || exerciseOwnerId != dotsEntitie.ownerid
                || exerciseSectionId != dotsEntitie.sectionid || !"EXERCISE_STATUS#1".equals(exerciseStatus);
    }
    /*====================笔迹处理相关=============*/

    /**
     * 打印并推送笔点
     */
    private boolean logAndPushDot(DotEntity dotsEntitie) {
        Log.i(LOG_TAG, "=======222draw dot=======" + dotsEntitie.toString());
        if (pushDotToUi(dotsEntitie)) {
            return true;
        }
        return false;
    }

    /**
     * Appends the dot, flushes exactly five once the buffer reaches five, and flushes everything
     * on pen-up. Example: a pen-down plus four moves flush 5 and empty the buffer; two more moves
     * and an up then flush 3.
     */
    private void addPendingDot(DotEntity entity, Boolean isOffline) {
        pendingDots.add(entity);
        if (entity.type != Dot.DotType.PEN_UP) {
            if (pendingDots.size() >= BATCH_SIZE) {
                flushDots(BATCH_SIZE, isOffline);
            }
        } else {
            flushDots(pendingDots.size(), isOffline);
        }
    }

    /**
     * 此方法用于上传实时数据和离线数据，最终都调用flushDotsBatch方法，
     */
    private void flushDots(int size, Boolean isOffline) {
        flushDotsBatch(size, 1, isOffline);
    }

    /**
     * 此方法用于上传实时数据和离线数据，最终都调用saveAndUploadDots方法
     */
    private void flushDotsBatch(int size, int status, Boolean isOffLine) {
        List<DotEntity> batch = new ArrayList<>();
        if (pendingDots.size() > 0) {
            batch.addAll(pendingDots.subList(0, size));
            // Clearing the subList view removes those entries from pendingDots itself, so they are
            // not flushed twice.
            pendingDots.subList(0, size).clear();
            saveAndUploadDots(batch, status, isOffLine);
        }
    }

    /**
     * 保存离线数据到本地数据库，及上传
     */
    private void saveAndUploadDots(List<DotEntity> dots, int status, Boolean isOffLine) {
        String requestBody = null;
        PenDotEntity.Pen pen = new PenDotEntity.Pen();
        pen.setPenstatus(status);
        pen.setDots(dots);
        pen.setAppreceivetime(System.currentTimeMillis() + "");
        pen.setMac(connectedDevice.getAddress());
        // Offline batches are never tagged with an activity or an exercise. Only the first dot's
        // page decides the tag for the whole batch.
        if (!isOffLine) {
            if (activityActive && exerciseActive) {
                if (exerciseBookId == dots.get(0).getBookid() && exerciseOwnerId == dots.get(0).getOwnerid() && exerciseSectionId == dots.get(0).getSectionid()) {
                    pen.setActivityId(exerciseId);
                    pen.setActivityType(exerciseType);
                }
                // The activity also claims dots from book 0, owner 0, section 2, whatever its own
                // page is. Because this check runs after the exercise check, it overwrites the
                // exercise tag when both match.
                if (activityBookId == dots.get(0).getBookid() && activityOwnerId == dots.get(0).getOwnerid() && activitySectionId == dots.get(0).getSectionid() || (dots.get(0).getBookid() == 0 && dots.get(0).getOwnerid() == 0 && dots.get(0).getSectionid() == 2)) {
                    pen.setActivityId(activityId);
                    pen.setActivityType(activityType);
                }
            } else if (activityActive) {
                if (activityBookId == dots.get(0).getBookid() && activityOwnerId == dots.get(0).getOwnerid() && activitySectionId == dots.get(0).getSectionid() || (dots.get(0).getBookid() == 0 && dots.get(0).getOwnerid() == 0 && dots.get(0).getSectionid() == 2)) {
                    pen.setActivityId(activityId);
                    pen.setActivityType(activityType);
                }
            } else if (exerciseActive) {
                if (exerciseBookId == dots.get(0).getBookid() && exerciseOwnerId == dots.get(0).getOwnerid() && exerciseSectionId == dots.get(0).getSectionid()) {
                    pen.setActivityId(exerciseId);
                    pen.setActivityType(exerciseType);
                }
            }
        }

        // The UUID is both the database id of the row and the key the server returns to
        // acknowledge it.
        String random = UUID.randomUUID().toString();
        PenOffLine penOffLine = new PenOffLine();
        penOffLine.setRandom(random);
        penOffLine.setUserId(userId);
        // 全部转小写，防止大小写混乱
        String penJson = new Gson().toJson(pen).toLowerCase();
        // 置回大写
        penOffLine.setPen(!TextUtils.isEmpty(penJson)
                ? penJson.replace("activityid", "activityId").replace("activitytype", "activityType") : null);
        PenHelper.database.save(penOffLine);
        /* 在线数据才通过stomp上传*/
        if (!isOffLine) {
            PenDotEntity penDot = new PenDotEntity();
            penDot.setPen(pen);
            penDot.setRandom(random);
            // 全部转小写，防止大小写混乱
            String penDotJson = new Gson().toJson(penDot).toLowerCase();
            // 置回大写
            if (!TextUtils.isEmpty(penDotJson)) {
                requestBody = penDotJson.replace("activityid", "activityId").replace("activitytype", "activityType");
            }
            // While the socket is down nothing is sent, and the saved row waits for the next
            // uploadOfflineData run.
            if (stompClient.isConnected()) {
                sendStompMessage(requestBody);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_pen;
    }

    // 在onCreateView之后执行
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Published before the loops start, and removed again in onDestroy.
        currentInstance = this;
        WakeLockUtils.init(activity);
        registerNetworkReceiver(true);
        CommonUtils.requestLocationPermissions(activity);
        CommonUtils.checkLocationEnabled(activity);
        // 延迟10秒开始轮询活动状态和检查stomp连接
        handler.sendEmptyMessageDelayed(MSG_POLL_ACTIVITY, 10000);
        handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, 10000);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        // 保持常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        actionBarView.setVisibility(View.GONE);
        searchView = findViewInRoot(R.id.sdv_search);
        blueStatusIcon = (ImageView) findViewInRoot(R.id.sdv_blue);
        webStatusIcon = (ImageView) findViewInRoot(R.id.sdv_web);
        settingButton = (ImageButton) findViewInRoot(R.id.sdv_setting);
        historyButton = (ImageButton) findViewInRoot(R.id.sdv_history);
        titleView = (TextView) findViewInRoot(io.rong.imkit.R.id.tv_title);
        allPageView = findViewInRoot(R.id.all_page);
        findViewInRoot(R.id.view_descrip).setOnClickListener(this);
        noConnectView = findViewInRoot(R.id.view_no_connect);
        connectView = findViewInRoot(R.id.view_connect);
        deviceConnectedView = findViewInRoot(R.id.view_device_connected);
        deviceNameView = (TextView) findViewInRoot(R.id.device_name);
        deviceAddressView = (TextView) findViewInRoot(R.id.device_address);
        deviceConnectView = (TextView) findViewInRoot(R.id.device_connect);
        bindClickListeners();
        bindPenService();
        // Binding starts before login, so the service may connect before a token exists. The
        // login's mode 0 reconnects the last pen once the token arrives.
        loadUserAndLogin();
        activity.registerReceiver(gattReceiver, buildGattFilter());
        // 注册一个监听亮屏/灭屏的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(onePixelReceiver, intentFilter);
    }

    private void bindClickListeners() {
        searchView.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        webStatusIcon.setOnClickListener(this);
        deviceConnectedView.setOnClickListener(this);
    }

    private void bindPenService() {
        Intent gattServiceIntent = new Intent(activity, BluetoothLEService.class);
        activity.bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE_FLAG);
    }

    private void loadUserAndLogin() {
        // Mode 0 means a successful login goes straight on to reconnecting the remembered pen.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        if (!TextUtils.isEmpty(userId)) {
            loginWithToken(userId, 0);
        } else {
            ToastUtils.makeToast("请重新登录");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // started gates the Bluetooth-on reconnect in gattReceiver.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs the disable branch of startOrStopScan, which calls the controller's f() when
        // Bluetooth is on. It also clears any spinner left showing.
        startOrStopScan(false, "");
        hideLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
        /*初始化笔*/
        penController = j.a(activity.getApplication());
        penController.a(1);
        if (penController != null && penController.d()) {
            ThreadPoolUtils.execute(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainFragment.this.penController.y();
                        penController.z();
                        if (PenHelper.errorCode == 20) {
                            penController.a((short) 50);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

        if (activity.isFinishing()) {
            activity.unbindService(serviceConnection);
            penService.disconnect();
            penService.close();
            penService.stopSelf();
            penService = null;
        }
        if (penService != null) {
            penConnected = penService.isConnected();
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.view_descrip:
                startActivity(new Intent(activity, DescriptionActivity.class));
                break;
            case R.id.sdv_history:
                startActivity(new Intent(activity, HistoryListActivity.class));
                break;
            case R.id.view_device_connected:
            // The search and device tiles share one path. Without a token they log in with mode 1,
            // which opens the picker on success; with a token they open the picker directly.
            case R.id.sdv_search:
                if (TextUtils.isEmpty(PenHelper.token)) {
                    String userId = AppUtils.getPrefString(null, "key_sp_userid", "");
                    if (!TextUtils.isEmpty(userId)) {
                        loginWithToken(userId, 1);
                    } else {
                        ToastUtils.makeToast("请重新登录");
                    }
                } else {
                    openDeviceSelector();
                }
                break;
            case R.id.sdv_web:
                // A manual web reconnect is offered only while a pen is connected. The spinner is
                // cleared by the next STOMP lifecycle event.
                if (penConnected) {
                    showLoading();
                    connectStomp();
                }
                break;
            case R.id.sdv_setting:
                // Settings open only while the service reports a connection, and receive
                // offlineNum. Otherwise the dialog's cancel action runs the same token check as
                // the search tile.
                if (penService.isConnected()) {
                    pendingIntent = new Intent(activity, SettingActivity.class);
                    pendingIntent.putExtra("offlineNum", offlineNum);
                    startActivity(pendingIntent);
                } else {
                    DialogUtils.showOkDialog(activity, getString(R.string.pen_please_connect_pen), "", new DialogUtils.AlertCallback() {
                        @Override
                        public void onConfirm(String etText, Dialog dialog) {

                        }

                        @Override
                        public void onCancel() {
                            if (TextUtils.isEmpty(PenHelper.token)) {
                                String userId = AppUtils.getPrefString(null, "key_sp_userid", "");
                                if (!TextUtils.isEmpty(userId)) {
                                    loginWithToken(userId, 1);
                                } else {
                                    ToastUtils.makeToast("请重新登录");
                                }
                            } else {
                                openDeviceSelector();
                            }
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts SelectDeviceActivity with request code 1 and passes the current device, which may be
     * null.
     */
    private void openDeviceSelector() {
        Bundle b = new Bundle();
        b.putParcelable(BluetoothDevice.EXTRA_DEVICE, connectedDevice);
        pendingIntent = new Intent(activity, SelectDeviceActivity.class);
        pendingIntent.putExtras(b);
        startActivityForResult(pendingIntent, 1);
    }

    @SuppressLint("CheckResult")
    public void connectStomp() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", PenHelper.token);
        headerMap.put("User-Agent", PenHelper.userAgent);

        if (stompClient != null) {
            stompClient.disconnect();
        }
        stompClient = Stomp.over(Stomp.ConnectionProvider.JWS, HttpUtils.address("wss://pen.example/api/cloudpen/websocket"), headerMap);
        stompClient.setHeartbeat(10 * 1000);
        // 记录当前的连接状态
        stompClient.lifecycle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onLifecycleEvent((LifecycleEvent) o);
                    }

                    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) throws Exception {
                        hideLoading();
                        switch (lifecycleEvent.getType()) {
                            // An opened socket fetches the activity status with toasts (source 0)
                            // and uploads any rows still saved locally. The listener then hears
                            // type 1 as connected.
                            case OPENED:
                                Log.d(LOG_TAG, "Stomp connection opened");
                                webConnected = true;
                                webStatusIcon.setImageResource(R.drawable.pen_web_ok);
                                fetchActivityStatus(0);
                                uploadOfflineData();
                                if (stateListener != null) {
                                    stateListener.onStateChanged(1, true);
                                }
                                break;
                            case ERROR:
                                Log.e(LOG_TAG, "Stomp connection error", lifecycleEvent.getException());
                                webConnected = false;
                                webStatusIcon.setImageResource(R.drawable.pen_web_err);
                                if (stateListener != null) {
                                    stateListener.onStateChanged(1, false);
                                }
                                break;
                            case CLOSED:
                                Log.e(LOG_TAG, "Stomp connection closed");
                                webConnected = false;
                                webStatusIcon.setImageResource(R.drawable.pen_web_err);
                                if (stateListener != null) {
                                    stateListener.onStateChanged(1, false);
                                }
                                break;
                        }
                    }
                });

        //订阅随机数
        stompClient.topic("/user/topic/pendata.sendresult").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSendResult((StompMessage) o);
            }

            // The server echoes the UUID of a received batch. Deleting that PenOffLine row keeps
            // uploadOfflineData from sending the batch again.
            public void onSendResult(StompMessage stompMessage) throws Exception {
                Log.d(LOG_TAG, "Received " + stompMessage.getPayload());
                String result = stompMessage.getPayload();
                if (StringUtils2.isNotEmpty(result)) {
                    RandomEntity randomEntity = new Gson().fromJson(result, RandomEntity.class);
                    if (StringUtils2.isNotEmpty(randomEntity.getData())) {
                        PenHelper.database.deleteById(PenOffLine.class, randomEntity.getData());
                    }
                }
            }
        });

        stompClient.topic("/user/topic/class.activity").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClassActivity((StompMessage) o);
            }

            // Status 1 starts an activity: a vote clears the XY caches and an exam clears the
            // cached dots under its session key. Any other status resets the activity fields;
            // ending a vote clears the XY caches and ending an exam deletes this user's stored
            // exam DotsOff rows. The listener receives every message.
            public void onClassActivity(StompMessage stompMessage) throws Exception {
                Log.d(LOG_TAG, "Received " + stompMessage.getPayload());
                String result = stompMessage.getPayload();
                if (StringUtils2.isNotEmpty(result)) {
                    ActivityEntity.DataBean data = new Gson().fromJson(result, ActivityEntity.DataBean.class);
                    if (data.getActivityStatus() == 1) {
                        activityId = data.getActivityId();
                        activityType = data.getActivityType();
                        voteType = data.getVoteType();
                        activityBookId = data.getBookId();
                        activityOwnerId = data.getOwnerId();
                        activitySectionId = data.getSectionId();
                        activityActive = true;

                        if (data.getActivityType() == 1) {
                            ToastUtils.makeToast(getString(R.string.pen_start_voting));
                            penXyByPage.clear();
                            penXyByVote.clear();
                            penXyCache.clear();
                        } else if (data.getActivityType() == 2) {
                            ToastUtils.makeToast(getString(R.string.pen_start_exam));
                            // Example: section 2, owner 5, book 100 look up
                            // secitonid=2ownerid=5bookid=100 in both maps; missing entries are
                            // skipped.
                            String pageCacheKey = buildSessionKey(activitySectionId, activityOwnerId, activityBookId);
                            ArrayListMultimap<Integer, Dots> dotsMap = pageDotsByKey.get(pageCacheKey);
                            ArrayListMultimap<Integer, Dots> voteMap = voteDotsByKey.get(pageCacheKey);
                            if (dotsMap != null) {
                                dotsMap.clear();
                            }
                            if (voteMap != null) {
                                voteMap.clear();
                            }
                        }
                    } else {
                        activityId = 0;
                        activityType = 0;
                        activityBookId = 0;
                        activityOwnerId = 0;
                        activitySectionId = 0;
                        voteType = "";
                        activityActive = false;

                        if (data.getActivityType() == 1) {
                            ToastUtils.makeToast(getString(R.string.pen_stop_voting));
                            penXyByPage.clear();
                            penXyByVote.clear();
                            penXyCache.clear();
                        } else if (data.getActivityType() == 2) {
                            ToastUtils.makeToast(getString(R.string.pen_stop_exam));
                            PenHelper.database.deleteWhere(DotsOff.class, "activityType=2 and userId=\"" + userId + "\"");
                        }

                    }

                    if (stateListener != null) {
                        stateListener.onActivityUpdated(data);
                    }

                }
            }
        });
        stompClient.connect();
    }

    @SuppressLint("CheckResult")
    public void sendStompMessage(final String message) {
        stompClient.send("/cloudpen/pendata", message).compose(createStompTransformer()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                Log.d(LOG_TAG, "STOMP echo send successfully = " + message);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSendError((Throwable) o);
            }

            public void onSendError(Throwable throwable) throws Exception {
                Log.e(LOG_TAG, "Error send STOMP echo", throwable);
            }
        });
    }

    /**
     * Subscribes on the io scheduler, delivers results on the main thread and unsubscribes on a
     * new thread.
     */
    protected CompletableTransformer createStompTransformer() {
        return new CompletableTransformer() {
            @Override
            public CompletableSource apply(Completable completable) {
                return completable.unsubscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WakeLockUtils.releaseBackupWakeLock();
        handler.removeMessages(MSG_POLL_ACTIVITY);
        handler.removeMessages(MSG_CHECK_CONNECTION);
        activity.unregisterReceiver(gattReceiver);
        activity.unregisterReceiver(onePixelReceiver);
        // 关闭STOMP
        if (stompClient != null) {
            stompClient.disconnect();
        }
        if (penController != null) {
            penController.f();
        }
        if (penController != null && connectedDevice != null) {
            penController.f(connectedDevice.getAddress());
        }
        activity.unbindService(serviceConnection);
        penService.stopSelf();
        penService = null;
        // 清空当前的Fragment实例
        currentInstance = null;
        // 清空涉及的状态
        clearDotMaps(pageDotsByKey);
        clearDotMaps(voteDotsByKey);
        dotsByPage.clear();
        penXyByPage.clear();
        penXyByVote.clear();
        penXyCache.clear();
        activityActive = false;
        activityId = 0;
        activityType = 0;
        activityBookId = 0;
        activityOwnerId = 0;
        activitySectionId = 0;
        voteType = "";
        tempText = "";
        exerciseActive = false;
        exerciseId = 0;
        exerciseType = 0;
        exerciseBookId = 0;
        exerciseOwnerId = 0;
        exerciseSectionId = 0;
        exerciseVoteType = "";
        exerciseStatus = "";
        useTime = "";
        firstUseTime = 0L;
        secondUseTime = 0L;
        exerciseStartMillis = 0L;
        remainingUseTime = 0L;
        penConnected = false;
        webConnected = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        BluetoothDevice device = b.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        if (device == null) {

                        }
                    }
                }
                break;
            default:
                // Any request code other than 1 is only logged.
                Log.e(LOG_TAG, "wrong request code");
                break;
        }
    }

    /**
     * The spinner is shown only when the service accepts the connect request, and the next GATT
     * broadcast hides it. Exceptions from the service are logged.
     */
    private void connectPen(BluetoothDevice device) {
        try {
            if (device != null && penService.connect(device)) {
                showLoading();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * source 0 toasts an ongoing vote or exam, while source 1, used by the polling loop, stays
     * silent. Errors are ignored. An inactive reply resets the activity fields and deletes this
     * user's exam DotsOff rows, the same cleanup an exam-end push does.
     */
    private void fetchActivityStatus(final int source) {
        new HttpUtils().get("https://pen.example/api/pendata/class/activity", null, ActivityEntity.class, new TypedCallback<ActivityEntity>() {

            @Override
            public void onProgress(String status, String detail) {
                // 不处理错误
            }

            @Override
            public void onResult(final ActivityEntity entity) {
                if (entity.getData().getActivityStatus() == 1) {
                    activityId = entity.getData().getActivityId();
                    activityType = entity.getData().getActivityType();
                    voteType = entity.getData().getVoteType();
                    activityBookId = entity.getData().getBookId();
                    activityOwnerId = entity.getData().getOwnerId();
                    activitySectionId = entity.getData().getSectionId();
                    activityActive = true;
                    if (source == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (entity.getData().getActivityType() == 1) {
                                    ToastUtils.makeToast(getString(R.string.pen_ing_voting));
                                } else if (entity.getData().getActivityType() == 2) {
                                    ToastUtils.makeToast(getString(R.string.pen_ing_exam));
                                }
                            }
                        });
                    }
                } else {
                    activityId = 0;
                    activityType = 0;
                    activityBookId = 0;
                    activityOwnerId = 0;
                    activitySectionId = 0;
                    voteType = "";
                    activityActive = false;
                    PenHelper.database.deleteWhere(DotsOff.class, "activityType=2 and userId=\"" + userId + "\"");
                }

            }
        });
    }

    /**
     * An active exercise fills the exercise fields, parses useTime and shows the completion prompt
     * once. Any other status resets the exercise fields. Only network and server errors are
     * toasted.
     */
    private void fetchExerciseStatus() {
        new HttpUtils().get("https://pen.example/api/pendata/class/activity_exercise", null, Exercise.class, new TypedCallback<Exercise>() {

            @Override
            public void onProgress(final String status, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                    }
                });
            }

            @Override
            public void onResult(final Exercise entity) {
                if (entity.getData().getActivityStatus() == 1) {
                    exerciseId = entity.getData().getActivityId();
                    exerciseType = entity.getData().getActivityType();
                    exerciseBookId = entity.getData().getBookId();
                    exerciseOwnerId = entity.getData().getOwnerId();
                    exerciseSectionId = entity.getData().getSectionId();
                    exerciseVoteType = entity.getData().getVoteType();
                    exerciseStatus = entity.getData().getExerciseStatus();
                    useTime = entity.getData().getUseTime();
                    exerciseStartMillis = System.currentTimeMillis();
                    exerciseActive = true;
                    if (!TextUtils.isEmpty(useTime)) {
                        // Example: 300,600 gives firstUseTime 300 and secondUseTime and
                        // remainingUseTime 600; -1,0 gives 0 for all three.
                        String[] useTimes = useTime.split(",");
                        if (useTimes[0] != null) {
                            long time = Long.valueOf(useTimes[0]);
                            if (time > 0) {
                                firstUseTime = time;
                            } else {
                                firstUseTime = 0L;
                            }
                        }
                        if (useTimes[1] != null) {
                            long time = Long.valueOf(useTimes[1]);
                            if (time > 0) {
                                secondUseTime = time;
                                remainingUseTime = time;
                            } else {
                                secondUseTime = 0L;
                                remainingUseTime = 0L;
                            }
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check keeps a single prompt on screen. Confirming submits
                            // completion for the current exercise with page number 0.
                            if (exerciseDialog == null) {
                                exerciseDialog = DialogUtils.showConfirmDialog(activity, getString(R.string.pen_exercise_no), getString(R.string.pen_exercise_over), new DialogUtils.AlertCallback() {
                                    @Override
                                    public void onConfirm(String etText, Dialog dialog) {
                                        submitExerciseStatus(exerciseBookId, 0, exerciseSectionId, exerciseOwnerId, exerciseId);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                if (exerciseDialog != null) {
                                    exerciseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            exerciseDialog = null;
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    exerciseId = 0;
                    exerciseType = 0;
                    exerciseBookId = 0;
                    exerciseOwnerId = 0;
                    exerciseSectionId = 0;
                    exerciseVoteType = "";
                    exerciseStatus = "";
                    useTime = "";
                    exerciseActive = false;
                    firstUseTime = 0L;
                    secondUseTime = 0L;
                    remainingUseTime = 0L;
                }
            }
        });
    }

    /**
     * Posts the MAC as uid with the given force flag. A reply with isMatch 0 posts again with
     * force 1. Network and server errors are toasted on the UI thread.
     */
    private void bindPen(final String uid, final int force) {
        PenBind penBind = new PenBind();
        penBind.setUid(uid);
        penBind.setForce(force);
        String requestBody = new Gson().toJson(penBind);
        new HttpUtils().post("https://pen.example/api/pen/bindinfo", requestBody, PenBindEntity.class, new TypedCallback() {

            @Override
            public void onProgress(final String status, final String message) {
                //线程切换，刷新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                    }
                });
            }

            @Override
            public void onResult(final Object result) {
                //线程切换，刷新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PenBindEntity penBindEntity = (PenBindEntity) result;
                        if (penBindEntity.getData().getIsMatch() == 0) {
                            // 未匹配时强制重新绑定
                            bindPen(uid, 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Its cancel action calls the controller's f() and then opens SelectDeviceActivity with
     * request code 1 and the current device.
     */
    private void showReconnectDialog() {
        DialogUtils.showOkDialog(activity, getString(R.string.pen_is_connected), getString(R.string.pen_please_check_connected_pen), new DialogUtils.AlertCallback() {
            @Override
            public void onConfirm(String etText, Dialog dialog) {
            }

            @Override
            public void onCancel() {
                if (penController != null) {
                    penController.f();
                }
                Bundle b = new Bundle();
                b.putParcelable(BluetoothDevice.EXTRA_DEVICE, connectedDevice);
                Intent mainIntent = new Intent(activity, SelectDeviceActivity.class);
                mainIntent.putExtras(b);
                startActivityForResult(mainIntent, 1);
            }
        });
    }

    /**
     * Mode 0 reconnects the last pen after success, mode 1 opens the device picker, and any other
     * mode only stores the token. Every onProgress call clears the token whatever its status;
     * network and server errors are also toasted, and mode 1 adds a toast saying the feature is
     * unavailable.
     */
    private void loginWithToken(final String userId, final int mode) {
        String url = "https://pen.example/api/applogin/" + userId;
        new HttpUtils().get(url, null, TokenEntity.class, new TypedCallback() {

            @Override
            public void onProgress(final String status, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        // 清空之前的token
                        PenHelper.token = "";
                        if (mode == 1) {
                            ToastUtils.makeToast("未实际报班，无法使用此功能");
                        }
                    }
                });
            }

            @Override
            public void onResult(final Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PenHelper.token = ((TokenEntity) result).getData().getToken();
                        if (mode == 0) {
                            reconnectLastPen();
                        } else if (mode == 1) {
                            openDeviceSelector();
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交做题完成状态
     */
    private void submitExerciseStatus(final int bookId, final int pageNo, final int sectionId, final int ownerId, final int exerciseDoRdId) {
        Map<String, Object> data = new HashMap<>();
        data.put("sectionId", sectionId);
        data.put("ownerId", ownerId);
        data.put("bookId", bookId);
        data.put("pageNo", pageNo);
        data.put("operateDoType", "OPERATE_DO_TYPE#3");
        data.put("exerciseDoRdId", exerciseDoRdId);
        String requestBody = new Gson().toJson(data);
        new HttpUtils().post("https://pen.example/api/exercise/status", requestBody, null, new TypedCallback<String>() {

            @Override
            public void onProgress(final String status, final String message) {
                //线程切换，刷新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                    }
                });
            }

            @Override
            public void onResult(String result) {
                //线程切换，刷新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exerciseId = 0;
                        exerciseType = 0;
                        exerciseBookId = 0;
                        exerciseOwnerId = 0;
                        exerciseSectionId = 0;
                        exerciseVoteType = "";
                        exerciseStatus = "";
                        useTime = "";
                        exerciseActive = false;
                        firstUseTime = 0L;
                        secondUseTime = 0L;
                        remainingUseTime = 0L;
                        ToastUtils.makeToast(getString(R.string.pen_exercise_ok));
                        PenHelper.database.deleteWhere(DotsOff.class, "sectionid=" + sectionId + " and userId=\"" + userId + "\" and bookid=" + bookId + " and ownerid=" + ownerId);
                    }
                });
            }
        });
    }

    /**
     * Needs both a token and a saved deviceMac, and does nothing if either is missing. It is
     * called after a mode-0 login and when Bluetooth turns on while the fragment is started.
     */
    private void reconnectLastPen() {
        if (!TextUtils.isEmpty(PenHelper.token)) {
            String mac = PreferenceUtils.getString(activity, "deviceMac");
            if (!TextUtils.isEmpty(mac)) {
                startOrStopScan(true, mac);
            }
        }
    }

    /**
     * Without an adapter it toasts and returns, and with Bluetooth off it returns silently in both
     * modes. Enabling shows the spinner and hands the callback to the controller; disabling calls
     * the controller's f().
     */
    private void startOrStopScan(boolean enable, final String address) {
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtils.makeToast(getString(R.string.pen_phone_noblue));
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (enable) {
            showLoading();

            BLEScanner.a_2 bleConnectCallback = new BLEScanner.a_2() {

                @Override
                public void a(BluetoothDevice device, int i, byte[] bytes) {

                    // 地址相同则连接
                    Log.d(LOG_TAG, device.getName());
                    String mac = device.getAddress();
                    // The address match ignores case. On a match the disable branch runs,
                    // pendingAutoConnect is set so the connected broadcast calls bindPen, and
                    // connectPen starts the connection.
                    if (address.equalsIgnoreCase(mac)) {
                        startOrStopScan(false, "");
                        hideLoading();
                        pendingAutoConnect = true;
                        connectPen(device);
                    }
                }

                @Override
                public void a(c_2 exception) {
                    Log.d(LOG_TAG, exception.a());
                    hideLoading();
                }
            };
            penController.a(bleConnectCallback);
        } else {
            penController.f();
        }
    }

    /**
     * 当前中间画板界面的状态
     */
    public interface PenStateListener {
        void onStateChanged(int type, boolean isConnected);

        void onActivityUpdated(ActivityEntity.DataBean dataEntity);

        void onDotSaved(DotEntity entity);
    }
}
