/*
 * Carries one order. The six-argument constructor fills the amount, goods and bill fields, and
 * cpExt, the sandbox flag, the gold rate and the count are set afterwards through setters. Unset
 * ints stay 0 and unset strings stay null.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * An order as returned by the pay request, handed to the channel for payment.
 */
public class FsOrderInfo implements Serializable {

	/**
	 * A fixed value, so serialized orders still match this class while its fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private double payMoney;
	private String goodsName;
	private String goodsDesc;
	private String goodsId;
	private String fsBillNo;
	private String fsNotifyUrl;
	private String cpExt;
	private int isSandbox;
	private int exchangeGoldRate;
	private int goodsCount;

	public FsOrderInfo() {
	}

	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, String fsBillNo,
			String fsNotifyUrl) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.fsBillNo = fsBillNo;
		this.fsNotifyUrl = fsNotifyUrl;
	}

	public double getPayMoney() {
		return payMoney;
	}

	/**
	 * The amount truncated to a whole number.
	 */
	public long getPayMoneyLong() {
		// Truncation goes toward zero: 6.99 gives 6 and -0.5 gives 0.
		return (long) payMoney;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getFsBillNo() {
		return fsBillNo;
	}

	public String getFsNotifyUrl() {
		return fsNotifyUrl;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}
