/*
 * Collects label and value pairs into one SpannableStringBuilder; call appendWithLabel in display
 * order, then build.
 */
package com.elvelin.framework.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** A styled text: labelled values whose label is drawn grey, left out when the value is empty. */
public class SpanBuilder {

    private static final int LABEL_COLOR = 0xff999999;

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public static SpanBuilder create() {
        return new SpanBuilder();
    }

    public SpanBuilder appendWithLabel(String value, String label) {
        if (!TextUtils.isEmpty(value)) {
            int start = text.length();
            text.append(label);
            // The span covers only the label, from start to the length after it;
            // EXCLUSIVE_EXCLUSIVE keeps the value appended next from taking the grey.
            text.setSpan(new ForegroundColorSpan(LABEL_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(value);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
