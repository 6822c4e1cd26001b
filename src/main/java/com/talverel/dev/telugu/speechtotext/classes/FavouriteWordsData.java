/*
 * Holds one word entry: its English, Tamil, Telugu and Hindi text, English, Tamil and Telugu
 * pronunciations, Tamil and Telugu category names, a cName string, two int keys id and cid, and an
 * int sfav value. All fields are public, and the getters and setters pass straight through to them
 * with no validation. A direct field write and a setter call therefore have the same effect.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class FavouriteWordsData {

    public int id, cid;
    public String telugu,Telugu_pronounciation,telugu_category;
    public String English, tamil, Hindi;
    public String Tamil_pronounciation;
    public String cName;
    public String eng_pronounciation;
    public String tamil_category;
    /**
     * sfav is stored as a plain int; nothing in this class limits its range.
     */
    public int sfav;

    /**
     * The arguments follow a different order from the field declarations: English, Tamil, Telugu,
     * then the Tamil and Telugu pronunciations, then Hindi, cName, the English pronunciation, and
     * the Tamil and Telugu categories. Eleven of the thirteen are Strings, so a misplaced argument
     * still compiles and silently lands in the wrong field. Every call site must match this order
     * exactly.
     */
    public FavouriteWordsData(int id, int cid, String english, String tamil, String telugu, String tamil_pronounciation,String telugu_pronounciation, String hindi, String cName, String eng_pronounciation, String tamil_category,String telugu_category, int sfav) {
        this.id = id;
        this.cid = cid;
        English = english;
        this.tamil = tamil;
        this.telugu=telugu;
        Tamil_pronounciation = tamil_pronounciation;
        Telugu_pronounciation=telugu_pronounciation;
        Hindi = hindi;
        this.cName = cName;
        this.eng_pronounciation = eng_pronounciation;
        this.tamil_category = tamil_category;
        this.telugu_category=telugu_category;
        this.sfav = sfav;
    }

    public String getTelugu() {
        return telugu;
    }

    public void setTelugu(String telugu) {
        this.telugu = telugu;
    }

    public String getTelugu_pronounciation() {
        return Telugu_pronounciation;
    }

    public void setTelugu_pronounciation(String telugu_pronounciation) {
        Telugu_pronounciation = telugu_pronounciation;
    }

    public String getTelugu_category() {
        return telugu_category;
    }

    public void setTelugu_category(String telugu_category) {
        this.telugu_category = telugu_category;
    }

    public int getSfav() {
        return sfav;
    }

    public void setSfav(int sfav) {
        this.sfav = sfav;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public String getTamil() {
        return tamil;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getHindi() {
        return Hindi;
    }

    public void setHindi(String hindi) {
        Hindi = hindi;
    }

    public String getTamil_pronounciation() {
        return Tamil_pronounciation;
    }

    public void setTamil_pronounciation(String tamil_pronounciation) {
        Tamil_pronounciation = tamil_pronounciation;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getEng_pronounciation() {
        return eng_pronounciation;
    }

    public void setEng_pronounciation(String eng_pronounciation) {
        this.eng_pronounciation = eng_pronounciation;
    }

    public String getTamil_category() {
        return tamil_category;
    }

    public void setTamil_category(String tamil_category) {
        this.tamil_category = tamil_category;
    }

}
