/*
 * Holds one entry with English, Tamil, Hindi and Telugu category names, English, Tamil, Hindi and
 * Telugu text, and an int id. There are two constructors: a six-argument one without the id or the
 * Telugu values, and a full nine-argument one. The fields are public, and the accessors pass
 * straight through to them.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class VowelsCategoryData {

    public int id;
    /**
     * Only Cname_telugu has an initialiser here; the other three start as null until a constructor
     * sets them.
     */
    public String Cname_english, Cname_tamil, Cname_hindi, Cname_telugu = "";
    /**
     * Likewise, only telugu starts as an empty string; hindi, tamil and english start as null.
     */
    public String hindi, tamil, english, telugu = "";

    /**
     * Leaves id at 0 and keeps Cname_telugu and telugu at their empty-string initial values, so
     * their getters return "" rather than null after this constructor.
     */
    public VowelsCategoryData(String cname_english, String cname_tamil, String cname_hindi, String hindi, String tamil, String english) {
        Cname_english = cname_english;
        Cname_tamil = cname_tamil;
        Cname_hindi = cname_hindi;
        this.hindi = hindi;
        this.tamil = tamil;
        this.english = english;
    }

    public VowelsCategoryData(int id, String cname_english, String cname_tamil, String cname_hindi, String cname_telugu, String hindi, String tamil, String english, String telugu) {
        this.id = id;
        Cname_english = cname_english;
        Cname_tamil = cname_tamil;
        Cname_hindi = cname_hindi;
        Cname_telugu = cname_telugu;
        this.hindi = hindi;
        this.tamil = tamil;
        this.english = english;
        this.telugu = telugu;
    }

    public String getCname_telugu() {
        return Cname_telugu;
    }

    public void setCname_telugu(String cname_telugu) {
        Cname_telugu = cname_telugu;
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

    public String getCname_english() {
        return Cname_english;
    }

    public void setCname_english(String cname_english) {
        Cname_english = cname_english;
    }

    public String getCname_tamil() {
        return Cname_tamil;
    }

    public void setCname_tamil(String cname_tamil) {
        Cname_tamil = cname_tamil;
    }

    public String getCname_hindi() {
        return Cname_hindi;
    }

    public void setCname_hindi(String cname_hindi) {
        Cname_hindi = cname_hindi;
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
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

}
