/*
 * checkPermissions finds which permissions the activity lacks. It either reports success at once
 * or requests the missing ones, keeping the callback in a static field. The activity's result must
 * then be fed to onRequestPermissionsResult to settle it. The pending callback is cleared before
 * it runs, so each request is answered once.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the game must have before the SDK starts.
 */
public class FusionPermissionManagement2 {

	public interface FusionPermissionCallback {
		/**
		 * Everything was granted already.
		 */
		void onPermissionSuccess();

		void onPermissionDeny();

		/**
		 * The user granted what was asked.
		 */
		void onPermissionAllow();
	}

	/**
	 * Results with any other request code are ignored, so the game's own permission requests pass
	 * through untouched.
	 */
	private static final int REQUEST_CODE = 10086;
	private static String[] mustPermissions = { "android.permission.READ_PHONE_STATE" };
	private static FusionPermissionCallback permissionCallback;

	public static void setMustPermissions(String[] permissions) {
		mustPermissions = permissions;
	}

	/**
	 * permissions null asks for the must permissions.
	 */
	public static void checkPermissions(Activity activity, String[] permissions, FusionPermissionCallback callback) {
		if (permissions == null) {
			// A null must list asks for nothing, which reports success at once.
			permissions = mustPermissions == null ? new String[0] : mustPermissions;
		}
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			callback.onPermissionSuccess();
			return;
		}
		// Only one request is tracked; a second call before the result replaces the earlier
		// callback.
		permissionCallback = callback;
		activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
	}

	public static void onRequestPermissionsResult(BaseAdapter adapter, int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode != REQUEST_CODE || permissionCallback == null) {
			return;
		}
		FusionPermissionCallback callback = permissionCallback;
		permissionCallback = null;
		// Any single denial reports deny. An empty grantResults array reaches onPermissionAllow.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				callback.onPermissionDeny();
				return;
			}
		}
		callback.onPermissionAllow();
	}
}
