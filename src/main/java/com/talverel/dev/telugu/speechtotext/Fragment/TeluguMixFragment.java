/*
 * Shows the mixed rows from the shared SQLite helper in a vertical list, reusing the vowels
 * adapter. The helper is opened in onCreateView, queried once with Get_mix_english_hindi and
 * closed in onDestroyView, so each new view reads the table again.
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

public class TeluguMixFragment extends Fragment {


    RecyclerView rv_hindi_mix;
    /**
     * Starts empty and is replaced by the query result in onCreateView.
     */
    ArrayList<VowelsCategoryData> category = new ArrayList<>();
    SQLiteDBHelper dbHelper;

    public TeluguMixFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments, so it returns the same as the public constructor.
     */
    public static TeluguMixFragment newInstance() {

        return new TeluguMixFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_telugu_mix, container, false);

        rv_hindi_mix = (RecyclerView) rootView.findViewById(R.id.rv_hindimix);

        // SQLite database handler
        dbHelper = new SQLiteDBHelper(getActivity());

        // The database must be open before Get_mix_english_hindi is called on the next lines.
        // openDataBase copies the asset database on first use; its own handle is closed at once.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();

        // A single read; rows added later appear only after the view is built again.
        category= dbHelper.Get_mix_english_hindi();

        rv_hindi_mix.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_hindi_mix.setLayoutManager(mLayoutManager);


        TeluguvowelsAdapter mAdapter = new TeluguvowelsAdapter(getActivity(), category);
        rv_hindi_mix.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is closed with the view because the next onCreateView opens it again.
        dbHelper.close();
    }
}
