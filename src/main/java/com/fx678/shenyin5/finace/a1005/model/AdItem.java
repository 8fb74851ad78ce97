/*
 * Plain data holder for an advert attached to a scrolling news item.
 */
package com.fx678.shenyin5.finace.a1005.model;

/**
 * 滚动新闻项对应的广告Model
 */
public class AdItem {
    public String type;
    public String title;
    public String id;
    public String imageUrl;
    public String link;
    public String key;
}
