/*
 * Runs once per process as the application object, before any activity starts. It reads the ad
 * unit identifiers from a native library into EUGeneralHelper, records whether the app was
 * installed by one of six listed store installers, and starts a billing connection that checks
 * whether the remove-ads product is owned. Both results are stored through FastSave under
 * "GOOGLE_PLAY_STORE_USERS_ONLY" and "REMOVE_ADS", and the static IsGooglePlayUser and
 * IsAdPurchased read them back for the rest of the app. Because the billing query is asynchronous,
 * an early IsAdPurchased call returns the value saved on an earlier run, or false if nothing has
 * been saved yet. Purchases completed later arrive through onPurchasesUpdated, which acknowledges
 * them and updates the same flag.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication implements PurchasesUpdatedListener {

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned in onCreate and holds the application instance statically.
     */
    private static FireBaseInitializeApp fire_base_app;

    /**
     * Created once in CheckInAppPurchase and reused by InAppPurchaseHandle for acknowledgements,
     * so acknowledging depends on onCreate having built it first.
     */
    private static BillingClient mBillingClient;

    /**
     * Installer package names that isInstalledVia compares case-insensitively; an install by any
     * one of these six counts as a store install.
     */
    private static String google_play_store_package = "com.android.vending";
    private static String samsung_store_package     = "com.sec.android.app.samsungapps";
    private static String amazon_store_package      = "com.amazon.venezia";
    private static String xiomi_store_package       = "com.xiaomi.market";
    private static String oppo_store_package        = "com.oppo.market";
    private static String vivo_store_package        = "com.vivo.appstore";

    /**
     * Implemented in the native-lib library loaded by the static block below, which must run
     * before the first call.
     */
    public native String StringADMobCode();

    private static boolean is_ad_purchased = false;
    private static boolean is_google_user  = false;

    static {
        // Runs when the class is initialised, before onCreate can call StringADMobCode.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fire_base_app = this;
        // FastSave has to be initialised here, before any flag below is saved or read.
        FastSave.init(getApplicationContext());

        // The native string must hold at least seven fields separated by "::"; with fewer fields,
        // the indexing below throws ArrayIndexOutOfBoundsException during application start.
        // Fields 0 to 6 map in order onto the publisher, app, banner, rectangle banner,
        // interstitial, native and app-open ids.
        String[] mAdKeys = StringADMobCode().split("::");
        EUGeneralHelper.ad_mob_pub_id = mAdKeys[0];
        EUGeneralHelper.ad_mob_app_id = mAdKeys[1];
        EUGeneralHelper.ad_mob_banner_ad_id = mAdKeys[2];
        EUGeneralHelper.ad_mob_banner_rectangle_ad_id = mAdKeys[3];
        EUGeneralHelper.ad_mob_interstitial_ad_id = mAdKeys[4];
        EUGeneralHelper.ad_mob_native_ad_id = mAdKeys[5];
        EUGeneralHelper.ad_mob_open_ads_ad_id = mAdKeys[6];

        try {
            // This local shadows the static field of the same name, so only the saved preference
            // changes here; the field is refreshed when IsGooglePlayUser is called.
            boolean is_google_user = isInstalledViaGooglePlay(getApplicationContext());
            FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", is_google_user);
        } catch (Exception e) {
            e.printStackTrace();
            // If the installer check throws, the user is treated as a store user and true is
            // saved.
            FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        }

        CheckInAppPurchase();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static boolean isInstalledViaGooglePlay(Context context) {
        return isInstalledVia(context);
    }

    public static boolean isInstalledVia(Context context) {
        // A null installer returns false. The empty string returned after a lookup failure also
        // matches no entry and returns false.
        String value = getInstallerPackageName(context);
        if (value == null)
            return false;
        else
            return value.equalsIgnoreCase(google_play_store_package) || value.equalsIgnoreCase(samsung_store_package) ||
                    value.equalsIgnoreCase(amazon_store_package) || value.equalsIgnoreCase(xiomi_store_package) || value.equalsIgnoreCase(oppo_store_package)
                    || value.equalsIgnoreCase(vivo_store_package);
    }

    private static String getInstallerPackageName(Context context) {
        try {
            String mainPackage = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // From API level 30 (R), getInstallSourceInfo is used. On older versions, or when it
            // returns null, the method falls back to getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo location_pkg = pm.getInstallSourceInfo(mainPackage);
                if(location_pkg != null) {
                    return location_pkg.getInstallingPackageName();
                }

            }
            return pm.getInstallerPackageName(mainPackage);
        } catch (PackageManager.NameNotFoundException exception) {
            // Only NameNotFoundException is caught here; the empty string makes isInstalledVia
            // return false.
            return "";
        }
    }


    public static boolean IsGooglePlayUser() {
        // Reads the flag saved in onCreate, defaults to false if nothing was saved, and caches the
        // result in the static field.
        is_google_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false);
        Log.e("InitializeApp", "Is Google User :- " + is_google_user);
        return is_google_user;
    }

    private void CheckInAppPurchase() {

        // Enables pending purchases for one-time products, which BillingClient's builder requires
        // before build.
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();

        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(params)
                .setListener(this)
                .build();

        // The purchase query is issued from the setup callback whatever its result code.
        // Exceptions thrown while building or sending the query are caught and printed.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult p0) {

                try {

                    QueryPurchasesParams queryPurchases = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();

                    mBillingClient.queryPurchasesAsync(queryPurchases, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult p0, @NonNull List<Purchase> p1) {
                            // Scans the owned in-app purchases. The first purchase that is in the
                            // PURCHASED state and lists REMOVE_ADS_PRODUCT_ID ends the loop;
                            // pending purchases do not count.
                            boolean is_remove_ads_owned = false;
                            for (Purchase purchase : p1) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                        && purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                                    is_remove_ads_owned = true;
                                    break;
                                }
                            }
                            // The flag is overwritten on every launch, so a product the query no
                            // longer returns clears it again; an empty list saves false.
                            if(is_remove_ads_owned) {
                                FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                                Log.e("InitializeApp", "Ads Purchased.....");
                            } else {
                                FastSave.getInstance().saveBoolean("REMOVE_ADS",false);
                                Log.e("InitializeApp", "Ads Not Purchased.....");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public static boolean IsAdPurchased() {
        // Returns the last saved REMOVE_ADS value, or false if none was saved.
        is_ad_purchased = FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        Log.e("InitializeApp", "Ads Purchased :- " + is_ad_purchased);
        return is_ad_purchased;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        // Each returned purchase goes through InAppPurchaseHandle. A cancellation changes nothing,
        // and ITEM_ALREADY_OWNED sets the remove-ads flag directly without looking at which
        // product is owned.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {
                InAppPurchaseHandle(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
            Log.e("InitializeApp", "Ads Purchased.....");
        }
    }

    private void InAppPurchaseHandle(Purchase purchase) {
        // Purchases in any other state, such as pending, are ignored here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                    Log.e("result",result.getResponseCode() +"::"+result.getDebugMessage());
                    // Response code 0 equals BillingResponseCode.OK. On success, REMOVE_ADS is
                    // saved as true for any acknowledged purchase.
                    if (result.getResponseCode() == 0) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                    }
                }
            };

            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // A purchase not yet acknowledged is acknowledged first, and the flag is set only
                // from the listener once that succeeds.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            } else {
                // An already acknowledged purchase sets the flag only if it includes the
                // remove-ads product.
                if(purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                }
            }
        }
    }

}
