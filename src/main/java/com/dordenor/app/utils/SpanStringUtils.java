/*
 * Builds spannable text with highlighted, clickable ranges: #topic# runs, @names, web-style URLs
 * and a trailing "more detail" marker. Topic, name and marker clicks go to a ClickableListener,
 * and URL clicks open NewsDetailActivity with the matched URL. After each handled click,
 * avoidHintColor makes the tap highlight transparent on TextViewFixTouch views. getSpannable links
 * only the first occurrence of a given substring. removeSpecificAt deletes a whole @name when the
 * cursor sits right after it.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {

    public static SpannableString getSpannableStr(Context context, final String text,
            final ClickableListener listener) {
        return getSpannableStr(context, null, null, text, listener);
    }

    public static SpannableString getSpannableStr(Context context, TextView textView,
            final String text, final ClickableListener listener) {
        return getSpannableStr(context, textView, null, text, listener);
    }

    /**
     * 文本高亮，并可添加点击事件
     */
    public static SpannableString getSpannableStr(final Context context, TextView textView,
            Editable editable, final String text, final ClickableListener listener) {

        // Sets the link movement method before the empty check, so the view is ready to deliver
        // ClickableSpan taps even when this call adds no spans.
        if (textView != null)
            textView.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());

        // Empty text returns null, not an empty SpannableString, so callers must handle null.
        if (StringUtil.isEmpty(text))
            return null;

        Spannable spannable;
        // With no Editable, spans go on a new SpannableString. With one, they go straight onto the
        // Editable, after the old foreground, clickable and background spans in 0..text.length()
        // are removed so repeated calls on edited text don't stack spans. All offsets come from
        // text, so text must match the Editable's contents.
        if (editable == null) {
            spannable = new SpannableString(text);
        } else {
            spannable = editable;
            ForegroundColorSpan[] spanFore =
                    editable.getSpans(0, text.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan item : spanFore) {
                editable.removeSpan(item);
            }
            ClickableSpan[] spanClick =
                    editable.getSpans(0, text.length(), ClickableSpan.class);
            for (ClickableSpan item : spanClick) {
                editable.removeSpan(item);
            }
            BackgroundColorSpan[] spanBack =
                    editable.getSpans(0, text.length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan item : spanBack) {
                editable.removeSpan(item);
            }
        }

        // Matches a hash, one or more non-hash chars, then a hash, so "##" is skipped. In "#a#b#"
        // only "#a#" matches, because the search resumes after the closing hash.
        Pattern patternRange = Pattern.compile("#[^#]+#");
        Matcher matcherRange = patternRange.matcher(text);
        while (matcherRange.find()) {
            final int start = matcherRange.start();
            final int end = matcherRange.end();

            spannable.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.blue_light)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 根据start，end

            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        // Drops the enclosing hashes: "#news#" at 0..6 gives substring(1, 5) =
                        // "news".
                        listener.onTopicClick(text.substring(start + 1, end - 1));
                        // The highlight is cleared only when a listener handled the click.
                        avoidHintColor(context, widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Colors the link and turns off underlining; the ForegroundColorSpan above
                    // colors the same range.
                    ds.setColor(context.getResources().getColor(R.color.blue_light));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // An @ followed by one or more ASCII word chars, hyphens or chars above 0xFF (such as
        // CJK). In "@张三 hi" the match is "@张三", and the space ends it.
        Pattern patternAT = Pattern.compile("@([\\w-]|[^\\x00-\\xFF])+");
        Matcher matcherAT = patternAT.matcher(text);
        while (matcherAT.find()) {
            final int start = matcherAT.start();
            final int end = matcherAT.end();

            String linkText = text.substring(start, end);

            // "@了您"、"@了你"不作为用户链接
            if (!linkText.equals("@了您") && !linkText.equals("@了你")) {
                // The match is greedy, so the exclusion holds only when the whole match is exactly
                // one of the two phrases; "@了您好" still becomes a link.
                spannable.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            // Passes the name without the leading @, e.g. "@bob" gives "bob".
                            listener.onClick(text.substring(start + 1, end));
                            avoidHintColor(context, widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.blue_light));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        // Matches a scheme from the listed set, a colon, one or more "//" or "\\" runs, then any
        // run of chars from the class. A space ends the match.
        Pattern patternHttp =
                Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)");
        Matcher matcherHttp = patternHttp.matcher(text);
        while (matcherHttp.find()) {
            final int start = matcherHttp.start();
            final int end = matcherHttp.end();

            // URLs get a background color plus an underlined link style, unlike topics and names.
            spannable.setSpan(
                    new BackgroundColorSpan(context.getResources().getColor(
                            R.color.matter_span_background)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The listener is not called here, but a null listener still stops the URL
                    // from opening.
                    if (listener != null) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra(
                                "PARAM_NEWS_URL", text.substring(start, end)));
                        
                        avoidHintColor(context, widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.blue_light));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }

            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Compares the last two chars with R.string.more_detail, so only a two-char resource can
        // match. For text "abc" plus that marker (length 5), the span covers 3..5.
        final int length = text.length();
        if (length >= 2) {
            final String moreDetail = text.substring(length - 2, length);
            if (moreDetail.equals(context.getString(R.string.more_detail))) {
                spannable.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            // The marker goes to the same onClick as user names, so the listener
                            // must tell the two apart by value.
                            listener.onClick(text.substring(length - 2, length));

                            avoidHintColor(context, widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.blue_light));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // With no Editable, this returns the new SpannableString. With one, the spans live on that
        // Editable and the result is null unless the Editable is itself a SpannableString.
        return spannable instanceof SpannableString ? (SpannableString) spannable : null;

    }

    /**
     * Links only the first occurrence of conStr in text. If either string is empty, the text is
     * returned with no spans.
     */
    public static SpannableString getSpannable(final Context context, TextView textView,
            final String text, final String conStr, final ClickableListener listener) {

        textView.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());

        SpannableString spannable = new SpannableString(text);

        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(conStr))
            return spannable;

        // For text "reply to Tom" and conStr "Tom", start is 9 and end is 12. If conStr is absent,
        // indexOf gives -1, setSpan throws, and the catch leaves the string without spans, the
        // more-detail span included.
        int index = text.indexOf(conStr);
        final int start = index;
        final int end = start + conStr.length();

        try {
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(text.substring(start, end));

                        avoidHintColor(context, widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.blue_light));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final int length = text.length();
            if (length >= 2) {
                final String moreDetail = text.substring(length - 2, length);
                if (moreDetail.equals(context.getString(R.string.more_detail))) {
                    spannable.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onClick(text.substring(length - 2, length));
                                avoidHintColor(context, widget);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.blue_light));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }

                    }, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Exception e) {
            // Errors are only printed; the returned spannable keeps whatever spans were set before
            // the throw.
            e.printStackTrace();
        }

        return spannable;
    }

    /**
     * 判断删除的内容是不是at名字，返回删除长度
     * 
     * @param content  输入内容
     * @param editPosition  at的位置
     * @return int 名字长度
     */
    public static int removeSpecificAt(Editable content, int editPosition) {

        int length = 0;

        Pattern patternRange = Pattern.compile("@([\\w-]|[^\\x00-\\xFF])+");
        Matcher matcherRange = patternRange.matcher(content);
        while (matcherRange.find()) {
            final int start = matcherRange.start();
            final int end = matcherRange.end();

            if (end == editPosition) {
                content.replace(start, end, "");
                length = end - start;
                break;
            }

        }

        return length;
    }

    /**
     * 避免ClickSpan改变TextView的背景颜色
     */
    private static void avoidHintColor(Context context, View widget) {
        if (widget instanceof TextViewFixTouch)
            ((TextViewFixTouch) widget).setHighlightColor(context.getResources().getColor(
                    android.R.color.transparent));
    }

    public interface ClickableListener {

        public void onClick(String text);

        public void onTopicClick(String text);
    }
}
