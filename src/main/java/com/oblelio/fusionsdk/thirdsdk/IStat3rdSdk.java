package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * A third-party statistics SDK that the fusion SDK reports sign-ins and roles to.
 */
public interface IStat3rdSdk {

	void initStat(Activity activity, String appId, String appKey, String channelTag, String sdkName);

	void statCreateRole(Activity activity, GameRoleInfo roleInfo);

	void statLoginAccount(Activity activity, String account, String loginTime);

	void statLoginRole(Activity activity, GameRoleInfo roleInfo);
}
