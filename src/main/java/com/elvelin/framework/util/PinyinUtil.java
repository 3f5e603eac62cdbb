package com.elvelin.framework.util;

import com.github.promeg.pinyinhelper.Pinyin;

/** Pinyin of Chinese text, for searching names by their sound. */
public class PinyinUtil {

    /** The pinyin of each character, lower case, without separator; other characters stay. */
    public static String getPinyin(String text) {
        String pinyin = Pinyin.toPinyin(text, "");
        return pinyin == null ? "" : pinyin.toLowerCase(java.util.Locale.ROOT);
    }
}
