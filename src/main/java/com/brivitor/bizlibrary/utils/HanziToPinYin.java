package com.brivitor.bizlibrary.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin spelling (lower case, tone marks dropped) of a text's Chinese characters, for sorting
 * names; other characters are kept. Below Android 10 the text is only lower-cased.
 */
public class HanziToPinYin {

    private HanziToPinYin() {
    }

    public static String getPingYin(String text) {
        if (text == null) {
            // Null gives an empty string, never null.
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips them; for
            // example, 中 becomes zhong. android.icu's Transliterator exists only from API 29,
            // hence the check.
            Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            text = transliterator.transliterate(text);
        }
        return text.toLowerCase(Locale.ROOT);
    }
}
