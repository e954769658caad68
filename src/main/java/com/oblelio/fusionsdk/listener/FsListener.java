/*
 * Each operation has a success call and a failure call. Failures carry a type such as
 * FusionErrType.FS_SDK_ERR plus the channel's code and message. BaseAdapter fires the init, login,
 * logout and exit notices here.
 */
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

import java.util.Map;

/**
 * Results the SDK reports back to the game.
 */
public interface FsListener {
	void onCallFunctionResult(String funcName, Map<String, Object> data);

	void onExitSuccess();

	void onExtendResult(int type, String resultString);

	void onExtendResult(String type, String resultString);

	void onInitFailed(int type, int errCode, String errMsg);

	void onInitSuccess();

	void onLoginFailed(String platformName, int type, int errCode, String errMsg);

	void onLoginSuccess(String process, LoginUserInfo loginUserInfo);

	void onLogoutFailed(int type, int errCode, String errMsg);

	void onLogoutSuccess();

	void onPayFailed(int type, int errCode, String errMsg);

	void onPaySuccess();
}
