/*
 * The two answers to a network-error prompt: the user confirms or cancels.
 */
package com.oblelio.fusionsdk.inf;

public interface ApiNetworkErrCallback {
	void onNetworkErrOkCallback();

	void onNetworkErrCancelCallback();
}
