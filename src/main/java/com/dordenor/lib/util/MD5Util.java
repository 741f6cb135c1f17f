/*
 * Hashes a string for request signing as an MD5 digest written out as 32 lower-case hex
 * characters, two per byte.
 */
package com.dordenor.lib.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 gives exactly two digits per byte, so a byte of -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present in Java, so this only turns checked exceptions into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
