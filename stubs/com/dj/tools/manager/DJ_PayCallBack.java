package com.dj.tools.manager;

/** Stand-in for the DJ channel SDK (sign-in and billing service), which can't be had here: result of startPay. */
public interface DJ_PayCallBack {
	void onPayCallback(int errCode, String message);
}
