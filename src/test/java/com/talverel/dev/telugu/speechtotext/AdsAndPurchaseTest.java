/*
 * Robolectric tests of the ad rules against the real application object: whether ads count as
 * bought after billing replies, whether the install source counts as a store install, and how
 * banner, native and interstitial ads behave on real screens. Helpers change one condition at a
 * time, by rerunning the app start with a new installer, feeding purchase updates, or switching
 * the network off, and then build a fresh screen so its onCreate and onResume see the new state.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    /**
     * The app under test; Robolectric has already run its onCreate once when each test starts.
     */
    private final FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task waiting on the main looper, so work the app has posted finishes before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the installer, then runs the app's own start again, which saves the store-install check. */
    private void installedFrom(String installer) {
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), installer, installer);
        app.onCreate();
        idle();
    }

    private void purchaseUpdate(int code, String purchaseJson) throws Exception {
        // Wraps the response code in a BillingResult and, when JSON is given, one Purchase signed
        // "sig"; a null JSON sends a null purchase list.
        app.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(),
                purchaseJson == null ? null : List.of(new Purchase(purchaseJson, "sig")));
    }

    private ViewGroup bannerOfNewSentenceScreen() {
        // setup drives the new screen through create, start and resume, so its ad layout reflects
        // the current rules.
        Activity screen = Robolectric.buildActivity(TeluguSentenceActivity.class).setup().get();
        return screen.findViewById(R.id.ad_layout);
    }

    private static void assertBanner(ViewGroup adLayout) {
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(1, adLayout.getChildCount());
        // The banner's unit id must be the one the app read at start.
        assertEquals("standin-banner-id", ((AdView) adLayout.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void appStartsUnboughtAndPurchaseUpdatesSetRemoveAds() throws Exception {
        idle();
        assertFalse(FireBaseInitializeApp.IsAdPurchased());
        // Cancelled and empty OK replies must not change the bought state.
        purchaseUpdate(BillingResponseCode.USER_CANCELED, null);
        purchaseUpdate(BillingResponseCode.OK, null);
        // A pending remove-ads purchase, and a bought other product, leave ads on.
        purchaseUpdate(BillingResponseCode.OK, "{\"productIds\":[\"remove_ads\"],\"purchaseState\":4,\"purchaseToken\":\"p\"}");
        purchaseUpdate(BillingResponseCode.OK, "{\"productIds\":[\"coins\"],\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"c\"}");
        idle();
        assertFalse(FireBaseInitializeApp.IsAdPurchased());

        purchaseUpdate(BillingResponseCode.OK, "{\"productIds\":[\"remove_ads\"],\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"r\"}");
        // An acknowledged remove_ads purchase in the bought state turns ads off at once, without
        // idling.
        assertTrue(FireBaseInitializeApp.IsAdPurchased());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        // With the saved REMOVE_ADS value reset, an already-owned reply with no purchases still
        // marks ads as bought.
        purchaseUpdate(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        assertTrue(FireBaseInitializeApp.IsAdPurchased());
    }

    @Test
    public void onlyStoreInstallersCountAsStoreInstall() {
        // The test machine starts with no installer, which counts as neither.
        assertFalse(FireBaseInitializeApp.isInstalledVia(app));
        assertFalse(FireBaseInitializeApp.IsGooglePlayUser());
        installedFrom("com.android.vending");
        assertTrue(FireBaseInitializeApp.isInstalledVia(app));
        assertTrue(FireBaseInitializeApp.IsGooglePlayUser());
        installedFrom("COM.AMAZON.VENEZIA");
        // An installer name in upper case is accepted too.
        assertTrue(FireBaseInitializeApp.isInstalledVia(app));
        installedFrom("com.example.filemanager");
        assertFalse(FireBaseInitializeApp.isInstalledVia(app));
        assertFalse(FireBaseInitializeApp.IsGooglePlayUser());
    }

    @Test
    public void bannerShowsOnlyOnlineUnboughtAndFromStore() throws Exception {
        idle();
        // Not a store install: hidden.
        assertEquals(View.GONE, bannerOfNewSentenceScreen().getVisibility());

        installedFrom("com.android.vending");
        ActivityController<TeluguSentenceActivity> controller = Robolectric.buildActivity(TeluguSentenceActivity.class).setup();
        ViewGroup adLayout = controller.get().findViewById(R.id.ad_layout);
        assertBanner(adLayout);
        // Each resume replaces the banner rather than adding another.
        controller.pause().resume();
        assertBanner(adLayout);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app reports offline and the banner is hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, bannerOfNewSentenceScreen().getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        assertBanner(bannerOfNewSentenceScreen());
        purchaseUpdate(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        // Ads bought through an already-owned reply hide the banner on the next screen built.
        assertEquals(View.GONE, bannerOfNewSentenceScreen().getVisibility());
    }

    @Test
    public void nativeAdShowsPausesAndGoesWithTheLearnScreen() {
        idle();
        Activity hidden = Robolectric.buildActivity(EnglishTeluguActivity.class).setup().get();
        // Before a store install the learn screen hides its native ad container.
        assertEquals(View.GONE, hidden.findViewById(R.id.ad_layout).getVisibility());

        installedFrom("com.android.vending");
        ActivityController<EnglishTeluguActivity> controller = Robolectric.buildActivity(EnglishTeluguActivity.class).setup();
        ViewGroup frame = controller.get().findViewById(R.id.native_ad_layout);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ad_layout).getVisibility());
        assertEquals(1, frame.getChildCount());
        View first = frame.getChildAt(0);
        assertTrue(first instanceof NativeAdView);

        controller.pause();
        // Pausing only hides the native view; it stays in the frame.
        assertEquals(View.INVISIBLE, first.getVisibility());
        // Back on screen a fresh native view replaces the paused one.
        controller.resume();
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        assertFalse(first == frame.getChildAt(0));

        controller.pause().stop().destroy();
        // Destroying the screen removes the native view from its frame.
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void backLeavesScreenWhenNoInterstitialIsReady() {
        idle();
        installedFrom("com.android.vending");
        VoiceToTextActivity screen = Robolectric.buildActivity(VoiceToTextActivity.class).setup().get();
        EUGeneralHelper.is_show_interstitial_ad = false;
        // Clearing the flag beforehand makes its later value the evidence of which callback ran.
        assertTrue(screen.findViewById(R.id.img_back).performClick());
        idle();
        // The screen's onFailedInterstitialAd ran and the screen finished.
        assertTrue(EUGeneralHelper.is_show_interstitial_ad);
        assertTrue(screen.isFinishing());

        int[] calls = new int[2];
        MyInterstitialAdsManager manager = new MyInterstitialAdsManager(screen) {
            @Override public void onSuccessInterstitialAd() { calls[0]++; }
            @Override public void onFailedInterstitialAd() { calls[1]++; }
        };
        // Show comes right after construction, before any load could complete, so the manager
        // calls the failure method once and never the success one.
        manager.ShowInterstitialAd(screen);
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }
}
