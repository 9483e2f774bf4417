/*
 * Samples Android TrafficStats byte counters and, once started, sends per-second rates in
 * kilobytes to a Handler. start records the current counters, then a Timer fires every 1000 ms.
 * Each tick computes the transmit, receive and total deltas since the previous sample and sends
 * them in a TrafficSnapshot as message 1. The uid for per-app counters is a static field set by
 * whichever constructor ran last. The receive and total figures use that uid, while transmit uses
 * the device-wide counter.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

	/**
	 * 给定未检测到的UID的无效值。
	 *
	 * @see #resolveUid()
	 */
	private static final int UNKNOWN_UID = -1;

	private static final String TEST_TAG = "test";

	/** 跟踪当前应用程序的用户ID。 */
	static int uid;
	
	
	/**
	 * Created on the first getInstance call. Later calls return the same instance even when they
	 * pass a different Context or Handler.
	 */
	private static TrafficMonitor instance;

	private long lastTxBytes = 0;
	private long lastRxBytes = 0;
	private long lastTotalBytes = 0;

	private Timer timer = null;
	private final int reportInterval = 1;
	private int reportTick = 1;

	private Context context;
	private Handler handler;

	public TrafficMonitor(Context appContext, Handler h) {
		this.context = appContext;
		this.handler = h;
		// context is assigned first because resolveUid reads it. The result overwrites the static
		// uid that every instance uses.
		TrafficMonitor.uid = resolveUid();
	}
	
	public TrafficMonitor(Context appContext, Handler h, int uidParam) {
		this.context = appContext;
		this.handler = h;
		TrafficMonitor.uid = uidParam;
	}

	public static TrafficMonitor getInstance(Context appContext, Handler h) {
		if (instance == null) {
			instance = new TrafficMonitor(appContext, h);
		}
		return instance;
	}

	/**
	 * 返回本应用接收的字节数与设备发送的总字节数之和，任一不支持时返回 UNSUPPORTED。
	 */
	public long getTotalBytes() {
		long receive = getUidRxBytes();
		long transmit = getTotalTxBytes();
		// TrafficStats.UNSUPPORTED is -1, and adding it to the other counter would give a
		// meaningless sum, so if either counter is unsupported the whole total is reported as
		// unsupported.
		if (receive == TrafficStats.UNSUPPORTED || transmit == TrafficStats.UNSUPPORTED) {
			return TrafficStats.UNSUPPORTED;
		} else {
			return receive + transmit;
		}
	}

	/**
	 * 本应用接收的字节数
	 */
	public long getUidRxBytes() {
		long totalRxBytes = TrafficStats.getUidRxBytes(uid);
		if(totalRxBytes != TrafficStats.UNSUPPORTED){
			return totalRxBytes;
		}else {
			return TrafficStats.UNSUPPORTED;
		}
	}

	
	/**
	 * 本应用发送的字节数
	 */
	public long getUidTxBytes() {
		long totalTxBytes = TrafficStats.getUidTxBytes(uid);
		if(totalTxBytes != TrafficStats.UNSUPPORTED){
			return totalTxBytes;
		}else {
			return TrafficStats.UNSUPPORTED;
		}
	}

	
	/**
	 * 设备接收的总字节数
	 */
	public static long getTotalRxBytes() {
		return TrafficStats.getTotalRxBytes();
	}

	
	/**
	 * 设备发送的总字节数
	 */
	public static long getTotalTxBytes() {
		return TrafficStats.getTotalTxBytes();
	}

	public double getTxRateKb() {
		long now = getTotalTxBytes();
		// A zero baseline counts as not yet recorded, so the first sample becomes the baseline and
		// reports 0. Worked example: with a previous reading of 1,000,000 and a current one of
		// 1,051,200 bytes, diff is 51,200 and the rate is 50.0 KB for that tick.
		if (lastTxBytes == 0)
			lastTxBytes = now;
		long diff = now - lastTxBytes;
		lastTxBytes = now;
		double rate = diff / 1024.0;
		// A rate above 10000 KB or below zero is reported as 0. This happens, for example, after a
		// counter reset or an UNSUPPORTED reading of -1.
		if (rate > 10000 || rate < 0)
			return 0.0;
		BigDecimal b = new BigDecimal(rate);
		// Rounded half-up to one decimal, so about 12.26 KB becomes 12.3.
		return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double getRxRateKb() {
		long now = getUidRxBytes();
		if (lastRxBytes == 0)
			lastRxBytes = now;
		long diff = now - lastRxBytes;
		lastRxBytes = now;
		double rate = diff / 1024.0;
		if (rate > 10000 || rate < 0)
			return 0.0;
		BigDecimal b = new BigDecimal(rate);
		return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double getTotalRateKb() {
		long now = getTotalBytes();
		if (lastTotalBytes == 0)
			lastTotalBytes = now;
		long diff = now - lastTotalBytes;
		lastTotalBytes = now;
		double rate = diff / 1024.0;
		if (rate > 10000 || rate < 0)
			return 0.0;
		BigDecimal b = new BigDecimal(rate);
		return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Mutable holder for one sample. start reuses a single instance for every tick, so a receiver
	 * that keeps the object sees later values overwrite earlier ones.
	 */
	public class TrafficSnapshot {
		public double txRate;
		public double rxRate;
		public double totalRate;
	}

	public void start() {
		lastTxBytes = getTotalTxBytes();
		lastRxBytes = getUidRxBytes();
		lastTotalBytes = getTotalBytes();

		final TrafficSnapshot snapshot = new TrafficSnapshot();
		// Cancels any earlier timer so that repeated start calls leave only one schedule running.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timer == null) {
			timer = new Timer();
			// The first run is after 1000 ms and then every 1000 ms, so each delta covers about
			// one second.
			timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// reportTick starts at 1 and is reset to 1 after each report, so every
							// tick sends a message.
							if (reportTick == 1) {
								Message message = new Message();
								message.what = 1;
								snapshot.txRate = getTxRateKb();
								snapshot.rxRate = getRxRateKb();
								snapshot.totalRate = getTotalRateKb();
								message.obj = snapshot;
								// The message is sent from the Timer thread, and the Handler
								// delivers it on its own Looper thread.
								handler.sendMessage(message);
								reportTick = 1;
							} else {
								reportTick++;
							}
						}
	
					}, 1000, 1000);
		}
	}

	/**
	 * Cancelling the timer stops further reports. The last-seen counters are kept, and the next
	 * start records them again.
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public int resolveUid() {
		int uid;
		try {
			// Looks up this app's own package to read its uid. If the lookup fails, resolveUid
			// returns UNKNOWN_UID (-1).
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(),
			        PackageManager.GET_ACTIVITIES);
			uid = info.uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

			uid = UNKNOWN_UID;
		}

		return uid;
	}
}
