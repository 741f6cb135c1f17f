/*
 * Parses the raw string once, in the constructor: each key={...} field is pulled out by regex, the
 * status code becomes display text, and the result field's signature is checked. Nothing
 * recomputes the two public fields afterward.
 */
package com.dordenor.app.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回的支付结果 resultStatus={..};memo={..};result={..}：状态文字如"支付成功(9000)"，
 * 及 result 中 sign_type 之前的内容是否由支付宝公钥（Keys.PUBLIC）验签通过。
 */
public class Result {
	private static final Map<String, String> STATUS = new HashMap<String, String>();
	static {
		STATUS.put("9000", "支付成功");
		STATUS.put("8000", "正在处理中");
		STATUS.put("4000", "系统异常");
		STATUS.put("4001", "数据格式不正确");
		STATUS.put("4006", "订单支付失败");
		STATUS.put("6001", "操作已经取消");
		STATUS.put("6002", "网络连接异常");
	}

	public String resultStatus;
	public boolean isSignOk;

	public Result(String raw) {
		String code = field(raw, "resultStatus");
		String text = STATUS.get(code);
		// Example: code 9000 gives 支付成功(9000); a code missing from STATUS, such as 1234, gives
		// 支付失败(1234).
		resultStatus = (text == null ? "支付失败" : text) + "(" + code + ")";
		isSignOk = checkSign(field(raw, "result"));
	}

	private static String field(String raw, String key) {
		// Captures the text between the braces after key=, stopping at the first }. A null raw
		// string is matched as empty, so field returns "".
		Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(raw == null ? "" : raw);
		return m.find() ? m.group(1) : "";
	}

	private static boolean checkSign(String result) {
		// If the &sign_type= marker or the quoted &sign value is missing, or that value is empty,
		// false is returned before any crypto runs.
		int end = result.indexOf("&sign_type=");
		Matcher m = Pattern.compile("&sign=\"([^\"]*)\"").matcher(result);
		if (end < 0 || !m.find() || m.group(1).length() == 0) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(Keys.PUBLIC, Base64.DEFAULT))));
			signature.update(result.substring(0, end).getBytes("UTF-8"));
			return signature.verify(Base64.decode(m.group(1), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
