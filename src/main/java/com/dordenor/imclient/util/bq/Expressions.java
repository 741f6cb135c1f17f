/*
 * Holds a fixed catalogue of 26 emoticons. Drawable resources and bracketed tags sit in parallel
 * arrays matched by index, and two static maps translate between f-codes and Chinese labels in
 * each direction. All members are static and shared across the app, and the forward map can be
 * swapped at runtime through its setter.
 */
package com.dordenor.imclient.util.bq;

import com.dordenor.app.R;

import java.util.HashMap;
import java.util.Map;

public class Expressions {

    //表情
    public static int[] expressionImgs = {R.drawable.f001, R.drawable.f002,
            R.drawable.f003, R.drawable.f004, R.drawable.f005,
            R.drawable.f006, R.drawable.f007, R.drawable.f008,
            R.drawable.f009, R.drawable.f010, R.drawable.f011,
            R.drawable.f012, R.drawable.f013, R.drawable.f014,
            R.drawable.f015, R.drawable.f016, R.drawable.f017,
            R.drawable.f018, R.drawable.f019, R.drawable.f020,
            R.drawable.f021, R.drawable.f022, R.drawable.f023,
            R.drawable.f024, R.drawable.f025, R.drawable.f026};
    public static String[] expressionImgNames = {"[f001]", "[f002]", "[f003]",
            "[f004]", "[f005]", "[f006]", "[f007]", "[f008]", "[f009]",
            "[f010]", "[f011]", "[f012]", "[f013]", "[f014]", "[f015]",
            "[f016]", "[f017]", "[f018]", "[f019]", "[f020]", "[f021]",
            "[f022]", "[f023]", "[f024]", "[f025]", "[f026]"};

    /**
     * Maps a bare f-code to its bracketed label, e.g. f012 to [微笑]; double-brace initialisation
     * builds it as an anonymous HashMap subclass.
     */
    public static Map<String, String> expewssionMangmap = new HashMap<String, String>() {
        {
            put("f001", "[亲亲]");
            put("f002", "[偷笑]");
            put("f003", "[冷汗]");
            put("f004", "[发怒]");
            put("f005", "[发愁]");
            put("f006", "[可怜]");
            put("f007", "[呕吐]");
            put("f008", "[困困]");
            put("f009", "[大哭]");
            put("f010", "[大笑]");
            put("f011", "[尴尬]");
            put("f012", "[微笑]");
            put("f013", "[惊恐]");
            put("f014", "[惊讶]");
            put("f015", "[拜拜]");
            put("f016", "[撇嘴]");
            put("f017", "[晕晕]");
            put("f018", "[牛逼]");
            put("f019", "[疑问]");
            put("f020", "[睡觉]");
            put("f021", "[胜利]");
            put("f022", "[舔嘴]");
            put("f023", "[色色]");
            put("f024", "[偷笑]");
            put("f025", "[[鄙视]");
            put("f026", "[难过]");
        }
    };

    /**
     * Reverse lookup from a bare label to its f-code; a repeated key keeps its last put, so 偷笑
     * resolves to f024 rather than f002.
     */
    public static Map<String, String> expewssionMangmaps = new HashMap<String, String>() {
        {
            put("亲亲", "f001");
            put("偷笑", "f002");
            put("冷汗", "f003");
            put("发怒", "f004");
            put("发愁", "f005");
            put("可怜", "f006");
            put("呕吐", "f007");
            put("困困", "f008");
            put("大哭", "f009");
            put("大笑", "f010");
            put("尴尬", "f011");
            put("微笑", "f012");
            put("惊恐", "f013");
            put("惊讶", "f014");
            put("拜拜", "f015");
            put("撇嘴", "f016");
            put("晕晕", "f017");
            put("牛逼", "f018");
            put("疑问", "f019");
            put("睡觉", "f020");
            put("胜利", "f021");
            put("舔嘴", "f022");
            put("色色", "f023");
            put("偷笑", "f024");
            put("鄙视", "f025");
            put("难过", "f026");

        }
    };

    /**
     * Returns the live shared map, so changes a caller makes are seen by every other user.
     */
    public static Map<String, String> getExpewssionMangmap() {
        return expewssionMangmap;
    }

    public static void setExpewssionMangmap(Map<String, String> expewssionMangmap) {
        // Replaces the forward map for all callers; the reverse map is left untouched.
        Expressions.expewssionMangmap = expewssionMangmap;
    }

    public static String[] replaceStrings(String[] sources,
                                          String[] replacements) {
        // Each source is matched whole against itself, so a non-empty element i becomes
        // replacements[i]; a shorter replacements array throws ArrayIndexOutOfBoundsException, and
        // a null source element throws NullPointerException.
        String[] newStr = new String[sources.length];

        for (int i = 0; i < sources.length; i++) {
            newStr[i] = sources[i].replace(sources[i], replacements[i]);
        }
        return newStr;
    }
}
