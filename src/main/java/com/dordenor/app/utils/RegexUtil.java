/*
 * Recognises site links and opens the matching app screen. Each method compiles one
 * case-insensitive pattern that must match the whole link, and pulls out an id or topic when the
 * pattern has one. Then, except for matchLogin called with isStart false, it starts the target
 * activity from the given context and returns true. On no match it returns false and starts
 * nothing. Any exception, such as a null link or a digit id too large for int, is caught and gives
 * false. The methods are independent, and some patterns overlap, so a caller trying several must
 * order them.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.Intent;

import com.dordenor.app.activities.FavorableDetailActivity;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.activities.used.ZfListActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式类
 *
 */
public class RegexUtil {


    /**
     *  楼盘详情页
     * @param context 上下文
     * @param link 匹配字符串
     * @return 匹配成功返回true,否则返回false
     */
    public static boolean matchHouseDetail(Context context, String link) {
        boolean result = false;
        try {
            // Group 1 is the house id made of word characters, group 3 the optional ptype digits.
            // Example: ".../house/abc12?ptype=3" gives id "abc12" and ptype 3, while
            // ".../house/abc12" gives ptype 1. Any other query string makes the whole match fail,
            // because the id cannot contain "?".
            Pattern pattern = Pattern.compile(".*sample-estate\\.example/house/(\\w+)(\\?ptype=(\\d+)$)?", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String houseId = matcher.group(1);

                    int ptype = 1;
                    // groupCount counts groups in the pattern, not in the input, so it is 3 here.
                    // When the optional part is absent, group(3) is null, parseInt throws
                    // NumberFormatException, and the catch leaves ptype at 1.
                    if (matcher.groupCount() > 2) {
                        ptype = 1;
                        try{
                            ptype = Integer.parseInt(matcher.group(3));
                        }catch (NumberFormatException nfe){}
                    }

                    Intent intent = new Intent(context, HousesDetailActivity.class);
                    intent.putExtra("PARAM_ESTATE_ID_STRING", houseId);
                    intent.putExtra("PARAM_PROPERTY_TYPE_ID", ptype);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 楼盘优惠详情
     * @param context 上下文
     * @param link 匹配字符串
     * @return 匹配成功返回true,否则返回false
     */
    public static boolean matchActivityDetail(Context context,String link){
        boolean result = false;
        try {
            // Example: ".../activity/42" passes "42" as a string extra; the id is not parsed, so
            // no number error can occur here.
            Pattern pattern = Pattern.compile("^.*/activity/(\\d+)$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String active_id = matcher.group(1);

                    Intent intent = new Intent(context, FavorableDetailActivity.class);
                    intent.putExtra("activity_id_key", active_id);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }


    /**
     * 话题内容
     */
    public static boolean matchMatterDetail(Context context,String link){
        boolean result = false;
        try {
            // Only digits may follow the last "/article_content/", so a link ending in
            // "?isLive=true" fails here and is left to matchLiveDetail.
            Pattern pattern = Pattern.compile("^.*/weibo/article_content/(\\d+)$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String messageIDStr = matcher.group(1);

                    int messageID = Integer.parseInt(messageIDStr);

                    Intent intent = new Intent(context, MatterDetailsActivity.class);
                    intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
                    intent.putExtra("MESSAGE_ID_KEY", messageID);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 直播内容
     */
    public static boolean matchLiveDetail(Context context,String link){
        boolean result = false;
        try {
            // Same id form as matchMatterDetail, but the link must end in exactly "?isLive=true",
            // in any letter case; the id travels as an int.
            Pattern pattern = Pattern.compile("^.*/weibo/article_content/(\\d+)\\?isLive=true$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String messageIDStr = matcher.group(1);

                    int messageID = Integer.parseInt(messageIDStr);

                    Intent intent = new Intent(context, LiveDetailActivity.class);
                    intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
                    intent.putExtra("PARAM_LIVE_MSG_ID", messageID);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 话题列表
     */
    public static boolean matchTopicList(Context context,String link){
        boolean result = false;
        try {
            // The topic is the text after the last "/article_list/" and may not contain "/". It is
            // passed unchanged, with no URL decoding, so ".../article_list/abc" opens topic "abc".
            Pattern pattern = Pattern.compile("^.*/weibo/article_list/([^/]+)$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String topic = matcher.group(1);

                    Intent intent = new Intent(context, MatterTopicActivity.class);
                    intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR, topic);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 登录
     */
    public static boolean matchLogin(Context context,String link){
        // Same as the three-argument form with isStart true, so a match also opens the login
        // screen.
        return matchLogin(context,link,true);
    }

    /**
     * With isStart false this only tests the link and returns the result without opening any
     * screen.
     */
    public static boolean matchLogin(Context context,String link,boolean isStart){
        boolean result = false;
        try {
            // Matches a link ending in "/login", or "/login" followed by any query such as
            // "?from=x"; ".../login/next" does not match.
            Pattern pattern = Pattern.compile("^.*/login(\\?.*)?", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
               if (isStart){
                   Intent intent = new Intent(context, LoginActivity.class);
                   context.startActivity(intent);
               }
                result = true;
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 首页 无欢迎页启动
     */
    public static boolean matchHome(Context context,String link){
        boolean result = false;
        try {
            // The link must end with the domain and one trailing "/", with at least one character
            // before the domain; any path after it fails.
            Pattern pattern = Pattern.compile("^.*.sample-estate.example/$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("PARAM_LAUNCH_WITHOUT_WELCOME", true);
                context.startActivity(intent);

                result = true;
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 小区二手房列表
     */
    public static boolean matchUsedXQ(Context context,String link){
        boolean result = false;
        try {
            // Example: ".../xq/15/esf" opens UsedHouseListActivity with project id 15 and show
            // type 3. That link also ends in "/esf", so a caller that tries matchUsed first opens
            // the list without these extras instead.
            Pattern pattern = Pattern.compile("^.*/xq/(\\d+)/esf$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String projectIdStr = matcher.group(1);

                    int projectId = Integer.valueOf(projectIdStr);

                    Intent intent = new Intent(context, UsedHouseListActivity.class);
                    intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                    intent.putExtra("PARAM_PROJECT_ID", projectId);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }

    /**
     * 小区租房列表
     */
    public static boolean matchZFXQ(Context context,String link){
        boolean result = false;
        try {
            // Same as matchUsedXQ for "/zf" links, opening ZfListActivity with the same extras;
            // matchZF also accepts these links.
            Pattern pattern = Pattern.compile("^.*/xq/(\\d+)/zf$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()) {
                if (matcher.groupCount() > 0) {
                    String projectIdStr = matcher.group(1);

                    int projectId = Integer.valueOf(projectIdStr);

                    Intent intent = new Intent(context, ZfListActivity.class);
                    intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                    intent.putExtra("PARAM_PROJECT_ID", projectId);
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {}

        return result;
    }



    /**
     * 租房
     */
    public static boolean matchZF(Context context, String link){
        boolean result=false;
        try {
            // Any link ending in "/zf" opens the list with no extras, including "/xq/<id>/zf"
            // links.
            Pattern pattern = Pattern.compile("^.*/zf$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()){
                Intent intent = new Intent(context, ZfListActivity.class);
                context.startActivity(intent);
                result =true;
            }
        }catch (Exception e){}
        return result;
    }

    /**
     * 二手房
     */
    public static boolean matchUsed(Context context, String link){
        boolean result=false;
        try {
            // Any link ending in "/esf" opens the list with no extras, including "/xq/<id>/esf"
            // links.
            Pattern pattern = Pattern.compile("^.*/esf$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);
            if (matcher.matches()){
                Intent intent = new Intent(context, UsedHouseListActivity.class);
                context.startActivity(intent);
                result =true;
            }
        }catch (Exception e){}
        return result;
    }

}
