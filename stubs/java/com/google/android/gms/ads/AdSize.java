// Stand-in for Google Mobile Ads (not served here; no ad is ever served): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked and, as the real one, about a sixth as high (50-90 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
