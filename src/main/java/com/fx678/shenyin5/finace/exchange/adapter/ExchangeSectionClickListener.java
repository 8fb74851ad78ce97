/*
 * Callback for taps inside a section: position is the section row and subposition the item within
 * it.
 */
package com.fx678.shenyin5.finace.exchange.adapter;

/**
 * Section项点击事件接口
 * 
 */
public interface ExchangeSectionClickListener {

	public void onSectionItemClick(int position, int subposition);
}
