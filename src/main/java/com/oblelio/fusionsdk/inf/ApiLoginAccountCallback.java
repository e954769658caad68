/*
 * BaseAdapter tells the game a login succeeded from this callback's LoginUserInfo.
 */
package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

public interface ApiLoginAccountCallback {
	void onLoginAccountCallback(LoginUserInfo loginUserInfo);
}
