/*
 * Holds one titled section of the exchange list. ExchangeA.parseGroups fills it, and GroupHandler
 * and GroupItemClickListener read it.
 */
package com.fx678.shenyin5.finace.exchange.model;

import java.io.Serializable;
import java.util.List;

public class ExchangeGroup implements Serializable{
	private String title;
	private List<ExchangeItem> items;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<ExchangeItem> getItems() {
		return items;
	}
	public void setItems(List<ExchangeItem> items) {
		this.items = items;
	}
	
	
}
