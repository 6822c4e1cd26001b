/*
 * Shows a MaterialFeedback dialog built with the given email and rating, attaching it through the
 * support FragmentManager of the activity passed in as context.
 */
package com.talverel.dev.telugu.speechtotext.ratingdialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class DialogManager {

    public static void showMaterialFeedback(Context context, float rating, String email) {
        FragmentManager fragManager = getFragManager(context);
        MaterialFeedback dialog = new MaterialFeedback(email);
        dialog.setRating(rating);
        dialog.show(fragManager, "fragment_rate");
    }

    private static FragmentManager getFragManager(Context context) {
        // The cast requires an AppCompatActivity; any other Context throws ClassCastException.
        return ((AppCompatActivity) context).getSupportFragmentManager();
    }
}
