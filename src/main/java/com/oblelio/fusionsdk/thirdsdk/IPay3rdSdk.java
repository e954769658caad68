package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * A third-party payment SDK that the fusion SDK hands orders to.
 */
public interface IPay3rdSdk {

	void initPay(String appId, String appKey, String channelTag, String sdkName);

	void doPay(Activity activity, FsOrderInfo order, GameRoleInfo roleInfo, JSONObject fsUser);
}
