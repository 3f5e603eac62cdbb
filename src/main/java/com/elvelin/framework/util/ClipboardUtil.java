package com.elvelin.framework.util;

import android.app.Activity;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

/** Copies text to the clipboard: silently, or from an activity with a toast saying so. */
public class ClipboardUtil {

    public static void copy(String text) {
        NetworkUtil.copyText(text);
    }

    public static void copy(Activity activity, String text) {
        PriceFormatter.copyToClipboard(activity, text);
    }
}
