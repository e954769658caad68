/*
 * Keeps the activity the channel works in and turns channel outcomes into calls on the FsListener
 * held by FsLocalSaveHelper. Init success records the SDK name as initialised before telling the
 * game and FusionSDK. Login success stores the account and clears the logout state, then waits for
 * the fusion server's check through JyApiManager before the game hears of it. Config lookups read
 * FusionConfigHelper, while card-verify and init state read FsLocalSaveHelper, so subclasses share
 * one store with the rest of the SDK.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;

/**
 * Base of the channel adapters. A channel overrides the calls its SDK serves; the rest keep the
 * plain default of a channel without that feature. The after* notices report the channel's results
 * to the game's FsListener.
 */
public abstract class BaseAdapter implements IAdapter {

	/**
	 * Set by onCreate or setAppActivity. afterInitSDK, afterLoginSDK and the statistics call pass
	 * it on, so it must be set before a channel reports init or login.
	 */
	private Activity appActivity;
	private boolean isLandScape = false;

	public abstract void initSDK(Activity activity);

	public abstract void login(Activity activity, String extraParams);

	public abstract void logout(Activity activity);

	public abstract void exit(Activity activity);

	public abstract boolean isShowExitDialog();

	public abstract boolean isCheckPermission();

	public abstract void showFloatView(Activity activity, boolean show);

	public abstract void submitGameRoleInfo(Activity activity, GameRoleInfo roleData);

	/**
	 * A channel without its own account switch logs in again.
	 */
	public void switchLogin(Activity activity, String extraParams) {
		login(activity, extraParams);
	}

	public boolean isCheckPrivacy() {
		return true;
	}

	/**
	 * The default for channels with no extra functions: null means no result.
	 */
	public String callFunction(Activity activity, String functionName, String functionParams) {
		return null;
	}

	public String callFunction(Activity activity, JyESupportFunctionName functionName, String functionParams,
			IFusionsdkCallFunctionCallback callback) {
		return null;
	}

	/**
	 * false for every name, which matches callFunction's null default.
	 */
	public boolean isSupportMethod(String functionName) {
		return false;
	}

	public boolean isAdapterLoginDialog() {
		return false;
	}

	public boolean isDebugMode() {
		return false;
	}

	public boolean isShowUserCenter() {
		return false;
	}

	public void showUserCenter(Activity activity, boolean isShow) {
	}

	public SDKUserInfo queryUserInfo() {
		return null;
	}

	/**
	 * null: the fusion server's URL comes from the config.
	 */
	public String getSdkUrl() {
		return null;
	}

	@Override
	public String getPayTokens() {
		return "";
	}

	public boolean getIsCardVerify() {
		return FsLocalSaveHelper.getInstance().getIsCardVerify();
	}

	public int getCardVerifyAge() {
		return FsLocalSaveHelper.getInstance().getCardVerifyAge();
	}

	public String getSdkName() {
		return FusionConfigHelper.getInstance().getSdkName();
	}

	public String getSdkParam(String key) {
		return FusionConfigHelper.getInstance().getSdkParam(key);
	}

	/**
	 * Extras and SDK params come from the same FusionConfigHelper store, so a key gives the same
	 * answer through either call.
	 */
	public String getExtrasConfig(String key) {
		return getSdkParam(key);
	}

	/**
	 * Keyed by the SDK name, so the flag afterInitSDK sets counts only for that name.
	 */
	public boolean isSdkInitSucc() {
		return FsLocalSaveHelper.getInstance().isSdkInitFinished(getSdkName());
	}

	public Activity getAppActivity() {
		return appActivity;
	}

	public void setAppActivity(Activity activity) {
		this.appActivity = activity;
	}

	public void setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	/**
	 * Read on every notice instead of cached, so a listener replaced in FsLocalSaveHelper gets the
	 * next report.
	 */
	private FsListener getFsListener() {
		return FsLocalSaveHelper.getInstance().getFsListener();
	}

	/**
	 * Marks init as finished, tells the game, and lets FusionSDK run a login that waited for it.
	 */
	protected void afterInitSDK() {
		JyLog.i("BaseAdapter afterInitSDK");
		// Recorded before the listener runs, so isSdkInitSucc is already true inside
		// onInitSuccess.
		FsLocalSaveHelper.getInstance().setSdkInitFinished(getSdkName());
		getFsListener().onInitSuccess();
		// FusionSDK gets appActivity, which is null if neither onCreate nor setAppActivity has
		// run.
		FusionSDK.getInstance().onInitSuccess(appActivity);
	}

	protected void afterInitSDKFailed(int errCode, String errMsg) {
		// Tagged FS_SDK_ERR; the channel's code and message go to the game unchanged.
		getFsListener().onInitFailed(FusionErrType.FS_SDK_ERR, errCode, errMsg);
	}

	/**
	 * The channel's account is verified by the fusion server before the game gets the login.
	 */
	protected void afterLoginSDK(final ApiLoginAccount loginAccount) {
		// Both writes happen before the server call, so the saved login and logout state show the
		// channel login even if the server check never calls back.
		FsLocalSaveHelper.getInstance().setLogoutState(false);
		FsLocalSaveHelper.getInstance().setSdkUserLoginRet(loginAccount);
		// Read once and captured, so the success notice names the platform that was saved when the
		// channel login finished.
		final String platformName = FsLocalSaveHelper.getInstance().getLoginPlatform();
		JyApiManager.getInstance().callLoginAccount(appActivity, getSdkName(), platformName, loginAccount,
				new ApiLoginAccountCallback() {

					@Override
					public void onLoginAccountCallback(LoginUserInfo loginUserInfo) {
						// Statistics record the account and the login time in whole seconds from
						// JyUtil.now, before the game is told.
						ThirdSdkUtil.getInstance().statLoginAccount(appActivity, loginUserInfo.getLoginAccount(),
								String.valueOf(JyUtil.now()));
						getFsListener().onLoginSuccess(platformName, loginUserInfo);
					}
				});
	}

	protected void afterLoginSDKFailed(int errCode, String errMsg) {
		// The failure names the platform saved for the current login.
		getFsListener().onLoginFailed(FsLocalSaveHelper.getInstance().getLoginPlatform(), FusionErrType.FS_SDK_ERR,
				errCode, errMsg);
	}

	protected void afterLogoutSDK() {
		// Sets the flag that afterLoginSDK clears, before the game hears of the logout.
		FsLocalSaveHelper.getInstance().setLogoutState(true);
		getFsListener().onLogoutSuccess();
	}

	protected void afterExitSDK() {
		getFsListener().onExitSuccess();
	}

	/**
	 * Keeps the activity, since init can report back before FusionSDK hands it over.
	 */
	public void onCreate(Activity activity) {
		this.appActivity = activity;
	}

	/**
	 * The lifecycle hooks from here on do nothing by default. FusionActivitySDK relays to them,
	 * and a channel overrides the ones its SDK needs.
	 */
	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
