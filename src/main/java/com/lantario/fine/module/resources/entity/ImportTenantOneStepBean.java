/*
 * Holds the five inputs of a tenant-import first step (name, phone, picture path, card type and
 * card number) with plain getters and setters and no checks.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * Description: 导入租户第一步界面DataBean
 */
public class ImportTenantOneStepBean implements Serializable {
	private String tenantName;//租户名
	private String tenantPhone; //租户电话
	private String picAddress;  //图片路径
	/**
	 * An int starting at 0. The card number beside it is a String, so leading zeros in that number
	 * survive.
	 */
	private int cardType;  //证件类型
	private String cardNum;  //证件号
	
	public String getCardNum() {
		return cardNum;
	}
	public int getCardType() {
		return cardType;
	}
	public String getPicAddress() {
		return picAddress;
	}
	public String getTenantName() {
		return tenantName;
	}
	public String getTenantPhone() {
		return tenantPhone;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public void setPicAddress(String picAddress) {
		this.picAddress = picAddress;
	}
	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
	public void setTenantPhone(String tenantPhone) {
		this.tenantPhone = tenantPhone;
	}
}
