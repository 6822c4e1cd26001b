// Stand-in for Google Mobile Ads (not served here; no ad is ever served): what a full-screen ad
// reports when it closes or cannot show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(LoadAdError error) {
    }
}
