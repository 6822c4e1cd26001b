/*
 * Decides whether ads may show and places banner and native ads into a screen's layouts.
 * IsAdShowAllowed is the gate both Show methods check first; when it fails the outer ad layout is
 * hidden and nothing is loaded. GetAdRequest builds the request also used by the interstitial
 * manager. One native ad view is held in a static field, so showing a new one destroys the last,
 * PauseNativeAd only hides it, and DestroyNativeAd detaches and releases it.
 */
package com.talverel.dev.telugu.speechtotext.appads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talverel.dev.telugu.speechtotext.EUGeneralClass;
import com.talverel.dev.telugu.speechtotext.EUGeneralHelper;
import com.talverel.dev.telugu.speechtotext.FireBaseInitializeApp;

/**
 * Banner and native ads for every screen. No ad is shown when ads are bought, when the device is
 * offline, or when the app was not installed from a store; the ad container is hidden then.
 */
public class AdNetworkClass {

    /**
     * The native ad view now on screen, shared across activities; null when none is shown or after
     * DestroyNativeAd.
     */
    private static NativeAdView native_ad_view;

    static boolean IsAdShowAllowed(Context context) {
        // Checks run in order and stop at the first false: bought ads, then network, then store
        // install.
        return !FireBaseInitializeApp.IsAdPurchased()
                && EUGeneralClass.isOnline(context)
                && FireBaseInitializeApp.IsGooglePlayUser();
    }

    /**
     * "npa" = "1" asks for non-personalized ads when that setting is on.
     */
    static AdRequest GetAdRequest() {
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return new AdRequest.Builder().build();
    }

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        if (!IsAdShowAllowed(activity)) {
            ad_layout.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        // The banner height is chosen for the current orientation from the screen width in dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                activity.getResources().getConfiguration().screenWidthDp));
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        adView.loadAd(GetAdRequest());
        // The screens call this on every resume, so the earlier banner is replaced, not stacked.
        ad_layout.removeAllViews();
        ad_layout.addView(adView);
        ad_layout.setVisibility(View.VISIBLE);
    }

    public static void ShowNativeAd(Activity activity, FrameLayout native_frame_ad_layout, RelativeLayout ad_layout, NativeAdView ad_view) {
        if (!IsAdShowAllowed(activity)) {
            ad_layout.setVisibility(View.GONE);
            return;
        }
        // Releases the previous native view before keeping the new one, so a resumed screen does
        // not end up holding two.
        DestroyNativeAd();
        native_ad_view = ad_view;
        // ad_view must not already have a parent, or addView throws IllegalStateException.
        native_frame_ad_layout.removeAllViews();
        native_frame_ad_layout.addView(ad_view);
        ad_layout.setVisibility(View.VISIBLE);
    }

    public static void PauseNativeAd() {
        if (native_ad_view != null) {
            native_ad_view.setVisibility(View.INVISIBLE);
        }
    }

    public static void DestroyNativeAd() {
        if (native_ad_view != null) {
            if (native_ad_view.getParent() instanceof ViewGroup) {
                ((ViewGroup) native_ad_view.getParent()).removeView(native_ad_view);
            }
            native_ad_view.destroy();
            native_ad_view = null;
        }
    }
}
