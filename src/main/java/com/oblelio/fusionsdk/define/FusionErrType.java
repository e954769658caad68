/*
 * Three integer codes for fusion error sources and a lookup from a code to its Chinese
 * description.
 */
package com.oblelio.fusionsdk.define;

/**
 * 渠道错误类型，
 * 
 *
 */
public class FusionErrType {
	/**
	 * 初始化错误
	 */
	public static final int FS_INIT_ERR = 1;
	
	/**
	 * 渠道SDK错误
	 */
	public static final int FS_SDK_ERR = 2;
	
	/**
	 * SDK API错误
	 */
	public static final int FS_API_ERR = 3;
	
	/**
	 * Codes other than 1, 2 and 3, such as 0 or -1, return the default "未知错误" (unknown error).
	 */
	public static String getErrorDesc(int errType) {
		String errDesc = "未知错误";
		switch (errType) {
		case FS_INIT_ERR:
			errDesc = "初始化错误";
			break;
		case FS_SDK_ERR:
			errDesc = "渠道SDK错误";
			break;
		case FS_API_ERR:
			errDesc = "SDKAPI错误";
			break;
		default:
			break;
		}
		return errDesc;
	}
	
}
