/*
 * Numeric codes for extended results. getDesc turns a code into its string name; for example,
 * getDesc(2) gives "fs_ext_info" and getDesc(7) gives "".
 */
package com.oblelio.fusionsdk.define;

/**
 * Types reported through FsListener.onExtendResult.
 */
public class FusionExtendListenerType {
	public static final int FS_CARD_VERIFY = 1;

	public static final int FS_EXT_INFO = 2;

	public static final int FS_AGE = 3;

	public static String getDesc(int type) {
		// Returned for any type outside 1–3.
		String desc = "";
		switch (type) {
		case FS_CARD_VERIFY:
			desc = "card_verify";
			break;
		case FS_EXT_INFO:
			desc = "fs_ext_info";
			break;
		case FS_AGE:
			desc = "age";
			break;
		default:
			break;
		}
		return desc;
	}
}
