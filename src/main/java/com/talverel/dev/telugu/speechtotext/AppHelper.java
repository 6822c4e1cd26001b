/*
 * Application subclass holding only mutable static values: a database file name, a font path and
 * an integer.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Application;

public class AppHelper extends Application {
    public static String SAVE_TEXT_DB_NAME = "saved_data.db";
    public static String fontpath = "Lato-Regular.ttf";
    public static int fav_id = 1;
}
