// Stand-in for Google Mobile Ads (not served here; no ad is ever served): the native ad frame the
// app inflates from layout_native_ad and shows as it is.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        removeAllViews();
    }
}
