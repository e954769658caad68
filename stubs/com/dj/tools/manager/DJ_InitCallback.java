package com.dj.tools.manager;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: result of appInit. */
public interface DJ_InitCallback {
	void onSuccess(String message);

	void onFailed(int errCode, String message);
}
