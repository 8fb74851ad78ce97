package com.fx678.shenyin5.finace.exchange.model;

import com.a.a.a.j;
import com.a.a.a.o;
import com.a.a.m;
import com.a.a.s;
import com.a.a.t;
import com.a.a.u;

import java.io.UnsupportedEncodingException;

public class ExchangeRequest extends o {

    public ExchangeRequest(String url, u<String> listener,
                           t errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Decodes the bytes in response.b as UTF-8. If decoding throws, the trace is printed and null
     * is passed on as the result.
     */
    @Override
    protected s<String> a(m response) {
        String str = null;
        try {
            str = new String(response.b, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s.a(str, j.a(response));
    }

}
