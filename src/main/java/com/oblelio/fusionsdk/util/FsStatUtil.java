/*
 * Static helpers that read device and app facts: network address, app label, package name and
 * version, an SDK device id, the Android ID, manufacturer, model and OS release. getIpAddress,
 * getAppName and getPackageVersion return "" on failure instead of throwing.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app facts sent to the fusion server.
 */
public class FsStatUtil {

	/**
	 * The device's first non-loopback IPv4 address, or "".
	 */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// Length 4 keeps only IPv4 addresses, since IPv6 ones have 16 bytes. The first
					// match wins, in the order the system lists interfaces.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a null interface list, falls through to "".
			JyLog.e(e.getMessage(), e);
		}
		return "";
	}

	public static String getAppName(Context context) {
		return JyUtil.getAppName(context, context.getPackageName());
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The SDK's own device id stands in for the IMEI, which needs a permission the game does not ask.
	 */
	public static String getPhoneIMEI(Context context) {
		return DeviceIdUtil.getInstance().getDeviceId(context);
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getFacNo(Context context) {
		return Build.MANUFACTURER;
	}

	public static String getDeviceInfo() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}
}
