package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * What the pay flow reaches through the channel adapter.
 */
public interface IAdapter {

	/**
	 * Channel tokens the fusion server needs for a pay request; "" when the channel has none.
	 */
	String getPayTokens();

	void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject extraParams);
}
