package com.oblelio.fusionsdk.constant;

/**
 * API endpoint URLs. JyMiYue.FS_SDK_URL is not final, so these are computed when this class is
 * first used and keep the base URL in force at that moment; later changes to FS_SDK_URL do not
 * reach them.
 */
public class JyConstanst {
	public static String CHECK_SDK_URL = JyMiYue.FS_SDK_URL + "api/check_sdk";
	public static String REQUEST_FS_EXT_INFO = JyMiYue.FS_SDK_URL + "api/fs_ext_info";
	public static String LOGIN_ACCOUNT_URL = JyMiYue.FS_SDK_URL + "api/login_account";
	public static String ACTIVATE_URL = JyMiYue.FS_SDK_URL + "api/activate";
	public static String PAY_REQUEST_URL = JyMiYue.FS_SDK_URL + "api/pay_request";
	public static String PAY_NOTIFY_URL = JyMiYue.FS_SDK_URL + "api/pay_notify";
}
