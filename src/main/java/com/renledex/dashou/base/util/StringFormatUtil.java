/*
 * Builds a SpannableStringBuilder of text with a foreground colour on the first match of
 * highlight. fillColor must run before getResult.
 */
package com.renledex.dashou.base.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of highlight inside text.
 */
public class StringFormatUtil {

    private Context context;
    private String text;
    private String highlight;
    private int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String text, String highlight, int colorRes) {
        this.context = context;
        this.text = text;
        this.highlight = highlight;
        this.colorRes = colorRes;
    }

    /**
     * @return this, or null when highlight does not occur in text
     */
    public StringFormatUtil fillColor() {
        // Only the first match is coloured; a null text or highlight throws here.
        int start = text.indexOf(highlight);
        if (start < 0) {
            return null;
        }
        result = new SpannableStringBuilder(text);
        // Example: text "共3件" with highlight "3" gives start 1, so the colour covers index 1 up to
        // 2.
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * null until a fillColor call has found highlight.
     */
    public SpannableStringBuilder getResult() {
        return result;
    }
}
