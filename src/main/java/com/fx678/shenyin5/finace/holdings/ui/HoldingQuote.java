/*
 * Holds one code's last live price beside its decimal count, both kept as text. price stays null
 * until setPrice, and HoldingsScreen uses decimals as a format index.
 */
package com.fx678.shenyin5.finace.holdings.ui;

/**
 * The latest live quote of one code the holdings list shows, with the code's decimal places.
 */
class HoldingQuote {
	private final String code;
	private final String decimals;
	private String price;

	HoldingQuote(String code, String decimals) {
		this.code = code;
		this.decimals = decimals;
	}

	String getCode() {
		return code;
	}

	String getDecimals() {
		return decimals;
	}

	String getPrice() {
		return price;
	}

	void setPrice(String price) {
		this.price = price;
	}
}
