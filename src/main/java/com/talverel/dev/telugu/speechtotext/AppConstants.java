package com.talverel.dev.telugu.speechtotext;

/**
 * Language codes of the translator's two directions.
 */
public class AppConstants {
    /**
     * Two-letter ISO 639-1 codes for English and Telugu.
     */
    public static final String english_language_code = "en";
    public static final String telugu_language_code = "te";
}
