/*
 * Static logger that writes to Android Log under tags that all start with a shared prefix. A call
 * is dropped when its priority is below the global level. The plain and tagged info, warn and
 * error calls also append the text to ExerciseStore as a "tag][message" string. The Throwable,
 * Object and formatted variants reach Log only. The print methods skip Log and the level check,
 * and write to standard output only while stdoutEnabled is set. When includeThreadName is set,
 * many calls put the caller's thread name in brackets before the message.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import android.util.Log;

public class BinLog {

	public static final int LEVEL_DEBUG = Log.DEBUG;
	public static final int LEVEL_INFO = Log.INFO;
	public static final int LEVEL_WARN = Log.WARN;
	public static final int LEVEL_ERROR = Log.ERROR;
	public static final int LEVEL_ASSERT = Log.ASSERT;
	/**
	 * This is one above Log.ASSERT (7), so passing it to setLevel makes every level check fail and
	 * silences all Log output. print and println do not check the level.
	 */
	public static final int LEVEL_NONE = 8;
	
	private static String TAG_PREFIX = "blink_";
	/**
	 * Lowest priority that gets written. It defaults to DEBUG, and no method here logs at DEBUG,
	 * so the default lets info and everything above it through.
	 */
	public static int level = LEVEL_DEBUG;
	
	public static boolean remoteLogging = false;
	public static boolean stdoutEnabled = false;
	public static boolean includeThreadName = false;
	
	public static void setLevel(int levelValue) {
		level = levelValue;
	}

	public static void info(String message) {
		if (level <= LEVEL_INFO) {
			Log.i(TAG_PREFIX, includeThreadName ? "[" + currentThreadName() + "]" + message : message);
			// The ExerciseStore copy has an empty tag before the bracket, so untagged entries read
			// "][message". It never includes the thread name.
			ExerciseStore.append("][" + message);
		}
	}

	public static void info(String tag, String message) {
		if (level <= LEVEL_INFO) {
			Log.i(TAG_PREFIX + tag, includeThreadName ? "[" + currentThreadName() + "]" + message : message);
			ExerciseStore.append(tag+"][" + message);
		}
	}

	/**
	 * Puts the runtime class's simple name in brackets instead of the thread name, and does not
	 * append to ExerciseStore. A null obj throws NullPointerException from getClass.
	 */
	public static void info(Object obj, String message) {
		if (level <= LEVEL_INFO) {
			Log.i(TAG_PREFIX, "[" + obj.getClass().getSimpleName() + "]" + message);
		}
	}

	public static void info(Object obj, String tag, String message) {
		if (level <= LEVEL_INFO) {
			Log.i(TAG_PREFIX + tag, "[" + obj.getClass().getSimpleName() + "]" + message);
		}
	}

	public static void infof(String tag, String fmt, Object... args) {
		if (level <= LEVEL_INFO) {
			// String.format runs only after the level check, so a filtered call does no
			// formatting. A format string that does not match its arguments throws an
			// IllegalFormatException.
			String msg = String.format(fmt, args);
			Log.i(TAG_PREFIX + tag, includeThreadName ? "[" + currentThreadName() + "]" + msg : msg);
		}
	}

	/**
	 * Alias for the tagged info call, so it has the same level check and ExerciseStore copy.
	 */
	public static void printInfo(String tag, String message) {
		BinLog.info(tag, message);
	}

	public static void printInfo(String message) {
		BinLog.info(message);
	}

	public static void warn(String tag, String message) {
		if (level <= LEVEL_WARN) {
			Log.w(TAG_PREFIX + tag, includeThreadName ? "[" + currentThreadName() + "]" + message : message);
			ExerciseStore.append(tag+"][" + message);
		}
	}

	public static void warn(String tag, Throwable tr) {
		if (level <= LEVEL_WARN) {
			Log.w(TAG_PREFIX + tag, tr);
		}
	}

	public static void warn(String tag, String message, Throwable tr) {
		if (level <= LEVEL_WARN) {
			Log.w(TAG_PREFIX + tag,
                    includeThreadName ? "[" + currentThreadName() + "]" + message : message, tr);
		}
	}

	public static void error(String message) {
		if (level <= LEVEL_ERROR) {
			Log.e(TAG_PREFIX, includeThreadName ? "[" + currentThreadName() + "]" + message : message);
			ExerciseStore.append("][" + message);
		}
	}

	public static void error(String tag, String message) {
		if (level <= LEVEL_ERROR) {
			Log.e(TAG_PREFIX + tag, includeThreadName ? "[" + currentThreadName() + "]" + message : message);
			ExerciseStore.append(tag+"][" + message);
		}
	}

	public static void error(String tag, String message, Throwable tr) {
		if (level <= LEVEL_ERROR) {
			Log.e(TAG_PREFIX + tag,
                    includeThreadName ? "[" + currentThreadName() + "]" + message : message, tr);
		}
	}

	public static void wtf(String tag, String message) {
		// ASSERT is the highest Android priority, so wtf is suppressed only when level is
		// LEVEL_NONE.
		if (level <= LEVEL_ASSERT) {
			Log.wtf(TAG_PREFIX + tag, message);
		}
	}

	public static void wtf(String tag, Throwable tr) {
		if (level <= LEVEL_ASSERT) {
			Log.wtf(TAG_PREFIX + tag, tr);
		}
	}

	public static void wtf(String tag, String message, Throwable tr) {
		if (level <= LEVEL_ASSERT) {
			Log.wtf(TAG_PREFIX + tag, message, tr);
		}
	}
	
	/**
	 * The standard-output path ignores level. print adds no line break and println adds one.
	 */
	public static void print(Object msg) {
		if (stdoutEnabled) {
			System.out.print(includeThreadName ? "[" + currentThreadName() + "]" + msg : msg);
		}
	}

	public static void println(Object msg) {
		if (stdoutEnabled) {
			System.out.println(includeThreadName ? "[" + currentThreadName() + "]" + msg : msg);
		}
	}


	private static String currentThreadName() {
		return Thread.currentThread().getName();
	}
}
