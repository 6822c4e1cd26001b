/*
 * Holds an int id, an entered text, its translated text and a language string. The fields are
 * package-private, so outside the package they are read and written only through the accessors.
 * With no constructor, id starts at 0 and each String starts as null.
 */
package com.talverel.dev.telugu.speechtotext.model;

public class ModelTranslateText {

    int id;
    String editText;
    String TraslateText;
    String DeffLan;

    public String getEditText() {
        return editText;
    }

    public String getDeffLan() {
        return DeffLan;
    }

    public void setDeffLan(String deffLan) {
        DeffLan = deffLan;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    public String getTraslateText() {
        return TraslateText;
    }

    public void setTraslateText(String traslateText) {
        TraslateText = traslateText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
