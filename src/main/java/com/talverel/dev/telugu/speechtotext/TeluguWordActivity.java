/*
 * Shows the main word categories as a three-column grid, filled from the SQLite helper through
 * MainWordCatAdapter. The helper is opened for writing in onCreate and closed in onDestroy. Each
 * resume requests a banner and builds a new interstitial manager. Back presses finish the screen
 * through BackScreen once that ad closes or fails.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.Adapter.MainWordCatAdapter;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;
import com.talverel.dev.telugu.speechtotext.classes.MainWordCategoryData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

public class TeluguWordActivity extends AppCompatActivity {

    /**
     * Holds the current instance from onCreate until onDestroy nulls it.
     */
    public static Activity telugu_word_activity;

    ArrayList<MainWordCategoryData> category = new ArrayList<>();
    RecyclerView rv_hindi_word;
    SQLiteDBHelper dbHelper;
    ImageView img_back;

    MyInterstitialAdsManager interstitialAdManager;

    Animation objAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telugu_word);

        telugu_word_activity = this;

        objAnimation = AnimationUtils.loadAnimation(TeluguWordActivity.this, R.anim.view_push);

        img_back = findViewById(R.id.img_back);

        rv_hindi_word = findViewById(R.id.rv_hindi_word);

        dbHelper = new SQLiteDBHelper(this);
        // openDataBase copies the asset database on first use; its own handle is closed at once.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();
        // Read once per onCreate, and onResume does not query again.
        category = dbHelper.Get_main_word();

        rv_hindi_word.setHasFixedSize(true);
        // Three columns per row, so for example 7 categories fill two full rows and one cell of a
        // third.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_hindi_word.setLayoutManager(layoutManager);

        rv_hindi_word.setAdapter(new MainWordCatAdapter(this, category));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the press animation on the back icon before taking the same back path as
                // the system button.
                v.startAnimation(objAnimation);
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(TeluguWordActivity.this,
                (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * Both callbacks lead to BackScreen, so the screen finishes whether the ad closes after
     * showing or fails to show.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
                BackScreen();
            }
        };
    }

    /**
     * The screen stays while the ad is shown; BackScreen closes it from the ad's callbacks.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            // super.onBackPressed is never called, so the screen finishes only when BackScreen
            // runs.
            interstitialAdManager.ShowInterstitialAd(TeluguWordActivity.this);
        } else {
            BackScreen();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
        // Cleared so the static field does not keep this destroyed instance reachable.
        telugu_word_activity = null;
    }

    private void BackScreen() {
        // Raises EUGeneralHelper.is_show_open_ad, then finishes with no exit animation.
        EUGeneralHelper.is_show_open_ad = true;
        TeluguWordActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
