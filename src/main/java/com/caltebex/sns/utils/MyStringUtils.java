package com.caltebex.sns.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字样式: colours (and sizes and styles) a part of a text.
 */
public class MyStringUtils {

    public static SpannableStringBuilder formatText(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * @param sizeSp text size of the part, in sp
     * @param style  a Typeface style of the part (1 = bold)
     */
    public static SpannableStringBuilder formatText(String text, int start, int end, int color, int sizeSp, int style) {
        SpannableStringBuilder builder = formatText(text, start, end, color);
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
