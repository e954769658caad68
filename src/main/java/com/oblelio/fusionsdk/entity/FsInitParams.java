package com.oblelio.fusionsdk.entity;

/**
 * Parameters the game passes to FusionSDK.init.
 */
public class FsInitParams {
	public String channel_tag;
	public boolean isbugly;
	public String bugly_id;
	public boolean isSendActivation;
	public boolean isCheckPrivacy;
	public boolean isCheckPhoneStatePermission;
	public boolean isSendStat;
	public boolean showLoadingDialog;
	public boolean showErrTip;
	/**
	 * JyLog level: 1 logs everything, 0 logs nothing.
	 */
	public int logLevel = 1;
	/**
	 * 1: reconnect dialog with 确定 and 取消; 2: only 确定; any other value: no dialog.
	 */
	public int networkErrorReconnectType = 1;
}
