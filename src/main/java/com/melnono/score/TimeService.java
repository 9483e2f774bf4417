/*
 * Background service that polls every 3 seconds, from shortly after creation until destruction, to
 * learn whether the current user should start an exercise. Each poll reloads login state, user id,
 * module code, class number and the current flag from preferences, and calls the API only when all
 * are set and the flag is "1". ExerciseCallback turns the reply into a broadcast:
 * action_do_exercise carrying the StartExerciseBean, or action_not_do_exercise when no bean came
 * back or the request failed. Polling runs on the Handler's thread and stops when onDestroy
 * removes the task.
 */
package com.melnono.score;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.melnono.score.bean.StartExerciseBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;

import java.lang.ref.WeakReference;

public class TimeService extends Service {

    private String tag = "TimeService";
    private boolean loggedIn;
    private String userId = "";
    private String moduleCode = "";
    private String classNumber = "";
    private String isCurrentFlag = "0";
    /**
     * One callback instance serves every request made during the service's life.
     */
    private ExerciseCallback callback = new ExerciseCallback(this);


    /**
     * Created during field initialisation with no Looper argument, so it posts to the thread that
     * constructs the service, which for an Android service is the main thread.
     */
    private Handler handler = new Handler();

    //轮询任务
    private Runnable pollTask = new Runnable() {
        public void run() {

            /**
             * 这里执行轮询逻辑
             */
            loggedIn = AppUtils.getPrefBoolean(null, "key_sp_iflogin");
            userId = AppUtils.getPrefString(null, "key_sp_userid", "");
            moduleCode = AppUtils.getPrefString(null, "key_sp_module_code", "");
            // The default "0" is non-empty, so a missing class number still passes the check
            // below. A missing current flag defaults to "" and blocks the request.
            classNumber = AppUtils.getPrefString(null, "key_sp_class_number", "0");
            isCurrentFlag = AppUtils.getPrefString(null, "key_sp_is_current_flg", "");
            // For example, logged in with user "u1", module "m1", class "0" and flag "1" sends a
            // request; the same values with flag "0" only reschedule.
            if (loggedIn && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(moduleCode) && !StringUtils.isEmpty(classNumber) && isCurrentFlag.equals("1")) {
                requestExercise();
            }
            //3秒后进行下一次轮询
            handler.postDelayed(this, 3000);
        }
    };


    /**
     * 首次创建服务时，系统将调用此方法来执行一次性设置程序（在调用 onStartCommand() 或 onBind() 之前）。
     * 如果服务已在运行，则不会调用此方法。该方法只被调用一次
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.logInfo(tag, "onCreate");
        // The first poll comes after 3 s. onCreate runs once per service instance, so repeated
        // startService calls do not start a second chain of polls.
        handler.postDelayed(pollTask, 3000);
    }

    /**
     * 服务在调用 startService() 方法时被启动。一旦启动，服务即拥有独立的生命周期。
     * 除非必须关闭，否则将无限运行，且必须通过调用 stopSelf() 来停止自身运行，或其他组件通过调用 stopService() 来停止它。
     *
     * @param intent  来自调用组件（如 Activity）的 Intent。其中包含调用者想要启动服务时所传递的数据。
     * @param startId 用于标识请求停止的特定服务的整数。通过此值，您可以在相应时间停止相应服务，这样就不会终止另一个启动请求。
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * 此方法执行时会调用 onStart 方法
     * 若不想服务被销毁 可以 返回START_STICKY
     *
     * @param intent  来自调用组件（如 Activity）的 Intent。其中包含调用者想要启动服务时所传递的数据。
     * @param flags   标志提供有关启动请求的其他信息。
     * @param startId 标识执行的一个实例启动请求的整数。
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Refreshes userId on each start request, though the poll task reloads it anyway before
        // use.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 当组件请求与服务绑定（如执行 RPC）时，系统将调用此方法。在该方法的实现中，
     * 您必须通过返回一个 IBinder 来提供客户端用来与服务进行通信的接口。该方法还必须声明，
     * 但是如果您不允许绑定，那么还必须返回 null。
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 当服务不再启用并将销毁时，系统将调用此方法。服务应该实现此方法来清理任何调用资源，比如线程、注册的监听器、接收器等。
     * 这是服务接收的最后一个调用。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the poll task would keep reposting itself after the service is destroyed.
        handler.removeCallbacks(pollTask);
    }

    private class ExerciseCallback extends ApiCallback {
        private TimeService service;

        public ExerciseCallback(TimeService timeService) {
            service = new WeakReference<TimeService>(timeService).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (service != null) {
            }
        }

        @Override
        public void onSuccess(Object data) {
            // The data is cast to StartExerciseBean; a null payload reaches handleSuccess as null
            // and is treated as "no exercise".
            StartExerciseBean bean = (StartExerciseBean) data;
            handleSuccess(bean);
        }

        @Override
        public void onFailure(Object error) {
            String msg = (String) error;
            handleFailure(msg);
        }

        public void handleSuccess(StartExerciseBean bean) {
            if (service != null) {
                if (bean != null) {
                    //开始答题
                    LogUtils2.logInfo(tag, " onSuccess");
                    Intent intent = new Intent();
                    intent.putExtra("StartDoExerciseBean", bean);
                    intent.setAction("action_do_exercise");
                    // tag and sendBroadcast come from the enclosing TimeService, and the broadcast
                    // names only an action, so receivers registered for that action get it.
                    sendBroadcast(intent);
                } else {
                    //不需要答题
                    LogUtils2.logInfo(tag, " onSuccess");
                    Intent intent = new Intent();
                    intent.setAction("action_not_do_exercise");
                    sendBroadcast(intent);
                }
            }
        }

        /**
         * Receivers cannot tell a failed request from a "no exercise" reply, because both send
         * action_not_do_exercise.
         */
        public void handleFailure(String msg) {
            if (service != null) {
                LogUtils2.logInfo(tag, " onFailure");
                Intent intent = new Intent();
                intent.setAction("action_not_do_exercise");
                sendBroadcast(intent);
            }
        }

    }

    /**
     * 请求网络数据 判断是不是需要提交答案
     */
    private void requestExercise() {
        ScoreApi.isStartExercise(userId, moduleCode, classNumber, callback);
    }


}
