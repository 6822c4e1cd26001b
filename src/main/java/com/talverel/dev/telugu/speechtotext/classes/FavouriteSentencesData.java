/*
 * Holds one sentence as text in Tamil, Telugu, Hindi and English, with pronunciation strings for
 * the Hindi, Tamil and Telugu forms, an int fav value and an int id. Every field is public, so
 * callers may read and write a field directly or through its getter and setter, which touch the
 * same field with no checks or copying.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class FavouriteSentencesData {

    public String tamil, telugu;
    public String hindi, English;
    public String HindiPronunciation, TamilPronunciation, TeluguPronunciation;
    public int fav, id;

    /**
     * Takes the nine values in a fixed order: all four sentence texts first, then the three
     * pronunciations, then fav and id. Seven of them are Strings, so swapped arguments still
     * compile and land in the wrong field. Values are stored as given, nulls included.
     */
    public FavouriteSentencesData(String tamil, String telugu, String hindi, String english, String hindiPronunciation, String tamilPronunciation, String teluguPronunciation, int fav, int id) {
        this.tamil = tamil;
        this.telugu = telugu;
        this.hindi = hindi;
        English = english;
        HindiPronunciation = hindiPronunciation;
        TamilPronunciation = tamilPronunciation;
        TeluguPronunciation = teluguPronunciation;
        this.fav = fav;
        this.id = id;
    }

    public String getTeluguPronunciation() {
        return TeluguPronunciation;
    }

    public void setTeluguPronunciation(String teluguPronunciation) {
        TeluguPronunciation = teluguPronunciation;
    }

    public String getTelugu() {
        return telugu;
    }

    public void setTelugu(String telugu) {
        this.telugu = telugu;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getHindi() {
        return hindi;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    public String getTamil() {
        return tamil;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public String getHindiPronunciation() {
        return HindiPronunciation;
    }

    public void setHindiPronunciation(String hindiPronunciation) {
        HindiPronunciation = hindiPronunciation;
    }

    public String getTamilPronunciation() {
        return TamilPronunciation;
    }

    public void setTamilPronunciation(String tamilPronunciation) {
        TamilPronunciation = tamilPronunciation;
    }

}
