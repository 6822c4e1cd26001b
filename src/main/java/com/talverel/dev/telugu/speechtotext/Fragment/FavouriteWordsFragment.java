package com.talverel.dev.telugu.speechtotext.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.FavouriteWordsAdapter;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

/**
 * Lists favourite words from SQLiteDBHelper and shows txt_empty when there are none.
 */
public class FavouriteWordsFragment extends Fragment {


    SQLiteDBHelper dbHelper;

    RecyclerView rv_words;
    RecyclerView.LayoutManager mLayoutManager;
    FavouriteWordsAdapter mAdapter;
    public static ArrayList<FavouriteWordsData> allItems;
     TextView txt_empty;

    public FavouriteWordsFragment() {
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
                R.layout.fragment_favourite_words, container, false);

        // SQLite database handler
        dbHelper = new SQLiteDBHelper(getActivity());

        // openDataBase copies the asset database on first use; its own handle is closed at once,
        // and the helper is opened for writing before any list query in onResume.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();
        txt_empty = (TextView) rootView.findViewById(R.id.txt_empty);


        rv_words = (RecyclerView) rootView.findViewById(R.id.favourite_words_rv_data);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        rv_words.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_words.setLayoutManager(mLayoutManager);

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
            // The null check calls listFavourites while the data comes from listwordFavourites, so
            // a null word list only passes through.
            if (dbHelper.listFavourites() != null) {
                allItems = (ArrayList<FavouriteWordsData>) dbHelper.listwordFavourites();
            }
            // allItems is static, so if it is not reassigned the words from an earlier fragment
            // are shown.
            if (allItems != null) {
                if (allItems.size() > 0) {
                    mAdapter = new FavouriteWordsAdapter(getActivity(),allItems
                            );
                    // set RecyclerView adapter
                    rv_words.setAdapter(mAdapter);
                    txt_empty.setVisibility(View.GONE);

                } else {
                    // The rows of an earlier resume are dropped, so only the empty text shows.
                    rv_words.setAdapter(null);
                    txt_empty.setVisibility(View.VISIBLE);
                }
            } else {
                txt_empty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
