/*
 * A mutable bean describing the role the game reports. It holds identity (role id, name,
 * category), progress (level, VIP level, coin count), the server, the family and two times. Unset
 * fields keep Java defaults, except familyId, which starts as "" instead of null and has no setter
 * here.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * Role data the game reports through FusionSDK.submitGameRoleInfo and pay.
 */
public class GameRoleInfo implements Serializable {

	/**
	 * A fixed value, so serialized roles still match this class while its fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String gameName;
	private int dataType;
	/**
	 * The coin count is kept as text, not as a number.
	 */
	private String coinNum;
	private long createRoleTime;
	private String familyName;
	private String familyId = "";
	private long levelupTime;
	private String roleCategory;
	private String roleID;
	private int roleLevel;
	private String roleName;
	/**
	 * The server id is numeric, while the role id is a string.
	 */
	private int serverID;
	private String serverName;
	private int vipLevel;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setLevelupTime(long levelupTime) {
		this.levelupTime = levelupTime;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public void setRoleCategory(String roleCategory) {
		this.roleCategory = roleCategory;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
