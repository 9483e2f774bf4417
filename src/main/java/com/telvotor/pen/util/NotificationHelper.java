/*
 * Builds and shows status-bar notifications through a process-wide instance bound to the
 * application context. A caller gets a builder from createBuilder, which on Android 8.0 and later
 * first registers a low-importance channel. The caller then passes that same builder to
 * setContent, applyDefaults and setLaunchIntent. These return the helper rather than the builder,
 * so the caller must keep the builder to finish it. The builder then goes to showNotification, or
 * its built Notification goes to startForegroundNotification.
 */
package com.telvotor.pen.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知设置类，创建通知之后显示通知
 */
public class NotificationHelper extends ContextWrapper {

    //通道id
    public static final String channelId = "id_pen";
    //通道名称
    public static final String channelName = "连接状态";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile NotificationHelper instance = null;

    public static NotificationHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    // Holds the application context, so an Activity passed in is not retained, and
                    // later calls ignore their context argument.
                    instance = new NotificationHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
    }

    /**
     * 创建Android 8.0的通道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Runs on every createBuilder call. Registering an existing channel id again does not
        // override the importance or the settings the user has changed.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * 新建Android原生的通知
     */
    public NotificationCompat.Builder createBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Before 8.0 the channel id is ignored by the builder.
        return new NotificationCompat.Builder(this, channelId);
    }

    /**
     * 通知内容
     *
     * @param builder       Android原生的通知
     * @param title         标题
     * @param content       内容
     * @param smallIconRes  小图标
     */
    public NotificationHelper setContent(NotificationCompat.Builder builder, String title, String content, int smallIconRes) {
        builder.setContentTitle(title)
               .setContentText(content)
               .setSmallIcon(smallIconRes);
        return this;
    }

    /**
     * Priority matters only below 8.0; from 8.0 the channel's low importance governs instead.
     */
    public NotificationHelper applyDefaults(NotificationCompat.Builder builder) {
        //设置所有通知滤镜都显示的内容
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        //设置通知的类型
        builder.setCategory(NotificationCompat.CATEGORY_SYSTEM);
        //设置通知的重要程度
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        //设置点击该通知后，自动取消通知
        builder.setAutoCancel(true);
        return this;
    }

    /**
     * 点击该通知后被跳转到主启动类（也就是应用界面）
     */
    public NotificationHelper setLaunchIntent(NotificationCompat.Builder builder) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        // Request code 0 with no flags means repeated calls match the same PendingIntent.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setAutoCancel(true)
               .setContentIntent(pendingIntent);
        return this;
    }

    /**
     * 显示通知
     */
    public void showNotification(int id, NotificationCompat.Builder builder) {
        // Showing again with the same id replaces the earlier notification, and cancelNotification
        // takes that same id.
        getNotificationManager().notify(id, builder.build());
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * 前台通知（传入Service对象）
     */
    public void startForegroundNotification(Service service, int id, Notification notification) {
        // A null service is ignored.
        if (service != null) {
            service.startForeground(id, notification);
        }
    }

    /**
     * 关闭前台通知（传入Service对象）
     */
    public void stopForegroundNotification(Service service) {
        if (service != null) {
            // true also removes the foreground notification.
            service.stopForeground(true);
        }
    }

    private NotificationManager getNotificationManager() {
        // Looked up once and cached for all later calls.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
