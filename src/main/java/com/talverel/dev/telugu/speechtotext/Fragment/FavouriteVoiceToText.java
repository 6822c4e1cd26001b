/*
 * Shows saved voice-to-text favourites as a list, newest first, with a no-data label when the list
 * is empty. The views, the list and the DBHelper are static, so restartActivity can reload from
 * getList and swap in a new adapter without a fragment instance, provided onCreateView has already
 * stored the views. Both paths read, reverse, bind and set the label in the same order.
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

import com.talverel.dev.telugu.speechtotext.Adapter.FavouriteVoiceToTextAdapter;
import com.talverel.dev.telugu.speechtotext.DBHelper;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;

import java.util.ArrayList;
import java.util.Collections;

public class FavouriteVoiceToText extends Fragment {
    /**
     * Set only by onCreateView; restartActivity needs it set before it is called.
     */
    public static RecyclerView rv_voice_to_text;
    public static DBHelper db_helper;
    public static ArrayList<FavouriteVoiceToTextClass> array_voice_to_text_favourites = new ArrayList<>();
    public static TextView txt_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fregment_favourite_voice_to_text, container, false);
        rv_voice_to_text = view.findViewById(R.id.favourite_voice_to_text_rv_data);
        rv_voice_to_text.setHasFixedSize(true);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(getActivity());
        rv_voice_to_text.setLayoutManager(layoutManager);
        txt_no_data = view.findViewById(R.id.lbl_no_data);
        // Hidden at first; the size check below sets the final visibility.
        txt_no_data.setVisibility(View.GONE);
        db_helper = new DBHelper(getActivity().getApplicationContext());
        array_voice_to_text_favourites.clear();
        /************************** Getting favourite data from the database, newest first ********************/
        array_voice_to_text_favourites = (ArrayList<FavouriteVoiceToTextClass>) db_helper.getList();
        // Rows read in the order A, B, C are shown as C, B, A; the cast above needs getList to
        // return an ArrayList.
        Collections.reverse(array_voice_to_text_favourites);
        // Each load builds a new adapter over the freshly read list instead of changing the old
        // one.
        FavouriteVoiceToTextAdapter adapter =  new FavouriteVoiceToTextAdapter(getActivity(), array_voice_to_text_favourites);
        rv_voice_to_text.setAdapter(adapter);
        if (array_voice_to_text_favourites.size() == 0){
            txt_no_data.setVisibility(View.VISIBLE);
        }
        else{
            txt_no_data.setVisibility(View.GONE);
        }
        return view;
    }
    /*********************** Refreshing the activity ********************/
    public static void restartActivity(Activity act){
        // The Activity given here becomes the database context, unlike the application context
        // used in onCreateView.
        db_helper = new DBHelper(act);
        array_voice_to_text_favourites.clear();
        /************************** Getting favourite data from the database, newest first ********************/
        array_voice_to_text_favourites = (ArrayList<FavouriteVoiceToTextClass>) db_helper.getList();
        Collections.reverse(array_voice_to_text_favourites);
        FavouriteVoiceToTextAdapter adapter =  new FavouriteVoiceToTextAdapter(act, array_voice_to_text_favourites);
        rv_voice_to_text.setAdapter(adapter);
        // An empty result still sets an adapter, so the list is cleared before the label is shown.
        if (array_voice_to_text_favourites.size() == 0){
            txt_no_data.setVisibility(View.VISIBLE);
        }
        else{
            txt_no_data.setVisibility(View.GONE);
        }
    }
}
