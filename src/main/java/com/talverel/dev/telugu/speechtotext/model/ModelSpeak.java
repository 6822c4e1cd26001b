/*
 * Holds a spoken word and its translation, a second spoken word and its translation, and a
 * language string, all set and read through plain accessors. There is no constructor, so every
 * field stays null until its setter runs.
 */
package com.talverel.dev.telugu.speechtotext.model;

public class ModelSpeak {

    String speak_word;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    String lang;

    public String getSpeak_word_second() {
        return speak_word_second;
    }

    public void setSpeak_word_second(String speak_word_second) {
        this.speak_word_second = speak_word_second;
    }

    public String getTranslate_word_second() {
        return translate_word_second;
    }

    public void setTranslate_word_second(String translate_word_second) {
        this.translate_word_second = translate_word_second;
    }

    String speak_word_second;
    String translate_word_second;


    /**
     * getTranslateWord and getSpeakWord read translate_word and speak_word; the accessors for the
     * second pair keep the underscored names.
     */
    public String getTranslateWord() {
        return translate_word;
    }

    public void setTranslateWord(String translate_word) {
        this.translate_word = translate_word;
    }

    String translate_word;


    public String getSpeakWord() {
        return speak_word;
    }

    public void setSpeakWord(String speak_word) {
        this.speak_word = speak_word;
    }
}
