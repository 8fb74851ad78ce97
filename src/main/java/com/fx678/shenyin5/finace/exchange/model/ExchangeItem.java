/*
 * Holds one exchange entry of a list section: eid, flag, name and logo strings from the list
 * response. GroupItemClickListener reads eid to open the detail screen.
 */
package com.fx678.shenyin5.finace.exchange.model;

import java.io.Serializable;

public class ExchangeItem implements Serializable{

	private String eid;
	private String flag;
	private String name;
	private String logo;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
