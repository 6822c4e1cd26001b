/*
 * Shows the English and Telugu pronunciation pages as two ViewPager tabs and routes the way out of
 * the screen through an interstitial ad. onResume builds a fresh ad manager, onBackPressed asks it
 * to show its ad, and both of its callbacks end in BackScreen, which finishes the activity; with
 * no manager yet the screen finishes at once.
 */
package com.talverel.dev.telugu.speechtotext;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talverel.dev.telugu.speechtotext.Adapter.ViewPagerAdapter;
import com.talverel.dev.telugu.speechtotext.Fragment.EnglishProFragment;
import com.talverel.dev.telugu.speechtotext.Fragment.TeluguProFragment;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;

/**
 * Hosts the English and Telugu pronunciation pages in a ViewPager.
 */
public class PronunciationActivity extends AppCompatActivity {

    ViewPager mViewPager;
    Animation objAnimation;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronunciation);

        objAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        mViewPager = findViewById(R.id.viewPager);
        // Page order follows the addFragment calls: English is page 0 and Telugu page 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new EnglishProFragment(), "English");
        adapter.addFragment(new TeluguProFragment(), "Telugu");
        mViewPager.setAdapter(adapter);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow plays its press animation and then takes the same path as the
                // system back key.
                v.startAnimation(objAnimation);
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made again on each resume, so every return to the screen starts a new ad load and drops
        // the old manager.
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

    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(PronunciationActivity.this);
        } else {
            BackScreen();
        }
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
