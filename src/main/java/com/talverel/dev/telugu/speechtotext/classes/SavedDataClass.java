/*
 * Holds a saved word, its language and its row number, starting as empty strings and zero.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class SavedDataClass {

    public int row_ID = 0;
    public String saved_word = "";
    public String word_language = "";

}
