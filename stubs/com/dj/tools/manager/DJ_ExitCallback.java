package com.dj.tools.manager;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: result of exit. */
public interface DJ_ExitCallback {
	void onGameExit();

	void onChannelExit();
}
