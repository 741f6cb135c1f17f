/*
 * Past two decimals, DecimalFormat's default HALF_EVEN rounding applies, so 12345 gives "1.23".
 */
package com.dordenor.lib.util;

import java.text.DecimalFormat;

public class PriceUtil {

    /**
     * A price in yuan as ten-thousands with at most two decimals: 1255000 gives "125.5", 0 gives "0".
     */
    public static String priceFormatString(int price) {
        return new DecimalFormat("0.##").format(price / 10000.0);
    }
}
