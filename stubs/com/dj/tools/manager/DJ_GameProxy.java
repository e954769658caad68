package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.utils.DJ_Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: init succeeds
 * shortly after, login makes a local user, payments always come back unpaid and exit has no screen.
 */
public class DJ_GameProxy {

	private static final DJ_GameProxy instance = new DJ_GameProxy();
	private static final AtomicInteger nextUserNo = new AtomicInteger(10001);

	/**
	 * Kept by setUserListener; a test plays the channel's own UI and calls it directly.
	 */
	public DJ_UserListener userListener;
	/**
	 * Last map given to setRoleData.
	 */
	public Map<String, String> roleData;

	private DJ_GameProxy() {
	}

	public static DJ_GameProxy getInstance() {
		return instance;
	}

	public void appInit(Activity activity, boolean isLandscape, final DJ_InitCallback callback) {
		DJ_Log.d("DJ_GameProxy appInit isLandscape=" + isLandscape);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				DJ_Log.d("DJ_GameProxy appInit success");
				callback.onSuccess("init success");
			}
		}, 300);
	}

	public void onCreate(Activity activity) {
		DJ_Log.d("DJ_GameProxy onCreate");
	}

	public void setUserListener(Activity activity, DJ_UserListener listener) {
		DJ_Log.d("DJ_GameProxy setUserListener");
		this.userListener = listener;
	}

	public void login(Activity activity, DJ_LoginCallBack callback) {
		String userId = "dj" + nextUserNo.getAndIncrement();
		String token = UUID.randomUUID().toString().replace("-", "");
		DJ_User user = new DJ_User(userId, token, userId, "DJ玩家" + userId);
		DJ_Log.d("DJ_GameProxy login userId=" + userId);
		callback.onLoginSuccess(user);
	}

	public void logout(Activity activity, String reason) {
		DJ_Log.d("DJ_GameProxy logout reason=" + reason);
		if (userListener != null) {
			userListener.onLogout(0, reason);
		}
	}

	public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callback) {
		DJ_Log.d("DJ_GameProxy startPay " + params);
		// Billing can't be had here: always unpaid.
		callback.onPayCallback(1, "未支付");
	}

	public void exit(Activity activity, DJ_ExitCallback callback) {
		DJ_Log.d("DJ_GameProxy exit");
		callback.onGameExit();
	}

	public void setRoleData(Activity activity, Map<String, String> datas) {
		this.roleData = datas;
		DJ_Log.d("DJ_GameProxy setRoleData " + datas);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		DJ_Log.d("DJ_GameProxy onActivityResult");
	}

	public void onStart(Activity activity) {
		DJ_Log.d("DJ_GameProxy onStart");
	}

	public void onResume(Activity activity) {
		DJ_Log.d("DJ_GameProxy onResume");
	}

	public void onPause(Activity activity) {
		DJ_Log.d("DJ_GameProxy onPause");
	}

	public void onStop(Activity activity) {
		DJ_Log.d("DJ_GameProxy onStop");
	}

	public void onDestroy(Activity activity) {
		DJ_Log.d("DJ_GameProxy onDestroy");
	}

	public void onRestart(Activity activity) {
		DJ_Log.d("DJ_GameProxy onRestart");
	}

	public void onNewIntent(Intent intent) {
		DJ_Log.d("DJ_GameProxy onNewIntent");
	}

	public void onSaveInstanceState(Bundle outState) {
		DJ_Log.d("DJ_GameProxy onSaveInstanceState");
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		DJ_Log.d("DJ_GameProxy onRestoreInstanceState");
	}
}
