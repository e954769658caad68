package com.dj.tools.manager;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: result of login. */
public interface DJ_LoginCallBack {
	void onLoginSuccess(DJ_User user);

	void onLoginFailed(int errorCode, String message);
}
