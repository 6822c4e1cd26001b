/*
 * Shows a menu screen whose three panels each open a separate screen for alphabets, sentences or
 * words, and which shows a native ad while it is visible. The native ad is requested on every
 * onResume, paused in onPause and destroyed in onDestroy through static calls on AdNetworkClass,
 * so the ad's lifecycle follows the activity's. Leaving the screen by the back arrow or the system
 * back action goes through onBackPressed and then BackScreen, which raises the EUGeneralHelper
 * open-ad flag and finishes without a transition animation.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;

public class EnglishTeluguActivity extends AppCompatActivity {

    /**
     * Holds the latest created instance so other screens can reach it; onDestroy clears it.
     */
    public static Activity english_telugu_activity;

    ImageView img_back;
    LinearLayout ll_alphabets,ll_sentences,ll_word;

    Animation objAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_telugu);

        // Loaded once here and reused by the back arrow on every tap.
        objAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Set before the views are wired, so the static reference is available for the whole life
        // of the screen until onDestroy clears it.
        english_telugu_activity = this;

        ll_alphabets = findViewById(R.id.ll_alphabets);
        ll_sentences = findViewById(R.id.ll_sentences);
        ll_word = findViewById(R.id.ll_word);
        img_back = findViewById(R.id.img_back);

        ll_alphabets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(EnglishTeluguActivity.this,TeluguAlphabetsActivity.class);
                startActivity(I );
            }
        });

        ll_sentences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(EnglishTeluguActivity.this,TeluguSentenceActivity.class);
                startActivity(I );
            }
        });

        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(EnglishTeluguActivity.this,TeluguWordActivity.class);
                startActivity(I );
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push animation is started on the tapped arrow just before back handling
                // runs.
                view.startAnimation(objAnimation);
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so a new native ad request
        // is made each time the screen returns to the foreground.
        LoadAds();
    }

    private void LoadAds() {
        LoadNativeAd();
    }

    private void LoadNativeAd() {
        RelativeLayout ll_ads_bg           = (RelativeLayout) findViewById(R.id.ad_layout);
        FrameLayout native_frame_ad_layout = (FrameLayout) findViewById(R.id.native_ad_layout);
        // Inflated with no parent; the cast requires the root of layout_native_ad to be a
        // NativeAdView.
        NativeAdView native_ad_view        = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        // AdNetworkClass receives the frame that holds the ad, the surrounding ad_layout container
        // and the freshly inflated ad view.
        AdNetworkClass.ShowNativeAd(this,native_frame_ad_layout,ll_ads_bg,native_ad_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
        english_telugu_activity = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Raised before finishing, so code that reads EUGeneralHelper.is_show_open_ad sees it once
        // this screen is gone.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        // Passing 0 for both animations suppresses the exit transition for this finish.
        overridePendingTransition(0, 0);
    }
}
