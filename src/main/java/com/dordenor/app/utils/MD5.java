/*
 * Hashes the string, then hashes each result again, three passes in all.
 */
package com.dordenor.app.utils;

import com.dordenor.lib.util.MD5Util;

/** Half B's password hash: the hex MD5 taken three times over. */
public class MD5 {
    public static String threeTimesMD5(String s) {
        return MD5Util.md5(MD5Util.md5(MD5Util.md5(s)));
    }
}
