/*
 * Form checks: one reads an EditText and toasts a resource message on blank input, and the others
 * test strings against fixed patterns.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class ValidateUtil {

    /**
     * True, with the message msgResId toasted, when the field holds nothing but blanks.
     */
    public static boolean isEmptyEditText(Context context, EditText editText, int msgResId) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.show(context, context.getString(msgResId));
            return true;
        }
        return false;
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit, so a leading "+86" or any space fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * A 15-digit ID number, or an 18-digit one whose last character matches the GB 11643 check.
     */
    public static boolean isValidCitizenID(String id) {
        if (id == null) {
            return false;
        }
        // Any 15 digits pass, with no checksum.
        if (id.matches("\\d{15}")) {
            return true;
        }
        // A lower-case x is accepted here and compared in upper case below.
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; a sum of 24 gives 24 % 11 =
            // 2, and index 2 of the table is 'X'.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
