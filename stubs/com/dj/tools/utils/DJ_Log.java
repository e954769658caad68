package com.dj.tools.utils;

import android.util.Log;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: its debug log. */
public class DJ_Log {

	public static void d(String msg) {
		Log.d("DJ_Log", msg);
	}
}
