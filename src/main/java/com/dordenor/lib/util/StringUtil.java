/*
 * Text helpers: URL matching and encoding, blank checks, password strength grading and a random
 * ordering of 0 to 6.
 */
package com.dordenor.lib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    static String[] passwordStrength = {"0","1","2"};//0:弱，1：中，2：强

    /**判断字符串是否为链接
     * @param urlString
     */
    public static boolean isUrl(String urlString){
        String regex ="^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(urlString);
        return matcher.matches();
    }


    /**将连接转码
     * @param value
     * @throws UnsupportedEncodingException
     */
    public static String encodeURL(String value) throws UnsupportedEncodingException {
        String encoded = "";
        if (!TextUtils.isEmpty(value)) {
            // Null or empty input returns "" without encoding; URLEncoder turns spaces into "+".
            encoded = URLEncoder.encode(value, "UTF-8");
        }

        return encoded;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        // Whitespace-only strings count as empty because of trim.
        if (str.trim().equals("") || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测给定字符串的密码强度。
     * @param password
     * @return check the specified password strength. The method will check char category and how many char category have been included.
     */
    public static String checkPasswordStrength(String password){

        int nLength = password.length();
        int chartCategoryNum = 0;
        boolean hasNumChar = false;
        boolean hasLowerCaseChar = false;
        boolean hasUpperCaseChar = false;
        boolean hasSpeciaChar = false;

        // Only ASCII digits and letters have their own categories; any other character, including
        // non-ASCII letters, counts as special.
        for(int i=0;i<password.length();i++){
            char charStr = password.charAt(i);
            if(charStr >= '0' && charStr <= '9'){
                hasNumChar = true;
            } else if(charStr >= 'a' && charStr <= 'z'){
                hasLowerCaseChar = true;
            } else if(charStr >= 'A' && charStr <= 'Z') {
                hasUpperCaseChar = true;
            } else {
                hasSpeciaChar = true;
            }
        }
        chartCategoryNum += hasNumChar ? 1:0;
        chartCategoryNum += hasLowerCaseChar ? 1:0;
        chartCategoryNum += hasUpperCaseChar ? 1:0;
        chartCategoryNum += hasSpeciaChar ? 1:0;


        // Example "abcD1234": lower, upper and digit make 3 categories with length 8, giving "2";
        // "abcdefg1" has 2 categories, giving "1"; anything under 8 characters is "0".
        if((chartCategoryNum>=3)&&(nLength>=8)){
            return passwordStrength[2];
        }else if((chartCategoryNum>=2)&&(nLength>=8)){
            return passwordStrength[1];
        }else {
            return passwordStrength[0];
        }

    }

    public static int[] numberFormat() {
        int[] num = { 0, 1, 2, 3, 4, 5, 6 };
        Random random = new Random();
         int[] newNumber = new int[num.length];
        for (int i = 0; i < num.length; i++) {
             // Picks an index from the not-yet-used prefix, then shifts later values left over it,
             // so each of 0 to 6 appears exactly once in random order.
             int randomIndex = random.nextInt(num.length - i);

            newNumber[i] = num[randomIndex];
            for (int j = randomIndex; j < num.length - i - 1; j++)
                num[j] = num[j + 1];
        }
         return  newNumber;
    }
}
