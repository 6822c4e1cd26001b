/*
 * Loads an interstitial ad as soon as it is constructed, if the ad gate allows, and lets the
 * screen's subclass decide what follows. ShowInterstitialAd shows a loaded ad once; the ad is
 * dropped after it closes or fails to show, so a second show with no new load goes straight to
 * onFailedInterstitialAd.
 */
package com.talverel.dev.telugu.speechtotext.appads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talverel.dev.telugu.speechtotext.EUGeneralHelper;

/**
 * Loads one interstitial for a screen when ads may be shown. ShowInterstitialAd shows it and calls
 * onSuccessInterstitialAd once it is closed, or calls onFailedInterstitialAd when none is ready.
 */
public abstract class MyInterstitialAdsManager {

    private InterstitialAd interstitial_ad;

    public MyInterstitialAdsManager(Activity activity) {
        if (AdNetworkClass.IsAdShowAllowed(activity)) {
            // The load finishes later through this callback; until then interstitial_ad is null
            // and a show falls through to the failure path.
            InterstitialAd.load(activity, EUGeneralHelper.ad_mob_interstitial_ad_id, AdNetworkClass.GetAdRequest(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitial_ad = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitial_ad = null;
                        }
                    });
        }
    }

    public void ShowInterstitialAd(Activity activity) {
        if (interstitial_ad == null) {
            onFailedInterstitialAd();
            return;
        }
        // The callback is attached before show so that dismissal or a show failure reaches one of
        // the subclass methods.
        interstitial_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitial_ad = null;
                onSuccessInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(LoadAdError error) {
                interstitial_ad = null;
                onFailedInterstitialAd();
            }
        });
        interstitial_ad.show(activity);
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();
}
