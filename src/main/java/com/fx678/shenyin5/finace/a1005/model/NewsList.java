package com.fx678.shenyin5.finace.a1005.model;

import java.util.List;

/**
 * 首页新闻列表最外层的Model
 */
public class NewsList{
    public String title;
    public String subtitle;
    public String date;
    /**
     * The source shown in the meta line of the feed's rows.
     */
    public String content;
    /**
     * Tab_Home2015A keeps this exact list object as its cache and appends to it.
     */
    public List<NewsItem> items;
}
