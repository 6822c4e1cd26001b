/*
 * Holds a word, its translation, its language and its row id, all starting as empty strings.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class FavouriteVoiceToTextClass {

    public String row_id = "";
    public String word = "";
    public String translate = "";
    public String language = "";

}
