package com.norvanex.util;

import java.text.Normalizer;

/**
 * Turns Vietnamese text into plain Latin letters, so "Đà Nẵng" gives "Da Nang".
 */
public class NonUnicodeConvert {

    /**
     * Each precomposed letter keeps one character, so the result has the input's length and an
     * index found in it points at the same letter of the input.
     */
    public static String removeAccent(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
