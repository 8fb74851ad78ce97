/*
 * Parsed price answer; unlike NewsResponse its code is an int, which the caller compares with 0.
 */
package com.fx678.shenyin5.finace.m1010.data;

import java.util.ArrayList;

/**
 * The quotes of a price query: code 0 is success.
 */
public class PriceResponse {
    public int code;
    private ArrayList<Price> list;

    public ArrayList<Price> getList() {
        return list;
    }
}
