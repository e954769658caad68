/*
 * The surface the game calls: init with parameters and a listener, then login, logout, pay, role
 * reporting, exit and UI toggles. It also offers a string- or enum-keyed callFunction, with
 * isSupportMethod to test a name. The calls that return void report their outcome through the
 * FsListener given to init, not through a return value.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

public interface IFusionSDK {
	String callFunction(Activity activity, String functionName, String functionParams);

	String callFunction(Activity activity, JyESupportFunctionName functionName, String functionParams,
			IFusionsdkCallFunctionCallback callback);

	boolean checkNeedLoginView();

	String getExtrasConfig(String key);

	String getSdkName();

	void init(Activity activity, FsInitParams fsInitParams, FsListener fsListener);

	boolean isSupportMethod(String functionName);

	void pay(Activity activity, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo);

	void exit(Activity activity);

	boolean isShowExitDialog();

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	SDKUserInfo queryUserInfo();

	void showFloatView(Activity activity, boolean isShow);

	void login(Activity activity, String platformName);

	void logout(Activity activity);

	void setIsLandScape(boolean isLandScape);

	boolean isShowUserCenter();

	void showUserCenter(Activity activity, boolean isShow);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
