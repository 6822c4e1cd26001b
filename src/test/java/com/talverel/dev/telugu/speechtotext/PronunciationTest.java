/*
 * Robolectric tests for the pronunciation screen, opened from the intent the home screen's
 * Pronunciation button really starts. Each test fills one of two pages, presses Speak and then
 * completes the engine's start-up by hand through its shadow, because speaking only happens once
 * onInit runs. The tests check the spoken text, the language, shutdown of the previous engine on
 * each new Speak and on destroy, Reset, and the toast shown for empty text. Every helper idles the
 * main looper after acting, so work posted by clicks has run before anything is asserted.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {

    /**
     * Kept as the controller, not just the activity, so a test can later drive pause, stop and
     * destroy and then check that the last engine was shut down.
     */
    ActivityController<PronunciationActivity> screen;

    /** Opens the screen the way the home screen's Pronunciation entry does. */
    private PronunciationActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_pronunciation).performClick();
        // The intent the click actually started, so the screen gets whatever extras the home
        // screen supplies.
        Intent next = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(PronunciationActivity.class, next).setup();
        idle();
        return screen.get();
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, work posted by a click would not
        // have happened yet when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so a lost listener fails
        // the test here instead of as a puzzling mismatch later.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** The engine the last Speak built, after it reports that it came up. */
    private static ShadowTextToSpeech spoken() {
        // The shadow never reports initialisation on its own; calling onInit with SUCCESS is what
        // lets the activity set its language and speak.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        return tts;
    }

    @Test
    public void englishPageSpeaksTextInEnglishAndResets() {
        // Registered before the screen opens, so the shadow accepts English when the activity sets
        // the language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        PronunciationActivity a = open();
        EditText text = a.findViewById(R.id.Englishprouncetxt);
        text.setText("good morning");
        click(a, R.id.Englishpronouncebtn);
        ShadowTextToSpeech tts = spoken();
        assertEquals("good morning", tts.getLastSpokenText());
        assertEquals("en", tts.getCurrentLanguage().getLanguage());
        // Speaking again shuts the earlier engine down.
        click(a, R.id.Englishpronouncebtn);
        assertTrue(tts.isShutdown());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(shadowOf(engine).isShutdown());

        click(a, R.id.resetbtnenglish);
        assertEquals("", text.getText().toString());
        // Speak with no text builds no engine and says so.
        click(a, R.id.Englishpronouncebtn);
        assertEquals("No Text for Pronunciation!", ShadowToast.getTextOfLatestToast());
        // A count of 1 shows this empty-text press produced the only toast in this test.
        assertEquals(1, ShadowToast.shownToastCount());
        // The same instance as before shows that the empty press built no new engine.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Leaving the screen shuts the last engine down.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void teluguPageKeyboardTypesAndSpeaksInTelugu() {
        PronunciationActivity a = open();
        EditText text = a.findViewById(R.id.Hindiprouncetxt);
        KeyboardView kv = a.findViewById(R.id.telugu_keyboard_view);
        assertEquals(View.GONE, kv.getVisibility());
        long t = System.currentTimeMillis();
        // An ACTION_UP inside the field is the touch that brings up the Telugu keyboard in place
        // of the system one.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(View.VISIBLE, kv.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.telugu_keyboard_layout).getVisibility());

        KeyboardView.OnKeyboardActionListener keys = VoiceToTextTest.listener(kv);
        // Text of the first key on the starting layout, captured so it can be compared with the
        // first key after a layout switch.
        CharSequence ka = kv.getKeyboard().getKeys().get(0).text;
        keys.onText(ka);
        keys.onText(ka);
        // Trace: ka typed twice gives "kaka"; code 67 deletes one, leaving "ka"; -108 then
        // switches layouts, so the first key's text changes.
        keys.onKey(67, new int[]{67});
        keys.onKey(-108, new int[]{-108});
        CharSequence other = kv.getKeyboard().getKeys().get(0).text;
        assertNotSame(ka, other);
        keys.onText(other);
        assertEquals("" + ka + other, text.getText().toString());
        // Code 66 inserts a line break, which later becomes part of the spoken text.
        keys.onKey(66, new int[]{66});
        assertEquals("" + ka + other + "\n", text.getText().toString());
        // Code -109 switches back, so the first key again carries ka.
        keys.onKey(-109, new int[]{-109});
        assertEquals(ka, kv.getKeyboard().getKeys().get(0).text);

        // With no Telugu voice on the device nothing is spoken.
        click(a, R.id.Hindipronouncebtn);
        // No Telugu availability is registered yet, so the engine starts but getLastSpokenText
        // stays null.
        ShadowTextToSpeech silent = spoken();
        assertNull(silent.getLastSpokenText());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("te"));
        // After Telugu is registered, a new press retires the silent engine and speaks the whole
        // field, trailing line break included.
        click(a, R.id.Hindipronouncebtn);
        assertTrue(silent.isShutdown());
        ShadowTextToSpeech tts = spoken();
        assertEquals("" + ka + other + "\n", tts.getLastSpokenText());
        assertEquals("te", tts.getCurrentLanguage().getLanguage());

        click(a, R.id.resetbtnhindi);
        assertEquals("", text.getText().toString());
        click(a, R.id.Hindipronouncebtn);
        assertEquals("No Text for Pronunciation!", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }
}
