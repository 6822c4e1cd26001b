/*
 * Robolectric tests for TranslatorActivity, opened from the home screen's translator button, which
 * translates with the ML Kit Translation client. Results land after the client's task completes,
 * so waitUntil alternates idling the main looper with short sleeps. settleTranslations makes a
 * marker request and waits for it, so that a test can assert that some earlier translation left no
 * output behind. The tests cover translating as text changes, the Translate button, empty input,
 * no connection, Telugu mode with its keyboard, back handling, and copy, share, speak and clear.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.TranslatorOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    static final String EN = "Hello my friend", TE = "నమస్కారం నా స్నేహితుడు";

    TranslatorActivity a;
    EditText in;
    TextView out;

    /** Opens the translator the way the user does: from the home screen's button. */
    private void open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_translator).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        a = Robolectric.buildActivity(TranslatorActivity.class, next).setup().get();
        in = a.findViewById(R.id.translator_et_input);
        out = a.findViewById(R.id.translator_txt_output);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    private void waitForOutput(String expected) {
        waitUntil(() -> expected.equals(out.getText().toString()));
    }

    /** Lets every translation already asked for finish and reach the screen. */
    private static void settleTranslations() {
        // Two rounds, each idling first, so a translation that finishes and posts more work still
        // reaches the screen.
        for (int round = 0; round < 2; round++) {
            idle();
            Task<String> marker = Translation.getClient(new TranslatorOptions.Builder()
                    .setSourceLanguage("en").setTargetLanguage("te").build()).translate("x");
            waitUntil(marker::isComplete);
        }
        idle();
    }

    private void click(int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    private void touchInput() {
        in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void typingAndTranslateShowTheTeluguTranslation() {
        open();
        in.setText(EN);
        // Typing alone starts a translation, and the progress text shows before the result
        // arrives.
        assertEquals(a.getString(R.string.translate_progress), out.getText().toString());
        waitForOutput(TE);

        // Translate translates the whole input again.
        assertTrue(a.findViewById(R.id.translator_rel_translate).performClick());
        assertEquals(a.getString(R.string.translate_progress), out.getText().toString());
        waitForOutput(TE);

        in.setText("");
        idle();
        click(R.id.translator_rel_translate);
        assertEquals("This field is required!", in.getError().toString());

        in.setText("friend");
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.translator_rel_translate);
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teluguModeClearsTranslatesBackAndTypesWithTheKeyboard() {
        open();
        in.setText(EN);
        waitForOutput(TE);

        Spinner spinner = a.findViewById(R.id.spinner_language);
        spinner.setSelection(1);
        idle();
        // Without settling, a late result for the English text could still fill the output after
        // the empty check.
        settleTranslations();
        // Both fields are cleared, and the English text is not translated again as Telugu.
        assertEquals("", in.getText().toString());
        assertEquals("", out.getText().toString());

        KeyboardView keyboard = a.findViewById(R.id.telugu_keyboard_view);
        assertEquals(View.GONE, keyboard.getVisibility());
        touchInput();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        keys.onText("న");
        keys.onText("ా");
        assertEquals("నా", in.getText().toString());
        // Text typed with the keyboard is translated as it changes: "నా" becomes "my".
        waitForOutput("my");
        keys.onKey(67, new int[] {67});
        assertEquals("న", in.getText().toString());
        // A key text of two units, a consonant with its vowel sign, leaves the cursor after both.
        in.setSelection(0);
        keys.onText("నా");
        assertEquals("నాన", in.getText().toString());
        assertEquals(2, in.getSelectionStart());

        // Each touch on the input toggles the Telugu keyboard, hiding it and then showing it
        // again.
        touchInput();
        assertEquals(View.GONE, keyboard.getVisibility());
        touchInput();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Back closes the open keyboard first, and only then leaves the screen.
        a.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(a.isFinishing());

        // Telugu text typed in full translates to English.
        in.setText("నా పేరు ఏమిటి?");
        click(R.id.translator_rel_translate);
        waitForOutput("my name what?");
        // With the keyboard hidden, back now finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void copyShareSpeakAndClear() {
        open();
        // Paired by position with the toasts below; both fields are still empty, so each button
        // only shows its toast.
        int[] buttons = {R.id.translator_rel_input_copy, R.id.translator_rel_output_copy,
                R.id.translator_rel_output_share, R.id.translator_rel_output_speak};
        String[] empty = {"No text for copy!", "There is no text to copy!", "There is no text to share!",
                "There is no text to speak!"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(empty[i], ShadowToast.getTextOfLatestToast());
        }
        // Nothing was shared and no speech engine was built while the fields were empty.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance());

        in.setText(EN);
        waitForOutput(TE);
        click(R.id.translator_rel_input_copy);
        assertEquals(EN, clip());
        click(R.id.translator_rel_output_copy);
        assertEquals(TE, clip());

        click(R.id.translator_rel_output_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(TE, share.getStringExtra(Intent.EXTRA_TEXT));

        // The Telugu output is spoken in Telugu.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("te"));
        click(R.id.translator_rel_output_speak);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The activity speaks only after onInit, which the test calls itself with SUCCESS.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(TE, tts.getLastSpokenText());
        assertEquals("te", tts.getCurrentLanguage().getLanguage());

        click(R.id.translator_rel_input_clear);
        assertEquals("", in.getText().toString());
        assertEquals("", out.getText().toString());
    }
}
