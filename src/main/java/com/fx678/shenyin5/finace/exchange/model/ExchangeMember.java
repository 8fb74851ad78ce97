/*
 * Holds one member row for the detail screen. Each value is parsed with getString from the member
 * array in ExchangeDetail.parseInfo, then added to the members list that ExchangeListAdapter is
 * built with.
 */
package com.fx678.shenyin5.finace.exchange.model;

public class ExchangeMember {

	private String mid;
	private String flag;
	private String name;
	private String website;
	private String phone;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
