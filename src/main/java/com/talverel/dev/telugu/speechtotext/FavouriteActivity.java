/*
 * Hosts four favourite lists (voice-to-text, translator, words, sentences) as pages of a
 * ViewPager, and keeps a row of four header panels styled to match the current page.
 * setupViewPager fixes the page order, and SetCategory relies on that same index order, 0 to 3, to
 * choose which panel gets the selected background and text colour. A banner ad and a new
 * interstitial manager are set up on each resume. Back handling goes through the interstitial
 * manager: the screen finishes only from BackScreen, which is called directly when no manager
 * exists, or otherwise from the manager's success and failure callbacks.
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

import com.google.android.material.tabs.TabLayout;
import com.talverel.dev.telugu.speechtotext.Adapter.ViewPagerAdapter;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteSentencesFragment;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteTranslator;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteVoiceToText;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteWordsFragment;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;

public class FavouriteActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Static reference to the latest instance; onDestroy clears it.
     */
    public static Activity favourite_activity;

    LinearLayout ll_voicetotext,ll_translator,ll_word,ll_sentences;
    ImageView img_back;
    ViewPager viewPager;

    Animation push_animation;

    FavouriteVoiceToText mVoicetotext;
    FavouriteTranslator mTranslator;
    FavouriteWordsFragment mWordFragment;
    FavouriteSentencesFragment mSentenceFragment;

    TextView txt_voicetotext,txt_translator,txt_word,txt_sentence;

    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // Static reference set on create and cleared in onDestroy.
        favourite_activity = this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        img_back = findViewById(R.id.img_back);
        viewPager = findViewById(R.id.favourite_view_pager);

        ll_voicetotext = findViewById(R.id.ll_voicetotext);
        ll_translator  = findViewById(R.id.ll_translator);
        ll_word        = findViewById(R.id.ll_word);
        ll_sentences   = findViewById(R.id.ll_sentences);

        txt_voicetotext = findViewById(R.id.txt_voicetotext);
        txt_translator  = findViewById(R.id.txt_translator);
        txt_word        = findViewById(R.id.txt_word);
        txt_sentence    = findViewById(R.id.txt_sentence);

        // With four pages, a limit of 4 keeps every page's fragment alive beside the current one,
        // so switching pages does not recreate the favourite lists.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the index of the leftmost visible page while a swipe is
                // in progress, so the header highlight follows the drag. For example, while
                // dragging from page 1 toward page 2 the position stays 1 and the translator panel
                // stays selected until page 2 settles at position 2.
                SetCategory(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps to the selected page without a smooth-scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });
    }

    /**
     * Each branch gives exactly one panel the select_bg background and text_color text, and resets
     * the other three to unselect_bg with white text. Any position outside 0 to 3 leaves the
     * current styling untouched. The indices must match the order of the addFragment calls in
     * setupViewPager.
     */
    private void SetCategory(int position) {

        if(position == 0) {

            ll_voicetotext.setBackgroundResource(R.drawable.select_bg);
            ll_translator.setBackgroundResource(R.drawable.unselect_bg);
            ll_word.setBackgroundResource(R.drawable.unselect_bg);
            ll_sentences.setBackgroundResource(R.drawable.unselect_bg);

            txt_voicetotext.setTextColor(getResources().getColor(R.color.text_color));
            txt_translator.setTextColor(getResources().getColor(R.color.white));
            txt_word.setTextColor(getResources().getColor(R.color.white));
            txt_sentence.setTextColor(getResources().getColor(R.color.white));
        }
        else if(position == 1) {

            ll_voicetotext.setBackgroundResource(R.drawable.unselect_bg);
            ll_translator.setBackgroundResource(R.drawable.select_bg);
            ll_word.setBackgroundResource(R.drawable.unselect_bg);
            ll_sentences.setBackgroundResource(R.drawable.unselect_bg);

            txt_voicetotext.setTextColor(getResources().getColor(R.color.white));
            txt_translator.setTextColor(getResources().getColor(R.color.text_color));
            txt_word.setTextColor(getResources().getColor(R.color.white));
            txt_sentence.setTextColor(getResources().getColor(R.color.white));

        }
        else if(position == 2) {

            ll_voicetotext.setBackgroundResource(R.drawable.unselect_bg);
            ll_translator.setBackgroundResource(R.drawable.unselect_bg);
            ll_word.setBackgroundResource(R.drawable.select_bg);
            ll_sentences.setBackgroundResource(R.drawable.unselect_bg);

            txt_voicetotext.setTextColor(getResources().getColor(R.color.white));
            txt_translator.setTextColor(getResources().getColor(R.color.white));
            txt_word.setTextColor(getResources().getColor(R.color.text_color));
            txt_sentence.setTextColor(getResources().getColor(R.color.white));
        }
        else if(position == 3) {

            ll_voicetotext.setBackgroundResource(R.drawable.unselect_bg);
            ll_translator.setBackgroundResource(R.drawable.unselect_bg);
            ll_word.setBackgroundResource(R.drawable.unselect_bg);
            ll_sentences.setBackgroundResource(R.drawable.select_bg);

            txt_voicetotext.setTextColor(getResources().getColor(R.color.white));
            txt_translator.setTextColor(getResources().getColor(R.color.white));
            txt_word.setTextColor(getResources().getColor(R.color.white));
            txt_sentence.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab's index, which maps onto the same page order 0 to 3. The
        // pager's scroll callback then restyles the header panels.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setupViewPager(ViewPager viewPager) {

        // The adapter hosts the four pages through the activity's support fragment manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mVoicetotext        = new FavouriteVoiceToText();
        mTranslator         = new FavouriteTranslator();
        mWordFragment       = new FavouriteWordsFragment();
        mSentenceFragment   = new FavouriteSentencesFragment();

        // The order of these calls sets the page indices: Voice 0, Translator 1, Word 2, Sentences
        // 3. SetCategory depends on this order.
        adapter.addFragment(mVoicetotext,        "Voice");
        adapter.addFragment(mTranslator,         "Translator");
        adapter.addFragment(mWordFragment,       "Word");
        adapter.addFragment(mSentenceFragment,   "Sentences");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the banner is shown again and interstitialAdManager is
        // replaced by a new instance each time the screen returns.
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ll_ads_bg = (RelativeLayout) findViewById(R.id.ad_layout);
        // ad_layout is the container that AdNetworkClass fills with the banner.
        AdNetworkClass.ShowBannerAd(this,ll_ads_bg);
    }

    private void LoadInterstitialAd() {
        // BackScreen finishes the activity once the ad is closed, or at once when there is no ad.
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

        // The field is assigned in onResume, so after the first resume this branch is taken and
        // the manager's callbacks decide when BackScreen runs. super.onBackPressed is not called,
        // so the activity finishes only through BackScreen.
        if(interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        // The screen stays while an ad is shown; the manager's callbacks close it through
        // BackScreen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not point at a destroyed activity.
        favourite_activity = null;
    }

    private void BackScreen() {
        // Sets the shared open-ad flag before finishing, the same step EnglishTeluguActivity takes
        // when it is left.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
