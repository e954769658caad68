/*
 * Receives one request's type, whether the network call succeeded, and its body text.
 */
package com.oblelio.fusionsdk.inf;

public interface JyRequestCallback {
	boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);
}
