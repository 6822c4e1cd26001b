// Stand-in for Google Mobile Ads (not served here): no ad is ever served, so every load reports
// that no ad is available and no InterstitialAd is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Reports before load returns, unlike the real asynchronous load.
        callback.onAdFailedToLoad(new LoadAdError("No ad to show for " + adUnitId + ": the ad service is stood in"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
