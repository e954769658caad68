package com.oblelio.fusionsdk.constant;

/**
 * API base URLs. The hosts are placeholders; FusionSDK replaces FS_SDK_URL with the config's
 * fs_sdk_url at init.
 */
public class JyMiYue {
	public static String FS_SDK_URL = "https://fsapi.fusion.example/";
	public static String FS_SDK_URL_BT = "https://btapi.fusion.example/";
}
