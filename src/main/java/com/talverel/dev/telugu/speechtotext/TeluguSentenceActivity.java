/*
 * Loads sentence rows from the SQLite helper into a vertical RecyclerView through
 * TelugusentenceAdapter. The helper is opened for writing in onCreate and closed in onDestroy.
 * Each resume requests a banner and builds a new interstitial manager. Back presses ask that
 * manager for an ad, and the screen finishes through BackScreen once the ad closes or fails,
 * raising the shared open-ad flag.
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

import com.talverel.dev.telugu.speechtotext.Adapter.TelugusentenceAdapter;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

public class TeluguSentenceActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; if two instances are alive, destroying either one
     * clears it.
     */
    public static Activity telugu_sentence_activity;

    ArrayList<FavouriteSentencesData> category = new ArrayList<>();
    RecyclerView rv_hindi_sentence;
    SQLiteDBHelper dbHelper;
    ImageView img_back;

    MyInterstitialAdsManager interstitialAdManager;

    Animation objAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telugu_sentence);

        objAnimation = AnimationUtils.loadAnimation(TeluguSentenceActivity.this, R.anim.view_push);

        telugu_sentence_activity = this;

        img_back = findViewById(R.id.img_back);

        rv_hindi_sentence = findViewById(R.id.rv_hindi_sentence);

        dbHelper = new SQLiteDBHelper(this);
        // openDataBase copies the asset database on first use; its own handle is closed at once.
        dbHelper.openDataBase().close();
        dbHelper.openToWrite();
        // The rows are read once per onCreate, and onResume does not query again.
        category = dbHelper.Get_english_hindi_sentence();

        rv_hindi_sentence.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_hindi_sentence.setLayoutManager(mLayoutManager);
        rv_hindi_sentence.setAdapter(new TelugusentenceAdapter(this, category));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the press animation on the back icon, then takes the same back path as
                // the system back button.
                v.startAnimation(objAnimation);
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so each return to the screen requests a banner and replaces the
        // interstitial manager built before.
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(TeluguSentenceActivity.this,
                (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * The screen is closed via BackScreen once the interstitial is closed, or at once when there is
     * none.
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
        // Null only until the first onResume, because LoadInterstitialAd assigns it there and
        // nothing clears it.
        if (interstitialAdManager != null) {
            // super.onBackPressed is never called here, so finishing depends on BackScreen
            // running.
            interstitialAdManager.ShowInterstitialAd(TeluguSentenceActivity.this);
        } else {
            BackScreen();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the writable handle that onCreate opened with openToWrite.
        dbHelper.close();
        telugu_sentence_activity = null;
    }

    /**
     * Raises EUGeneralHelper.is_show_open_ad, then finishes with 0, 0 so no exit animation plays.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        TeluguSentenceActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
