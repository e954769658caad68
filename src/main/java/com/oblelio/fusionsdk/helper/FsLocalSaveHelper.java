/*
 * Holds process-wide in-memory SDK state: init and pay parameters, pay and login extras, the login
 * result, identity-verification values, listeners, and per-SDK init flags. One lazily created
 * instance is shared by every caller, such as PayManagement and ActivationHelper. Field values
 * last only for the process. Privacy confirmation is the exception: it is read from and written to
 * the fs_privacy SharedPreferences file. Getters that derive from FsInitParams return fixed
 * fallbacks until setFsInitParams has been called.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;

import java.util.HashMap;
import java.util.Map;

public class FsLocalSaveHelper {

	private static FsLocalSaveHelper _instance = null;
	
	private FsInitParams fsInitParams = null;
	private FsPayParams fsPayParams = null;
	private boolean isLogoutState = false;
	private boolean isInitSuccByLogin = false;
	private String lastCpOrderId = "";

	/**
	 * Keyed by SDK name; a name that was never added counts as not finished.
	 */
	private Map<String, Boolean> sdkInitMap = new HashMap<String, Boolean>();
	private Map<String, String> fsPayExts = null;
	private Map<String, String> fsLoginExts = null;

	private FsListener fsListener;
	private FsOverseaListener fsOverseaListener;

    private boolean isCardVerify = false; // 是否认证
    /**
     * getIsPrivacyConfirm and setIsPrivacyConfirm work on SharedPreferences, not on this field.
     */
    private boolean isPrivacyConfirm = false;//是否确认隐私注册
    private int cardVerifyMode = 0;
    private int cardVerifyAge = 0;
    private String loginUUID;
    private String loginAccount;
    private String loginPlatform;

	private FsLocalSaveHelper () {
		
	}
	
	/**
	 * Created on the first call, without locking.
	 */
	public static FsLocalSaveHelper getInstance() {
		if (_instance == null) {
			_instance = new FsLocalSaveHelper();
		}
		return _instance;
	}

	public FsInitParams getFsInitParams() {
		return fsInitParams;
	}

	public void setFsInitParams(FsInitParams fsInitParams) {
		this.fsInitParams = fsInitParams;
	}

    public boolean getIsCardVerify() {
        return this.isCardVerify;
    }

    public void setCardVerify(boolean isCardVerify) {
		this.isCardVerify = isCardVerify;
	}

	/**
	 * Defaults to false until set, and keeps its value across app restarts.
	 */
	public boolean getIsPrivacyConfirm(Activity activity) {
		//从本地获取
		SharedPreferences userkeySPF = activity.getSharedPreferences("fs_privacy", Context.MODE_PRIVATE);
		return userkeySPF.getBoolean("fs_privacy_confirm", false);
	}

	public void setIsPrivacyConfirm(Activity activity, boolean isPrivacyConfirm) {
		SharedPreferences userkeySPF = activity.getSharedPreferences("fs_privacy", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = userkeySPF.edit();
		// commit writes synchronously, so the value is stored before the method returns.
		mEditor.putBoolean("fs_privacy_confirm", isPrivacyConfirm).commit();

	}

	/**
	 * Gives false until init params are set.
	 */
	public boolean isShowLoadingDialog() {
		if (fsInitParams == null) {
			return false;
		}
        return fsInitParams.showLoadingDialog;
    }

	public void setCardVerifyMode(int mode) {
		this.cardVerifyMode = mode;
	}

	public int getCardVerifyMode() {
        return cardVerifyMode;
	}
	
	public void setCardVerifyAge(int age) {
		this.cardVerifyAge = age;
	}

	public int getCardVerifyAge() {
		return cardVerifyAge;
	}

	public void setLoginUUID(String loginUUID) {
		this.loginUUID = loginUUID;
	}

	public String getLoginUUID() {
		return loginUUID;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginPlatform(String loginPlatform) {
		this.loginPlatform = loginPlatform;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	/**
	 * Gives null until init params are set.
	 */
	public String getInitChannelTag() {
		if (fsInitParams == null) {
			return null;
		}
		
		return fsInitParams.channel_tag;
	}
	
	/**
	 * Falls back to level 1 until init params are set.
	 */
	public int getLogLevel() {
		if (fsInitParams == null) {
			return 1;
		}

		return fsInitParams.logLevel;
	}
	
	/**
	 * Gives false until init params are set.
	 */
	public boolean isShowErrTip() {
		if (fsInitParams == null) {
			return false;
		}
		
		return fsInitParams.showErrTip;
	}
	
	public boolean isLogoutState() {
		return isLogoutState;
	}

	public void setLogoutState(boolean isLogoutState) {
		this.isLogoutState = isLogoutState;
	}

	public boolean isInitSuccByLogin() {
		return isInitSuccByLogin;
	}

	public void setIsInitSuccByLogin(boolean isInitSuccByLogin) {
		this.isInitSuccByLogin = isInitSuccByLogin;
	}
	
	public void setSdkInitFinished(String sdkName) {
		sdkInitMap.put(sdkName, true);
	}
	
	public boolean isSdkInitFinished(String sdkName) {
		// Boolean.TRUE.equals turns a missing entry, which is null, into false instead of failing
		// on unboxing.
		return Boolean.TRUE.equals(sdkInitMap.get(sdkName));
	}
	
	public FsPayParams getFsPayParams() {
		return fsPayParams;
	}
	
	public void setFsPayParams(FsPayParams fsPayParams) {
		this.fsPayParams = fsPayParams;
	}
	
	public Map<String, String> getFsPayExts() {
		return fsPayExts;
	}
	
	public void setFsPayExts(Map<String, String> fsPayExts) {
		this.fsPayExts = fsPayExts;
	}

	/**
	 * The backing field starts as an empty ApiLoginAccount, so this returns non-null unless null
	 * is set explicitly.
	 */
	public ApiLoginAccount getSdkUserLoginRet() {
		return sdkUserLoginRet;
	}

	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}

	private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();
	

	public void setFsLoginExts(Map<String, String> fsLoginExts) {
		this.fsLoginExts = fsLoginExts;
	}

	public Map<String, String> getFsLoginExts() {
		return fsLoginExts;
	}
	
	/**
	 * Delegates to FusionConfigHelper, so the result is null until that config has loaded.
	 */
	public String getSdkName() {
		return FusionConfigHelper.getInstance().getSdkName();
	}

	public void setFsListener(FsListener fsListener) {
		this.fsListener = fsListener;
	}
	
	/**
	 * Read by PayManagement to report payment failures; null means failures are only logged.
	 */
	public FsListener getFsListener() {
		return fsListener;
	}

	public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {
		this.fsOverseaListener = fsOverseaListener;
	}
	
	public FsOverseaListener getFsOverseaListener() {
		return fsOverseaListener;
	}
	
}
