/*
 * Lists vowel entries read from a SQLite database in a vertical RecyclerView. onCreateView opens
 * the database through a new helper, loads the rows the helper returns into the category list and
 * hands that list to the adapter. onDestroyView closes the helper, so each created view works with
 * its own helper.
 */
package com.talverel.dev.telugu.speechtotext.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.TeluguvowelsAdapter;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.VowelsCategoryData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

public class TeluguVowelsFragment extends Fragment {

    RecyclerView rv_hindiVowels;

    SQLiteDBHelper dbHelper;
    /**
     * Starts as an empty list and is replaced by the query result in onCreateView.
     */
    ArrayList<VowelsCategoryData> category = new ArrayList<>();

    /**
     * Sets no arguments, so it is the same as calling the plain constructor.
     */
    public static TeluguVowelsFragment newInstance() {
        TeluguVowelsFragment fragment = new TeluguVowelsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_telugu_vowels, container, false);

        rv_hindiVowels = view.findViewById(R.id.rv_hindiVowels);

        dbHelper = new SQLiteDBHelper(getActivity());
        // The helper is opened for writing before rows are queried; openDataBase copies the asset
        // database on first use and its own handle is closed at once.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();

        category = dbHelper.Get_vowels_english_hindi();

        // The RecyclerView's own size does not depend on its items, so it can skip re-measuring
        // when they change.
        rv_hindiVowels.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_hindiVowels.setLayoutManager(linearLayoutManager);
        // The adapter gets the list loaded above, and nothing here reloads that list later.
        rv_hindiVowels.setAdapter(new TeluguvowelsAdapter(getActivity(), category));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView; a recreated view builds and opens a new helper.
        dbHelper.close();
    }
}
