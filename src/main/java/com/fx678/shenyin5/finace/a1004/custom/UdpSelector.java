/*
 * Reads the stored codes once, at construction. Both getters return that same string, so later
 * edits are not seen until a new selector is made.
 */
package com.fx678.shenyin5.finace.a1004.custom;

import android.content.Context;

import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;

/**
 * The live feed's subscription for the user's custom list of one quote set: its stored codes,
 * "EX|CODE,EX|CODE,...", which are also the codes the list loads.
 */
public class UdpSelector {

    private final String codes;

    public UdpSelector(Context context, String flag) {
        codes = new CustomCodeStore(context, flag).getCodes();
    }

    public String getSelectedUdp() {
        return codes;
    }

    public String getSelectedCodes() {
        return codes;
    }

    /** Nothing stays open: the codes are read at construction. */
    public void close() {
    }
}
