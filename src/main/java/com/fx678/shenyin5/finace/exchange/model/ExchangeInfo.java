/*
 * Carries one exchange's detail fields as plain strings. ExchangeDetail.parseInfo copies each
 * field from the key of the same name in the response's data object. DetailHandler reads the
 * getters to fill the header views, and a flag of "1" shows the badge. DetailHandler only sees an
 * object whose fields were all read, because parseInfo posts its message at the end of a
 * successful parse.
 */
package com.fx678.shenyin5.finace.exchange.model;

public class ExchangeInfo {

	private String id;
	private String banner;
	private String name;
	private String website;
	private String address;
	private String phone;
	private String weixin;
	private String produce;
	private String flag;

	public void setId(String id) {
		this.id = id;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getProduce() {
		return produce;
	}

	public void setProduce(String produce) {
		this.produce = produce;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
