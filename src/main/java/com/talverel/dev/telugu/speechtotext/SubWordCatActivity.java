/*
 * Shows the word list of one sub-category. The category name arrives as the "sub_cat" intent
 * extra, and the matching rows are read from the SQLite helper and handed to a vertical
 * RecyclerView adapter. The database is opened for writing in onCreate and closed in onDestroy, so
 * the helper lives as long as the screen does. A banner ad is requested on every resume. Leaving
 * the screen runs BackScreen, which raises the shared open-ad flag.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.SubWordCatAdapter;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

public class SubWordCatActivity extends AppCompatActivity {

    /**
     * Holds the latest instance statically so other screens can reach it; onDestroy clears it.
     */
    public static Activity sub_word_cat_activity;

    RecyclerView rv_subWord;
    SQLiteDBHelper dbHelper;
    ImageView img_back;

    ArrayList<FavouriteWordsData> category = new ArrayList<>();

    /**
     * Static, so it keeps the category name read by the most recent instance; it is null when the
     * intent carried no "sub_cat" extra.
     */
    public static String name;
    Animation push_animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_word_cat);

        sub_word_cat_activity = this;
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        img_back = findViewById(R.id.img_back);

        dbHelper = new SQLiteDBHelper(this);
        // openDataBase copies the asset database on first use; its own handle is closed at once.
        dbHelper.openDataBase().close();
        // The writable handle opened here stays open until onDestroy calls dbHelper.close().
        dbHelper.openToWrite();

        rv_subWord = findViewById(R.id.rv_subWord);

        name = getIntent().getStringExtra("sub_cat");
        category = dbHelper.Get_sub_cat(name);

        // Fixed size tells RecyclerView that item changes do not resize the list itself, so it can
        // skip re-measuring it.
        rv_subWord.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_subWord.setLayoutManager(mLayoutManager);
        rv_subWord.setAdapter(new SubWordCatAdapter(SubWordCatActivity.this, category));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadAds();
    }

    /**
     * Only the banner is loaded; no interstitial is prepared on this screen.
     */
    private void LoadAds() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(SubWordCatActivity.this,
                (RelativeLayout) findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then BackScreen sets the open-ad flag and turns
        // off the exit transition.
        super.onBackPressed();
        BackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
        sub_word_cat_activity = null;
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        SubWordCatActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
