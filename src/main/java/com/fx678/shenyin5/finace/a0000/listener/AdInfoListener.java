/*
 * A single callback that carries an advert's title and link url to its host.
 */
package com.fx678.shenyin5.finace.a0000.listener;

/**
 * Told by an advert fragment the title and url of the advert it shows.
 */
public interface AdInfoListener {
    void onAdInfo(String title, String url);
}
