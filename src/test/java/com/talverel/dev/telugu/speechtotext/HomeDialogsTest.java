/*
 * Robolectric tests for MainActivity's rate, share and back-press flows. Each test builds a fresh
 * resumed activity and triggers a flow with a click or onBackPressed. It then inspects the latest
 * dialog shown and the shadow's queue of started intents. The store link is always
 * EUGeneralHelper.rate_url followed by the package name.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog clickForDialog(MainActivity home, int id) {
        assertTrue(home.findViewById(id).performClick());
        // Idling the main looper runs any posted work, so the dialog is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void rateOpensDialogThatSendsToStorePageOrCancels() {
        MainActivity home = home();
        String store = EUGeneralHelper.rate_url + home.getPackageName();
        Dialog rate = clickForDialog(home, R.id.main_btn_rate);
        assertEquals("Rate Our App", ((TextView) rate.findViewById(R.id.dialog_rate_txt_header)).getText().toString());
        rate.findViewById(R.id.dialog_rate_btn_continue).performClick();
        // Continue starts an ACTION_VIEW on the store link and closes the dialog; this call also
        // consumes that intent from the queue.
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse(store), market.getData());
        assertFalse(rate.isShowing());

        rate = clickForDialog(home, R.id.main_btn_rate);
        rate.findViewById(R.id.dialog_rate_btn_cancel).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsAppNameAndStoreLinkThroughChooser() {
        MainActivity home = home();
        assertTrue(home.findViewById(R.id.main_btn_share).performClick());
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, and the real ACTION_SEND intent is nested in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // contains is used so only the app name and link are checked; the text is passed as the
        // message so a failure shows it.
        assertTrue(text, text.contains(home.getString(R.string.app_name)));
        assertTrue(text, text.contains(EUGeneralHelper.rate_url + home.getPackageName()));
    }

    @Test
    public void backShowsExitDialogAndCancelKeepsApp() {
        MainActivity home = home();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Exit", ((TextView) exit.findViewById(R.id.dialog_exit_txt_continue)).getText().toString());
        // Exit ends the JVM (System.exit), so only Cancel is pressed.
        exit.findViewById(R.id.dialog_exit_rel_cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(home.isFinishing());
    }
}
