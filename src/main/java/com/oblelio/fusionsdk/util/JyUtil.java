/*
 * Small static helpers: an app's label from the package manager, the current Unix time in seconds,
 * and a short toast.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class JyUtil {

	/**
	 * The app's label, or "" when the package can't be found.
	 */
	public static String getAppName(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
			return String.valueOf(packageManager.getApplicationLabel(info));
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * 当前时间, 单位秒
	 */
	public static long now() {
		// Integer division drops the milliseconds; for example, 1700000000999 ms gives 1700000000.
		return System.currentTimeMillis() / 1000;
	}

	public static void showTip(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
}
