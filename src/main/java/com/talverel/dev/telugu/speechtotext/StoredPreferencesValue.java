/*
 * Keeps two values in one private shared preferences file, the date string of the last count and
 * that day's translated character count, each written by its own setter through apply.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The translator's daily usage kept in shared preferences: the date it was last counted on and
 * the characters translated that day.
 */
public class StoredPreferencesValue {
    private static final String PREFS_NAME = "StoredPreferencesValue";
    private static final String KEY_LAST_SAVED_DATE = "last_saved_date";
    private static final String KEY_DAILY_CHARACTER_COUNT = "daily_translate_character_count";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getLastSavedDate(Context context) {
        // Returns an empty string until setLastSavedDate has stored a date.
        return getPreferences(context).getString(KEY_LAST_SAVED_DATE, "");
    }

    public static void setLastSavedDate(String date, Context context) {
        getPreferences(context).edit().putString(KEY_LAST_SAVED_DATE, date).apply();
    }

    /**
     * apply makes the value readable at once and writes the file in the background.
     */
    public static void setDailyTranslateCharacterCount(int count, Context context) {
        getPreferences(context).edit().putInt(KEY_DAILY_CHARACTER_COUNT, count).apply();
    }
}
