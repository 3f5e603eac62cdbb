package com.elvelin.framework.pickshopping.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Prices as text with at most two decimals and no trailing zeros ("79.9", "50"), and copying
 * text such as links or card numbers to the clipboard.
 */
public class PriceFormatter {

    public static String format(double price) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(BigDecimal.valueOf(price));
    }

    /** A price sent as text; text that is no number is shown as it is. */
    public static String format(String price) {
        if (price == null) {
            return "";
        }
        try {
            return format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatPrice(double price) {
        return format(price);
    }

    public static String formatPrice(String price) {
        return format(price);
    }

    /** The value rounded half up to the given count of decimals. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Puts the text on the clipboard and says so. */
    public static void copyToClipboard(Activity activity, String text) {
        copyText(activity, text, true);
    }

    /** Puts the text on the clipboard, saying so only when showToast is set. */
    public static void copyText(Activity activity, String text, boolean showToast) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
            if (showToast) {
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void copyText(Activity activity, String text) {
        copyToClipboard(activity, text);
    }

    public static void copy(Activity activity, String text) {
        copyToClipboard(activity, text);
    }
}
