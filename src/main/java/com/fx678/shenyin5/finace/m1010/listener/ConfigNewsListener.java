/*
 * Callbacks a tabbed news list makes on its host; each implementation decides their effect.
 */
package com.fx678.shenyin5.finace.m1010.listener;

/**
 * The host of a tabbed list: told which tab's exchange shows, or that it failed.
 */
public interface ConfigNewsListener {

    void notifyQuote(String code);

    void notifyQuoteError(String code);

    void setTranslucentStatus(boolean on);
}
