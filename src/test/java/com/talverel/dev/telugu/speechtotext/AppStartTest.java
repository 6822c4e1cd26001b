/*
 * One Robolectric start-up test: it checks the ad ids the app read at start, that billing reports
 * no purchase, that the launcher entry is MainActivity, and that each home button starts its
 * screen, which is then itself built from the received intent.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndHomeOpensEveryScreen() {
        FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();
        // onCreate read the seven ad values from the native library.
        assertEquals("standin-banner-id", EUGeneralHelper.ad_mob_banner_ad_id);
        assertEquals("standin-open-ad-id", EUGeneralHelper.ad_mob_open_ads_ad_id);
        // Lets start-up work posted to the main looper finish before the purchase check.
        shadowOf(Looper.getMainLooper()).idle();
        // With no store on the machine the billing check answers unpaid.
        assertFalse(FireBaseInitializeApp.IsAdPurchased());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match must be the home screen.
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);

        // Started with the launcher intent, as the system would.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Buttons and screens are paired by index, so both arrays must keep the same order.
        int[] buttons = {R.id.main_btn_voice_to_text, R.id.main_btn_translator, R.id.main_btn_learn,
                R.id.main_btn_favourite, R.id.main_btn_pronunciation};
        Class<?>[] screens = {VoiceToTextActivity.class, TranslatorActivity.class, EnglishTeluguActivity.class,
                FavouriteActivity.class, PronunciationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(home.findViewById(buttons[i]).performClick());
            // Takes the intent out of the started queue, so each loop pass sees only its own
            // click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The screen itself starts from that intent.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }
}
