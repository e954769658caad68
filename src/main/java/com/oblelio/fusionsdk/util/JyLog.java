/*
 * Writes to the Android log under one fixed tag. Each call is filtered by a level read from
 * FsLocalSaveHelper, so a change to the saved level applies to the next message.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

/**
 * 日志输出类
 */
public class JyLog {

	/**
	 * 不输出日志
	 */
	public static final int LV_NOLOG = 0;
	/**
	 * 调试日志
	 */
	public static final int LV_DEBUG = 1;
	/**
	 * 信息
	 */
	public static final int LV_INFO = 2;
	/**
	 * 警告
	 */
	public static final int LV_WARN = 3;
	/**
	 * 错误
	 */
	public static final int LV_ERROR = 4;
	/**
	 * 日志tag
	 */
	private static String TAG = "oblelio_fusionsdk";

	/**
	 * 检测当前设置的日志级别
	 * @param level 待输出日志的级别
	 * @return 是否输出
	 */
	private static boolean checkLogLevel(int level) {
		// A saved level of 0 or below turns all output off. Otherwise a message passes when its
		// level is at least the saved one; for example, with 3 (LV_WARN), w and e print while d
		// and i are dropped.
		int savedLlevel = FsLocalSaveHelper.getInstance().getLogLevel();
		if (savedLlevel <= LV_NOLOG)
			return false;
		return level >= savedLlevel;
	}

	public static void d(String msg) {
		if (checkLogLevel(LV_DEBUG)) {
			Log.d(TAG, msg);
		}
	}


	public static void d(String msg, Throwable tr) {
		if (checkLogLevel(LV_DEBUG)) {
			Log.d(TAG, msg, tr);
		}
	}

	public static void e(String msg) {
		if (checkLogLevel(LV_ERROR)) {
			Log.e(TAG, msg);
		}
	}

	public static void e(String msg, Throwable tr) {
		if (checkLogLevel(LV_ERROR)) {
			Log.e(TAG, msg, tr);
		}
	}

	public static void i(String msg) {
		if (checkLogLevel(LV_INFO)) {
			Log.i(TAG, msg);
		}
	}

	public static void i(String msg, Throwable tr) {
		if (checkLogLevel(LV_INFO)) {
			Log.i(TAG, msg, tr);
		}
	}

	public static void printStackTrace() {
		if (checkLogLevel(LV_ERROR)) {
			// A new Throwable captures the caller's stack at this point, which is then logged as
			// error text even though no exception occurred.
			Log.e(TAG, Log.getStackTraceString(new Throwable()));
		}
	}

	public static void w(String msg) {
		if (checkLogLevel(LV_WARN)) {
			Log.w(TAG, msg);
		}
	}

	public static void w(String msg, Throwable tr) {
		if (checkLogLevel(LV_WARN)) {
			Log.w(TAG, msg, tr);
		}
	}

}
