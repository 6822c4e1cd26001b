// Stand-in for Google Mobile Ads (not served here; no ad is ever served): why a load failed.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
