package com.talverel.dev.telugu.speechtotext;

/**
 * App-wide settings and flags shared as static fields: the ad ids read at start-up, the ad show
 * flags, the store and product names, and the addresses of the key, count and translate server.
 */
public class EUGeneralHelper {

    // Filled from the native library in FireBaseInitializeApp.onCreate.
    public static String ad_mob_pub_id = "";
    public static String ad_mob_app_id = "";
    public static String ad_mob_banner_ad_id = "";
    public static String ad_mob_banner_rectangle_ad_id = "";
    public static String ad_mob_interstitial_ad_id = "";
    public static String ad_mob_native_ad_id = "";
    public static String ad_mob_open_ads_ad_id = "";

    public static boolean is_show_open_ad = true;
    public static boolean is_show_interstitial_ad = true;

    // RateApp and ShareApp add the package name to this store page prefix.
    public static String rate_url = "https://play.google.com/store/apps/details?id=";

    /**
     * A purchase of this product id is what turns ads off.
     */
    public static String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    // The translate server: one base address, on this machine, for the three endpoints below.
    public static String server_base_url = "http://localhost:8765";
    /**
     * These three are built once, when the class loads; assigning server_base_url later does not
     * change them.
     */
    public static String get_rapid_key_url = server_base_url + "/get_key";
    public static String rapid_count_register_url = server_base_url + "/count";
    public static String rapid_translator_base_url = server_base_url + "/translate";
    public static String rapid_header_host_key = "X-RapidAPI-Host";
    public static String rapid_header_api_key = "X-RapidAPI-Key";
    public static String rapid_host_value = "localhost";
}
