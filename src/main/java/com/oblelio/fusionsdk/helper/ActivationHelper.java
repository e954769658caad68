/*
 * Sends a one-time activation report. sendActivation returns early when the init params disable
 * it. Otherwise it checks a SharedPreferences flag, and while that flag is false it asks
 * JyApiManager to send the report with this object as the callback. A result code of 0 stores the
 * flag, so later calls skip the request. mActivity is static and set by the constructor, so
 * constructing another instance changes the Activity that the singleton uses.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

public class ActivationHelper implements ApiSendActivationCallback {
	private static ActivationHelper instance = null;
	private static Activity mActivity;
	
	private String TagFileName = "OBLELIO_ACTIVATION_INFO";
	private String TagValue = "isActivation";
	
	public ActivationHelper(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * 激活统计使用单例模式
	 */
	public static ActivationHelper getInstance(Activity activity) {
		// Only the first call's activity creates the instance; later arguments are ignored here.
		if (instance == null) {
			instance = new ActivationHelper(activity);
		}
		
		return instance;
	}
	
	public void sendActivation() {
		// FsLocalSaveHelper must already hold init params, because they are dereferenced without a
		// null check.
		if (FsLocalSaveHelper.getInstance().getFsInitParams().isSendActivation == false) return;
		
		boolean isActivation = getActivationTag4Loacl(mActivity);
		if (!isActivation) {
			JyApiManager.getInstance().sendActivationInfo(mActivity, this);
		}
	}
	
	private Boolean getActivationTag4Loacl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TagFileName,Context.MODE_PRIVATE);
		return sp.getBoolean(TagValue, false);
	}
	
	private void setActivationTag4Loacl(Context context, boolean isActivation) {
		SharedPreferences sp = context.getSharedPreferences(TagFileName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(TagValue, isActivation).commit();
	}
	
	@Override
	public void onSendActivationCallback(Map<String, Object> resultMap) {
		try {
			
			// A null result shows a toast and leaves the flag unset, so the next sendActivation
			// sends the request again.
			if (resultMap == null) {
				Toast.makeText(mActivity, "游戏账号激活失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Any nonzero code also leaves the flag unset; a missing or non-Integer code is caught
			// and logged.
			int code = (Integer)resultMap.get("code");
			if (code == 0) {
				setActivationTag4Loacl(mActivity, true);
			}
		}catch (Exception ex) {
			JyLog.e(ex.getMessage(), ex);
		}
	}

}
