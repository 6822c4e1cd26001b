/*
 * Presents three swipeable Telugu alphabet pages (vowels, consonants and a mixed set) in a
 * ViewPager under a row of three tab-like labels. Scrolling the pager drives SetCategory, which
 * highlights the label for the page index, so the page order built in setupViewPager must match
 * the indices SetCategory checks. Every resume requests a banner and builds a fresh interstitial
 * manager. Back presses go through that manager. The screen finishes in BackScreen, either after
 * the ad closes or when it fails, and each time it raises the shared open-ad flag.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talverel.dev.telugu.speechtotext.Adapter.ViewPagerAdapter;
import com.talverel.dev.telugu.speechtotext.Fragment.TeluguConsonantsFragment;
import com.talverel.dev.telugu.speechtotext.Fragment.TeluguMixFragment;
import com.talverel.dev.telugu.speechtotext.Fragment.TeluguVowelsFragment;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;

public class TeluguAlphabetsActivity extends AppCompatActivity {

    LinearLayout ll_alphabets, ll_consonant, ll_mix;
    TextView txt_alphabets, txt_consonant, txt_mix;
    ImageView img_back;

    Animation objAnimation;

    /**
     * Points at the live instance from onCreate until onDestroy sets it back to null.
     */
    public static Activity telugu_alphabets_activity;

    ViewPager mViewPager;
    MyInterstitialAdsManager interstitialAdManager;

    TeluguVowelsFragment vowels;
    TeluguConsonantsFragment consonants;
    TeluguMixFragment mix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telugu_alphabets);

        objAnimation = AnimationUtils.loadAnimation(TeluguAlphabetsActivity.this, R.anim.view_push);

        telugu_alphabets_activity = this;

        mViewPager = findViewById(R.id.viewPager);
        img_back = findViewById(R.id.img_back);
        ll_alphabets = findViewById(R.id.ll_alphabets);
        ll_consonant = findViewById(R.id.ll_consonant);
        ll_mix = findViewById(R.id.ll_mix);
        txt_alphabets = findViewById(R.id.txt_alphabets);
        txt_consonant = findViewById(R.id.txt_consonant);
        txt_mix = findViewById(R.id.txt_mix);
        /*---- Set ViewPager ----*/
        // A limit of 3 keeps the other two pages alive beside the visible one, so no fragment is
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left edge of the visible area, so during a swipe
                // from page 0 toward page 1 the first label stays highlighted until page 1 fills
                // the screen.
                SetCategory(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Re-selects the page with smooth scrolling off, so the pager snaps straight to
                // it.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation starts before onBackPressed, which may show an ad or finish
                // the screen.
                v.startAnimation(objAnimation);
                onBackPressed();
            }
        });
    }

    /**
     * Highlights one of the three labels by page index: 0 for the vowels page, 1 for consonants,
     * and the default branch for 2 or any other index. For example, position 1 gives ll_consonant
     * the select_bg background and text_color text, while the other two labels get unselect_bg and
     * white.
     */
    private void SetCategory(int position) {

        switch (position) {
            case 0:
                ll_alphabets.setBackgroundResource(R.drawable.select_bg);
                ll_consonant.setBackgroundResource(R.drawable.unselect_bg);
                ll_mix.setBackgroundResource(R.drawable.unselect_bg);

                txt_alphabets.setTextColor(getResources().getColor(R.color.text_color));
                txt_consonant.setTextColor(getResources().getColor(R.color.white));
                txt_mix.setTextColor(getResources().getColor(R.color.white));

                break;
            case 1:
                ll_alphabets.setBackgroundResource(R.drawable.unselect_bg);
                ll_consonant.setBackgroundResource(R.drawable.select_bg);
                ll_mix.setBackgroundResource(R.drawable.unselect_bg);

                txt_alphabets.setTextColor(getResources().getColor(R.color.white));
                txt_consonant.setTextColor(getResources().getColor(R.color.text_color));
                txt_mix.setTextColor(getResources().getColor(R.color.white));

                break;
            default:
                ll_alphabets.setBackgroundResource(R.drawable.unselect_bg);
                ll_consonant.setBackgroundResource(R.drawable.unselect_bg);
                ll_mix.setBackgroundResource(R.drawable.select_bg);

                txt_alphabets.setTextColor(getResources().getColor(R.color.white));
                txt_consonant.setTextColor(getResources().getColor(R.color.white));
                txt_mix.setTextColor(getResources().getColor(R.color.text_color));

                break;
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        vowels = new TeluguVowelsFragment();
        consonants = new TeluguConsonantsFragment();
        mix = new TeluguMixFragment();

        // Insertion order fixes the page indices (vowels 0, consonants 1, mix 2) and matches the
        // cases in SetCategory.
        adapter.addFragment(vowels, "Alphabets");
        adapter.addFragment(consonants, "Consonants");
        adapter.addFragment(mix, "Mix later");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests a new banner and replaces the
        // interstitial manager.
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(TeluguAlphabetsActivity.this,
                (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * A shown ad leads back to BackScreen once it is closed; with no ad BackScreen runs at once.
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
     * With a manager present, the ad is asked for and the screen closes through BackScreen from
     * the ad's callbacks.
     */
    @Override
    public void onBackPressed() {
        // The manager is null only until the first onResume has run.
        if (interstitialAdManager != null) {
            // super.onBackPressed is not called here, so the screen finishes only when BackScreen
            // runs, from a callback or from the else branch.
            interstitialAdManager.ShowInterstitialAd(TeluguAlphabetsActivity.this);
        } else {
            BackScreen();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        telugu_alphabets_activity = null;
    }

    /**
     * Raises EUGeneralHelper.is_show_open_ad before finishing, and passes 0, 0 so the exit runs
     * with no animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        TeluguAlphabetsActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
