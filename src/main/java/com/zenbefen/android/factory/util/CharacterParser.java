package com.zenbefen.android.factory.util;

import android.icu.text.Transliterator;

/** Chinese characters to their pinyin (lower case, no tones, no spaces), for sorting cities A-Z. */
public final class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) instance = new CharacterParser();
        return instance;
    }

    public String getSelling(String chs) {
        return chs == null ? "" : toLatin.transliterate(chs).replaceAll("[^a-z]", "");
    }
}
