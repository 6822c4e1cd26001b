/*
 * Robolectric tests for TeluguTranslatorActivity, which translates through a TranslateServer that
 * is started before each test on the port of EUGeneralHelper.server_base_url and stopped after it.
 * Results reach the output label only after network work finishes, so waitUntil alternates idling
 * the main looper with short sleeps until a condition holds. The tests cover text handed in as an
 * extra, typed text, the server's character count, failure paths, the custom keyboard, copy,
 * share, speak and clear, and the daily count kept in shared preferences.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TeluguTranslatorTest {
    /**
     * The English input and the Telugu text the tests expect to see as its translation.
     */
    static final String EN = "Hello my friend", TE = "నమస్కారం నా స్నేహితుడు";

    TranslateServer server;
    TeluguTranslatorActivity a;
    EditText in, out;

    @Before
    public void startServer() throws Exception {
        server = TranslateServer.start(URI.create(EUGeneralHelper.server_base_url).getPort());
    }

    @After
    public void stopServer() {
        // The null check is needed because one test stops the server itself and sets the field to
        // null.
        if (server != null) server.stop();
    }

    /** Starts the screen with an intent, as nothing in the app routes to it. */
    private void open(String imageText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeluguTranslatorActivity.class);
        // With no extra the screen starts with empty input, so no translation begins on open.
        if (imageText != null) intent.putExtra("imageReadText", imageText);
        a = Robolectric.buildActivity(TeluguTranslatorActivity.class, intent).setup().get();
        in = a.findViewById(R.id.etTextInput);
        out = a.findViewById(R.id.tvDisplayText);
    }

    private static void waitUntil(BooleanSupplier done) {
        // At most 500 rounds of 20 ms, about ten seconds, before the test fails as timed out.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    private void waitForOutput(String expected) {
        waitUntil(() -> expected.equals(out.getText().toString()));
    }

    private void click(int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void translate(String text) {
        in.setText(text);
        click(R.id.btnTranslate);
    }

    private void chooseTelugu() {
        ((Spinner) a.findViewById(R.id.spinner_language)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageTextAndTypedTextAreTranslatedAndCounted() {
        open(EN);
        waitForOutput(TE);
        // The server counts the characters it translated: 15 after EN, then 15 + 9 = 24 after "my
        // friend".
        waitUntil(() -> server.characterCount() == EN.length());

        translate("my friend");
        waitForOutput("నా స్నేహితుడు");
        waitUntil(() -> server.characterCount() == EN.length() + "my friend".length());

        chooseTelugu();
        translate("నా పేరు ఏమిటి?");
        waitForOutput("my name what?");
    }

    @Test
    public void failuresShowTheErrorLabelOrAToast() throws Exception {
        open(null);
        String error = a.getString(R.string.lbl_translate_error);

        // A key the translate server never issued is refused.
        TranslateServer other = TranslateServer.start(0);
        String keyUrl = EUGeneralHelper.get_rapid_key_url;
        try {
            EUGeneralHelper.get_rapid_key_url = "http://localhost:" + other.port() + "/get_key";
            translate(EN);
            waitForOutput(error);
        } finally {
            // The key URL is a static field shared by every test, so it is restored even if the
            // wait times out.
            EUGeneralHelper.get_rapid_key_url = keyUrl;
            other.stop();
        }

        click(R.id.btnClear);
        assertEquals("", out.getText().toString());
        // With no server listening the request fails and the error label appears; the null stops
        // stopServer from stopping it again.
        server.stop();
        server = null;
        translate(EN);
        waitForOutput(error);

        translate("");
        // Empty input sets the field's error and shows nothing in the output.
        assertEquals("This field is required!", in.getError().toString());

        // A null active network makes the screen report no connection with a toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        translate(EN);
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customKeyboardTypesDeletesAndSwitchesLayouts() {
        open(null);
        chooseTelugu();
        KeyboardView keyboard = a.findViewById(R.id.keyboardview);
        assertEquals(View.GONE, keyboard.getVisibility());
        in.requestFocus();
        in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // The accessor is protected on KeyboardView, so it is called through reflection.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        keys.onText("న");
        keys.onText("ా");
        assertEquals("నా", in.getText().toString());
        // Code 67 removes only the vowel sign, because "నా" is two characters and each press
        // deletes one.
        keys.onKey(67, new int[] {67});
        assertEquals("న", in.getText().toString());
        keys.onKey(66, new int[] {66});
        assertEquals("న\n", in.getText().toString());

        // Code -108 moves to the layout that carries the -109 key, and -109 moves back to the one
        // with -108.
        keys.onKey(-108, new int[] {-108});
        assertTrue(hasKey(keyboard.getKeyboard(), -109));
        keys.onKey(-109, new int[] {-109});
        assertTrue(hasKey(keyboard.getKeyboard(), -108));

        in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    /**
     * Compares only the first code of each key, which is where the layout-switch codes sit.
     */
    private static boolean hasKey(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) return true;
        }
        return false;
    }

    @Test
    public void copyShareSpeakAndClear() {
        open(EN);
        waitForOutput(TE);

        click(R.id.rlCopy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TE, cm.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.rlshare);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(TE, share.getStringExtra(Intent.EXTRA_TEXT));

        // The Telugu output is spoken in Telugu.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("te"));
        click(R.id.rlspeak);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow never calls back by itself; onInit with SUCCESS lets the activity set Telugu
        // and speak.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(TE, tts.getLastSpokenText());
        assertEquals("te", tts.getCurrentLanguage().getLanguage());

        click(R.id.btnClear);
        assertEquals("", in.getText().toString());
        assertEquals("", out.getText().toString());
    }

    @Test
    public void aNewDayResetsTheDailyCount() {
        // Formatted the same way as the stored date, so it compares equal to what the screen
        // writes for today.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("StoredPreferencesValue", Context.MODE_PRIVATE);

        // The same day keeps the count.
        prefs.edit().putString("last_saved_date", today).putInt("daily_translate_character_count", 7).commit();
        open(null);
        // A stored date equal to today leaves the count at 7.
        assertEquals(7, prefs.getInt("daily_translate_character_count", -1));

        prefs.edit().putString("last_saved_date", "01-Jan-2000").commit();
        open(null);
        // An earlier stored date resets the count to 0 and replaces the date with today's.
        assertEquals(0, prefs.getInt("daily_translate_character_count", -1));
        assertEquals(today, prefs.getString("last_saved_date", null));
    }
}
