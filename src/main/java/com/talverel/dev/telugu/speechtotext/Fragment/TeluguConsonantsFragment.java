/*
 * Shows consonant rows from the shared SQLite helper in a vertical list, using the same adapter as
 * the vowels screen. The helper is opened in onCreateView, queried once with
 * Get_consonant_english_hindi and closed in onDestroyView, so the rows are read again each time
 * the view is built.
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

public class TeluguConsonantsFragment extends Fragment {

    RecyclerView rv_hindiconsonants;
    /**
     * The empty starting list is replaced by the query result in onCreateView.
     */
    ArrayList<VowelsCategoryData> category = new ArrayList<>();
    SQLiteDBHelper dbHelper;

    public TeluguConsonantsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments, so each instance matches one built with the public constructor.
     */
    public static TeluguConsonantsFragment newInstance() {

        return new TeluguConsonantsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_telugu_consonants, container, false);

        rv_hindiconsonants = (RecyclerView) rootView.findViewById(R.id.rv_hindiconsonants);

        // SQLite database handler
        dbHelper = new SQLiteDBHelper(getActivity());

        // The database must be open before Get_consonant_english_hindi is called on the next
        // lines.
        // openDataBase copies the asset database on first use; its own handle is closed at once.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();

        // Rows are read once; changes to the table after this are not shown until the view is
        // built again.
        category= dbHelper.Get_consonant_english_hindi();

        rv_hindiconsonants.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_hindiconsonants.setLayoutManager(mLayoutManager);

        TeluguvowelsAdapter mAdapter = new TeluguvowelsAdapter(getActivity(), category);
        rv_hindiconsonants.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed along with the view because onCreateView opens it again on every rebuild.
        dbHelper.close();
    }
}
