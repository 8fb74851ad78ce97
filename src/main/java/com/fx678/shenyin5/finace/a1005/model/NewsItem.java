/*
 * Holds one home news entry as parsed strings. The fields are public and unchecked, and every
 * value, including type and templateType, is text.
 */
package com.fx678.shenyin5.finace.a1005.model;

/**
 * 首页新闻列表的一条. type "0" is a web link (url, advertKey or jumpUrl); templateType picks the
 * row: "101" a single banner, "201" the title only, "2" title and summary, others title, meta
 * and image.
 */
public class NewsItem {
    public String id;
    public String title;
    public String url;
    public String advertKey;
    public String jumpUrl;
    public String type;
    public String templateType;
    public String summary;
    public String time;
    public String imageUrl;
    public String category;
}
