/*
 * Matches the whole string against MOBILE; a null phone throws.
 */
package com.fx678.shenyin5.finace.mxxxx.util;

import java.util.regex.Pattern;

/**
 * Checks phone numbers entered on the account screens.
 */
public class PhoneValidator {

    /**
     * E.g. "13812345678" matches; "12812345678" fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for an 11-digit mainland mobile number. */
    public static boolean isMobileNumber(String phone) {
        return MOBILE.matcher(phone).matches();
    }
}
