package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

/** Stand-in for the ddyouxi stats/pay SDK, which can't be had here: each call only logs. */
public class ThirdSdkDdyouxi implements IStat3rdSdk, IPay3rdSdk {

	@Override
	public void initStat(Activity activity, String appId, String appKey, String channelTag, String sdkName) {
		JyLog.i("ThirdSdkDdyouxi initStat " + "appId=" + appId + " channelTag=" + channelTag + " sdkName=" + sdkName);
	}

	@Override
	public void statCreateRole(Activity activity, GameRoleInfo roleInfo) {
		JyLog.i("ThirdSdkDdyouxi statCreateRole " + "roleId=" + roleInfo.getRoleID() + " roleName=" + roleInfo.getRoleName());
	}

	@Override
	public void statLoginAccount(Activity activity, String account, String loginTime) {
		JyLog.i("ThirdSdkDdyouxi statLoginAccount " + "account=" + account + " loginTime=" + loginTime);
	}

	@Override
	public void statLoginRole(Activity activity, GameRoleInfo roleInfo) {
		JyLog.i("ThirdSdkDdyouxi statLoginRole " + "roleId=" + roleInfo.getRoleID() + " roleName=" + roleInfo.getRoleName());
	}

	@Override
	public void initPay(String appId, String appKey, String channelTag, String sdkName) {
		JyLog.i("ThirdSdkDdyouxi initPay " + "appId=" + appId + " channelTag=" + channelTag + " sdkName=" + sdkName);
	}

	@Override
	public void doPay(Activity activity, FsOrderInfo order, GameRoleInfo roleInfo, JSONObject fsUser) {
		JyLog.i("ThirdSdkDdyouxi doPay " + "fsBillNo=" + order.getFsBillNo() + " " + "roleId=" + roleInfo.getRoleID() + " roleName=" + roleInfo.getRoleName());
	}
}
