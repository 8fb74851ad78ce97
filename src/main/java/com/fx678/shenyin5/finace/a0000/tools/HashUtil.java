/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest in lower-case hex.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The one hash that signs the app's requests.
 */
public class HashUtil {

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff gives 0 to 255 and %02x pads to two digits, so byte 10 gives "0a" and
                // byte -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The platform always provides MD5 and UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
