/*
 * Holds one category as an int id plus a cName string and its Tamil and Telugu names. The fields
 * are public, and the accessors read and write them directly.
 */
package com.talverel.dev.telugu.speechtotext.classes;

public class MainWordCategoryData {

    public int id;
    public String cName, tamil_category,telugu_category;

    /**
     * The two category-name parameters come Tamil first, then Telugu; both are Strings, so
     * swapping them still compiles.
     */
    public MainWordCategoryData(int id, String cName, String tamil_category,String telugu_category ) {
        this.id = id;
        this.cName = cName;
        this.tamil_category = tamil_category;
        this.telugu_category= telugu_category;
    }

    public String getTelugu_category() {
        return telugu_category;
    }

    public void setTelugu_category(String telugu_category) {
        this.telugu_category = telugu_category;
    }

    public String getTamil_category() {
        return tamil_category;
    }

    public void setTamil_category(String tamil_category) {
        this.tamil_category = tamil_category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

}
