/*
 * Holds the game's payment request as a mutable bean. Most fields have a getter and a setter, but
 * goodsCount, payType and cp3rdPaySdk can only be read, so they keep their starting values of 1, 0
 * and "". Every other field starts at the Java default of 0 or null until the game sets it.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * Payment parameters passed by the game to FusionSDK.pay.
 */
public class FsPayParams implements Serializable {

	/**
	 * A fixed value, so serialized params still match this class while its fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int isSandbox;
	private int payCallType;
	private String fsBillNo;
	private String jsPayArgs;
	private double payMoney;
	private String goodsName;
	private String goodsDesc;
	private String goodsId;
	private String cpNotifyUrl;
	private String cpOrderId;
	private int exchangeGoldRate;
	private String cpExt;
	/**
	 * Starts at one item, and nothing in this class changes it.
	 */
	private int goodsCount = 1;
	private int payType;
	/**
	 * Starts as "" rather than null.
	 */
	private String cp3rdPaySdk = "";

	public int getIsSandbox() {
		return isSandbox;
	}

	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public int getPayCallType() {
		return payCallType;
	}

	public void setPayCallType(int payCallType) {
		this.payCallType = payCallType;
	}

	public String getFsBillNo() {
		return fsBillNo;
	}

	public void setFsBillNo(String fsBillNo) {
		this.fsBillNo = fsBillNo;
	}

	public String getJsPayArgs() {
		return jsPayArgs;
	}

	public void setJsPayArgs(String jsPayArgs) {
		this.jsPayArgs = jsPayArgs;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}

	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public String getCpExt() {
		return cpExt;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public int getPayType() {
		return payType;
	}

	public String getCp3rdPaySdk() {
		return cp3rdPaySdk;
	}
}
