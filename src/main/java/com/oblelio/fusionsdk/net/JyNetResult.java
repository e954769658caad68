package com.oblelio.fusionsdk.net;

/**
 * Outcome of one HTTP request.
 */
public class JyNetResult {
	public boolean isNetworkSucc = false;
	public String resultContent = "";
}
