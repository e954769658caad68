package com.oblelio.fusionsdk.define;

/**
 * Channel SDK names.
 */
public class FusionPlatform {
	public static final String SDK_MSDK = "msdk";
}
