/*
 * Collects stateless helpers; the time functions all go through parse, which tries three patterns
 * and yields null on failure, and each formatter then falls back to the raw text or an empty
 * string.
 */
package com.dordenor.app.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Half B's string, number and time helpers. Server times are "yyyy-MM-dd HH:mm:ss" (a 'T' in place of
 * the blank, and shorter forms down to "yyyy-MM-dd", are read too).
 */
public class StringUtil {

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: a 1, then 3 to 9, then nine more; the whole string must match.
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** True when the pattern is found in the text. */
	public static boolean regex(String text, String pattern) {
		// Uses find, not matches, so the pattern may match any part of the text; the pattern is
		// compiled anew on each call.
		return text != null && Pattern.compile(pattern).matcher(text).find();
	}

	public static String replaceString(String text, String from, String to) {
		return text == null ? null : text.replace(from, to);
	}

	public static <T> List<T> removeDeuplicate(List<T> list) {
		// Keeps the first copy of each element, in first-seen order, comparing elements by equals.
		return new ArrayList<T>(new LinkedHashSet<T>(list));
	}

	public static String toTwoDec(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	public static String toOneDec(double d) {
		return new DecimalFormat("0.0").format(d);
	}

	/** Two decimals at most, trailing zeros dropped: 2.50 gives "2.5". */
	public static String round(double d) {
		return new DecimalFormat("0.##").format(d);
	}

	public static String toTwoNum(long n) {
		// Pads only 0 to 9: 5 gives "05", while 12 and -3 stay as they are.
		return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
	}

	/** "成都市" gives "成都". */
	public static String getShortCityName(String cityname) {
		// The length check keeps two-character names whole, so a name made of one character plus 市
		// is not cut down to one character.
		return cityname.length() > 2 && cityname.endsWith("市") ? cityname.substring(0, cityname.length() - 1) : cityname;
	}

	public static String getTimeDay(String time) {
		return format(time, "yyyy-MM-dd");
	}

	public static String getTimeMinute(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	public static String getDay(String time) {
		return format(time, "MM-dd");
	}

	/** A message's time as "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", or the date. */
	public static String messaegeTime(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// Whole minutes since the time; a time in the future gives a negative count, which lands
		// in 刚刚.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			// Hours are cut down, not rounded: 90 minutes gives 1小时前.
			return minutes / 60 + "小时前";
		} else if (minutes < 48 * 60) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** Seconds from now until the end time (negative when past). */
	public static long getRemainTime(String end) {
		Date e = parse(end);
		// Integer division drops the remainder: 1999 ms left gives 1; an unreadable time gives 0.
		return e == null ? 0 : (e.getTime() - System.currentTimeMillis()) / 1000;
	}

	/** Seconds from the server's "now" until the end time; 0 when past. */
	public static long getRemainTime(String now, String end) {
		Date n = parse(now), e = parse(end);
		return n == null || e == null ? 0 : Math.max(0, (e.getTime() - n.getTime()) / 1000);
	}

	private static String format(String time, String pattern) {
		Date date = parse(time);
		return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	static Date parse(String time) {
		if (time == null) {
			return null;
		}
		// Slashes become dashes and a 'T' becomes a blank, so ISO-style and slash-separated times
		// are read the same way.
		String t = time.trim().replace('T', ' ').replace('/', '-');
		// Longest pattern first: SimpleDateFormat.parse accepts leading text and ignores the rest,
		// so trying yyyy-MM-dd first would drop the time of day.
		for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(t);
			} catch (Exception e) {
				// try the next, shorter form
			}
		}
		return null;
	}
}
