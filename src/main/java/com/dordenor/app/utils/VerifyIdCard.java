/*
 * Passes the number unchanged to ValidateUtil.isValidCitizenID and returns its answer.
 */
package com.dordenor.app.utils;

import com.dordenor.lib.util.ValidateUtil;

/** Checks a mainland ID card number (lib's ValidateUtil does the work). */
public class VerifyIdCard {

	public static boolean verify(String idcard) {
		return ValidateUtil.isValidCitizenID(idcard);
	}
}
