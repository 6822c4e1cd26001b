// Stand-in for Google Mobile Ads (not served here; no ad is ever served): only the class that
// AdRequest.Builder.addNetworkExtrasBundle is keyed by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
