/*
 * Shows saved translator favourites as a list, newest first, with a no-data label when there are
 * none. The list, the views and the DBHelper are static, so restartActivity, which needs only an
 * Activity, can reload the data and replace the adapter once onCreateView has stored the views.
 * Both paths take the same steps: read GetFavouriteData, reverse it, wrap it in a new adapter and
 * set the label.
 */
package com.talverel.dev.telugu.speechtotext.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.FavouriteTranslatorAdapter;
import com.talverel.dev.telugu.speechtotext.DBHelper;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;

import java.util.ArrayList;
import java.util.Collections;

public class FavouriteTranslator extends Fragment {
    /**
     * restartActivity uses these static views, so it may only be called after onCreateView has run
     * at least once.
     */
    public static RecyclerView rv_translator;
    public static DBHelper db_helper;
    public static ArrayList<FavouriteVoiceToTextClass> array_translator_favourites = new ArrayList<>();
    public static TextView txt_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fregment_favourite_translator, container, false);

        rv_translator = view.findViewById(R.id.favourite_translator_rv_data);
        rv_translator.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_translator.setLayoutManager(layoutManager);
        txt_no_data = view.findViewById(R.id.nofavouritetransaltor);
        db_helper = new DBHelper(getActivity().getApplicationContext());
        array_translator_favourites.clear();
        /************************** Getting favourite data from the database, newest first ********************/
        array_translator_favourites = (ArrayList<FavouriteVoiceToTextClass>) db_helper.GetFavouriteData();
        // Rows read in the order A, B, C are shown as C, B, A; the cast above needs
        // GetFavouriteData to return an ArrayList.
        Collections.reverse(array_translator_favourites);
        // A new adapter is built on each load instead of updating the old one, so the RecyclerView
        // binds every row again.
        FavouriteTranslatorAdapter adapter = new FavouriteTranslatorAdapter(getActivity(), array_translator_favourites);
        rv_translator.setAdapter(adapter);
        if (array_translator_favourites.size() == 0) {
            txt_no_data.setVisibility(View.VISIBLE);
        } else {
            txt_no_data.setVisibility(View.GONE);
        }

        return view;
    }

    /*********************** Refreshing the activity ********************/
    public static void restartActivity(Activity act) {
        // Uses the Activity passed in as the context, where onCreateView uses the application
        // context.
        db_helper = new DBHelper(act);
        array_translator_favourites.clear();
        /************************** Getting favourite data from the database, newest first ********************/
        array_translator_favourites = (ArrayList<FavouriteVoiceToTextClass>) db_helper.GetFavouriteData();
        Collections.reverse(array_translator_favourites);
        FavouriteTranslatorAdapter adapter = new FavouriteTranslatorAdapter(act, array_translator_favourites);
        rv_translator.setAdapter(adapter);
        if (array_translator_favourites.size() == 0) {
            txt_no_data.setVisibility(View.VISIBLE);
        } else {
            txt_no_data.setVisibility(View.GONE);
        }
    }
}
