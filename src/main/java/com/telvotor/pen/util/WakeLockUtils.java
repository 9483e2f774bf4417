/*
 * Keeps two independent static wake locks: one that turns the screen on and keeps it bright, and a
 * partial one that keeps only the CPU running. init must run first to cache the PowerManager, and
 * before that both acquire methods do nothing. Each acquire is skipped while its lock is already
 * held. A held lock has no timeout and lasts until its release method runs.
 */
package com.telvotor.pen.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    private static PowerManager powerManager = null;
    private static PowerManager.WakeLock wakeLock = null;         //定义WakeLock

    private static PowerManager.WakeLock backupWakeLock = null;  //第二个唤醒锁

    public static void init(Context con) {
        powerManager = (PowerManager) con.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Same body as releaseBackupWakeLockNow. Either one releases the partial lock once and clears
     * the field, so a second call does nothing.
     */
    public static void releaseBackupWakeLock() {
        if (null != backupWakeLock) {
            backupWakeLock.release();
            backupWakeLock = null;
        }
    }
    /**
     * 申请设备电源锁
     * 涉及到系统耗电问题，需要慎重使用
     *
     */
    public static void acquireWakeLock() {
        if (powerManager!=null && (wakeLock == null)) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, rather than only
            // keeping it on.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WakeTaskPen");
            wakeLock.acquire();
        }
    }
    /**
     * 释放设备电源锁
     *
     */
    public static void releaseWakeLock() {
        if (wakeLock!=null) {
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create a fresh lock.
            wakeLock = null;
        }
    }

    /**
     * 申请第二个设备电源锁
     * 涉及到系统耗电问题，需要慎重使用
     *
     */
    public static void acquireBackupWakeLock() {
        if (powerManager!=null && (backupWakeLock == null)) {
            // Keeps the CPU running while the screen may turn off.
            backupWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeTaskPen1");
            backupWakeLock.acquire();
        }
    }
    /**
     * 释放第二个设备电源锁
     *
     */
    public static void releaseBackupWakeLockNow() {
        if (backupWakeLock!=null) {
            backupWakeLock.release();
            backupWakeLock = null;
        }
    }
}
