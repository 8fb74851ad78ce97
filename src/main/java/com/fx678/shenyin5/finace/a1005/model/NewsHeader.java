/*
 * Plain data holder pairing a header title and url with an optional advert.
 */
package com.fx678.shenyin5.finace.a1005.model;

public class NewsHeader {
    public String title;
    public String url;
    public AdItem ad;
}
