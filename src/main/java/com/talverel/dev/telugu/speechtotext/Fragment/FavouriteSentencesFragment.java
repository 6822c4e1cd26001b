package com.talverel.dev.telugu.speechtotext.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.FavouriteSentencesAdapter;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

/**
 * Lists favourite sentences from SQLiteDBHelper and shows txt_empty when there are none.
 */
public class FavouriteSentencesFragment extends Fragment {


    SQLiteDBHelper dbHelper;

    RecyclerView fav_sentence;
    private RecyclerView.LayoutManager mLayoutManager;
    FavouriteSentencesAdapter mAdapter;
    public static ArrayList<FavouriteSentencesData> allItems;
    TextView txt_empty;

    public FavouriteSentencesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_favourite_sentences, container, false);
        // SQLite database handler
        dbHelper = new SQLiteDBHelper(getActivity());

        // openDataBase copies the asset database on first use; its own handle is closed at once,
        // and the helper is opened for writing before any list query in onResume.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();

        fav_sentence = (RecyclerView) rootView.findViewById(R.id.fav_sentence);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        fav_sentence.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        fav_sentence.setLayoutManager(mLayoutManager);
        txt_empty = (TextView) rootView.findViewById(R.id.txt_empty);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // listFavourites is called twice, once for the null check and once for the data.
            if (dbHelper.listFavourites() != null) {
                allItems = (ArrayList<FavouriteSentencesData>) dbHelper.listFavourites();
            }
            // allItems is static, so if the query returns null the list from an earlier fragment
            // is used.
            if (allItems != null) {
                if (allItems.size() > 0) {
                    mAdapter = new FavouriteSentencesAdapter(allItems,
                            getActivity());
                    // set RecyclerView adapter
                    fav_sentence.setAdapter(mAdapter);
                    txt_empty.setVisibility(View.GONE);
                } else {
                    // The rows of an earlier resume are dropped, so only the empty text shows.
                    fav_sentence.setAdapter(null);
                    txt_empty.setVisibility(View.VISIBLE);
                }
            } else {
                txt_empty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while loading is printed and the screen keeps whatever it already
            // showed.
            e.printStackTrace();
        }
    }
}
