/*
 * A login result filled in one constructor call and never changed afterwards. Only the account and
 * the token have getters; the platform user id and the platform time are stored as given.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * The account a successful login yields.
 */
public class LoginUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loginAccount;
	private String token;
	private String platformUserId;
	private String platformTime;

	public LoginUserInfo(String loginAccount, String token, String platformUserId, String platformTime) {
		this.loginAccount = loginAccount;
		this.token = token;
		this.platformUserId = platformUserId;
		this.platformTime = platformTime;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getToken() {
		return token;
	}
}
