package com.dj.tools.manager;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: user switch and logout events. */
public interface DJ_UserListener {
	void onSwitchUser(DJ_User user, int code);

	void onLogout(int code, Object data);
}
