// Stand-in for TinyPinyin (Chinese characters to pinyin), which no package registry serves: the
// platform's ICU transliterator (Han-Latin) does the conversion. Like TinyPinyin it gives each
// character's pinyin in capitals, without tones, joined by the separator; other characters stay.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {

    private static Transliterator hanToLatin;

    private Pinyin() {
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i = str.offsetByCodePoints(i, 1)) {
            String c = new String(Character.toChars(str.codePointAt(i)));
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(Character.UnicodeScript.of(c.codePointAt(0)) == Character.UnicodeScript.HAN
                    ? transliterator().transliterate(c).toUpperCase(java.util.Locale.ROOT) : c);
        }
        return sb.toString();
    }

    private static synchronized Transliterator transliterator() {
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin;
    }
}
