/*
 * Holds payment settings as static strings: a key, a merchant code and a mode, each assigned once
 * in the static initializer when the class loads; PAY_TYPE is a fixed constant.
 */
package com.dordenor.app.utils;

public class PayUtil {

	public static String PAY_KEY = "";			// MD5密钥
	public static String MECHANT_NO = ""; 		// 商家代码
	public static String PAY_MODE = "";			//01：测试
	
	static {
		if ("release".equalsIgnoreCase("debug")){
			PAY_KEY = "TEST_PAY_KEY_PLACEHOLDER";
			MECHANT_NO = "TEST_MERCHANT_NO_PLACEHOLDER";
			PAY_MODE = "01";
		}else {
			PAY_KEY = "PAY_KEY_PLACEHOLDER";
			MECHANT_NO = "MERCHANT_NO_PLACEHOLDER";
			PAY_MODE = "00";
		}
	}

	public static final String PAY_TYPE = "27";			// 支付类型


}
