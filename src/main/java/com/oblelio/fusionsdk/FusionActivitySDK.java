/*
 * Each lifecycle callback goes to the channel adapter first, and only if _adapter is set. Start,
 * resume, pause, stop and destroy then also go to ThirdComponentsUtil. The other callbacks reach
 * the adapter alone.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;

/**
 * Forwards the game activity's lifecycle to the channel adapter, once there is one, and to the
 * third components.
 */
public class FusionActivitySDK {

	/**
	 * Nothing in this class assigns it. While it is null, every forwarder skips the adapter, so
	 * callbacks that arrive before it is set are lost for the channel instead of throwing.
	 */
	protected BaseAdapter _adapter;

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (_adapter != null) {
			_adapter.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (_adapter != null) {
			_adapter.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy(Activity activity) {
		if (_adapter != null) {
			_adapter.onDestroy(activity);
		}
		// The third components are told even when there is no adapter, and always after the
		// adapter has run.
		ThirdComponentsUtil.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		if (_adapter != null) {
			_adapter.onNewIntent(intent);
		}
	}

	public void onPause(Activity activity) {
		if (_adapter != null) {
			_adapter.onPause(activity);
		}
		ThirdComponentsUtil.getInstance().onPause(activity);
	}

	public void onRestart(Activity activity) {
		if (_adapter != null) {
			_adapter.onRestart(activity);
		}
	}

	public void onResume(Activity activity) {
		if (_adapter != null) {
			_adapter.onResume(activity);
		}
		ThirdComponentsUtil.getInstance().onResume(activity);
	}

	public void onSaveInstanceState(Bundle outState) {
		if (_adapter != null) {
			_adapter.onSaveInstanceState(outState);
		}
	}

	public void onStart(Activity activity) {
		if (_adapter != null) {
			_adapter.onStart(activity);
		}
		ThirdComponentsUtil.getInstance().onStart(activity);
	}

	public void onStop(Activity activity) {
		if (_adapter != null) {
			_adapter.onStop(activity);
		}
		ThirdComponentsUtil.getInstance().onStop(activity);
	}

	/**
	 * Permission results reach only the adapter here; ThirdComponentsUtil is not called.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (_adapter != null) {
			_adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
