// Stand-in for ML Kit on-device translation (not served here): the language codes the app uses.
package com.google.mlkit.nl.translate;

import java.util.Locale;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String TELUGU = "te";

    private TranslateLanguage() {
    }

    /** "en"/"te" for English or Telugu tags (any case, with or without region, "-" or "_"), else null. */
    public static String fromLanguageTag(String tag) {
        if (tag == null) {
            return null;
        }
        String lang = tag.trim().replace('_', '-').toLowerCase(Locale.ROOT);
        int dash = lang.indexOf('-');
        if (dash >= 0) {
            lang = lang.substring(0, dash);
        }
        if (lang.equals(ENGLISH)) {
            return ENGLISH;
        }
        if (lang.equals(TELUGU)) {
            return TELUGU;
        }
        // Other languages give null here, unlike in ML Kit.
        return null;
    }
}
