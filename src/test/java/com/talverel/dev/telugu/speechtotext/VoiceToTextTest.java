/*
 * Robolectric tests for VoiceToTextActivity, opened from the home screen's voice button. mic
 * captures the RecognizerIntent the activity starts, and recognized feeds a result back through
 * the shadow with two candidates, so the tests check the language tag, appending the text and
 * ignoring a cancelled result. Other tests cover copy, share and clear with their empty-text
 * toasts, saving to favourites through a confirm dialog backed by DBHelper, and the Telugu
 * keyboard's keys and back handling. listener is package-visible and PronunciationTest uses it
 * too.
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
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceToTextTest {

    /** Opens the screen the way the home screen does. */
    private VoiceToTextActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_btn_voice_to_text).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        VoiceToTextActivity a = Robolectric.buildActivity(VoiceToTextActivity.class, next).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseLanguage(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.spinner_language)).setSelection(position);
        idle();
    }

    private static EditText text(Activity a) {
        return a.findViewById(R.id.Voicetxt);
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** Taps the mic and returns the recognizer request it started. */
    private static Intent mic(Activity a) {
        click(a, R.id.img_mic);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        return request;
    }

    private static void recognized(Activity a, Intent request, int resultCode, String spoken) {
        // A second candidate is included so the tests can show that only the first one is used.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(spoken, "other candidate")));
        shadowOf(a).receiveResult(request, resultCode, data);
        idle();
    }

    private static void touchText(Activity a) {
        long t = System.currentTimeMillis();
        // An ACTION_UP inside the field, the touch the activity uses to decide which keyboard to
        // show.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0);
        text(a).dispatchTouchEvent(up);
        idle();
    }

    /** The keyboard's own listener (KeyboardView's accessor is protected). */
    static KeyboardView.OnKeyboardActionListener listener(KeyboardView kv) {
        // getOnKeyboardActionListener is protected, so it is called through reflection.
        return ReflectionHelpers.callInstanceMethod(kv, "getOnKeyboardActionListener");
    }

    @Test
    public void micRecognizesInChosenLanguageAndAppendsResult() {
        VoiceToTextActivity a = open();
        Intent request = mic(a);
        assertEquals("en", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognized(a, request, Activity.RESULT_OK, "hello");
        // Each result is appended with a leading space and a closing full stop, so "hello" becomes
        // " hello.".
        assertEquals(" hello.", text(a).getText().toString());

        chooseLanguage(a, 1);
        request = mic(a);
        // Telugu is requested with the te_IN tag instead of a bare language code.
        assertEquals("te_IN", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognized(a, request, Activity.RESULT_OK, "నమస్కారం");
        // Only the top candidate is appended after what is there; the cursor goes to the end.
        assertEquals(" hello. నమస్కారం.", text(a).getText().toString());
        assertEquals(text(a).length(), text(a).getSelectionStart());
        // A cancelled recognizer leaves the text alone.
        recognized(a, request, Activity.RESULT_CANCELED, "ignored");
        assertEquals(" hello. నమస్కారం.", text(a).getText().toString());

        chooseLanguage(a, 0);
        assertEquals("en", mic(a).getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void clearCopyShareWorkAndEmptyTextGivesToasts() {
        VoiceToTextActivity a = open();
        int[] buttons = {R.id.rl_copy, R.id.rl_share, R.id.voice_to_text_img_favourite};
        String[] toasts = {"No text to Copy !", "No text to Share !", "No text to Save !"};
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No share was started and no confirm dialog was shown while the text was empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        text(a).setText("good morning");
        click(a, R.id.rl_copy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copy to Clipboard.", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("good morning", share.getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.rl_clear);
        assertEquals("", text(a).getText().toString());
    }

    @Test
    public void favouriteAsksThenSavesVoiceRowAndRefusesDuplicate() {
        VoiceToTextActivity a = open();
        text(a).setText("save me");
        click(a, R.id.voice_to_text_img_favourite);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel saves nothing.
        ask.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(ask.isShowing());
        DBHelper db = new DBHelper(a);
        assertTrue(db.getList().isEmpty());

        click(a, R.id.voice_to_text_img_favourite);
        ask = ShadowDialog.getLatestDialog();
        // Yes saves the text as the word, with "Voice" in the translate column.
        ask.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(ask.isShowing());
        assertEquals("Text save successfully into favourite!", ShadowToast.getTextOfLatestToast());
        List<FavouriteVoiceToTextClass> voice = db.getList();
        assertEquals(1, voice.size());
        assertEquals("save me", voice.get(0).word);
        assertEquals("Voice", voice.get(0).translate);
        // A voice row is not a translator favourite.
        assertTrue(db.GetFavouriteData().isEmpty());

        // The same text is refused with a toast before any dialog opens, so the latest dialog is
        // still the earlier one.
        click(a, R.id.voice_to_text_img_favourite);
        assertEquals("Text Already Saved In Favourite !", ShadowToast.getTextOfLatestToast());
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertEquals(1, db.getList().size());
    }

    @Test
    public void teluguKeyboardTypesDeletesEntersSwitchesAndBackClosesItFirst() {
        VoiceToTextActivity a = open();
        KeyboardView kv = a.findViewById(R.id.telugu_keyboard_view);
        chooseLanguage(a, 1);
        text(a).setText("ab");
        touchText(a);
        assertEquals(View.VISIBLE, kv.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.telugu_keyboard_layout).getVisibility());
        KeyboardView.OnKeyboardActionListener keys = listener(kv);
        Keyboard first = kv.getKeyboard();
        CharSequence letter = first.getKeys().get(0).text;
        // The cursor sits between "a" and "b", so the key text is inserted in the middle rather
        // than appended.
        text(a).setSelection(1);
        keys.onText(letter);
        assertEquals("a" + letter + "b", text(a).getText().toString());
        assertEquals(2, text(a).getSelectionStart());
        // Code 67 deletes the character before the cursor and moves the cursor back to 1.
        keys.onKey(67, new int[]{67});
        assertEquals("ab", text(a).getText().toString());
        assertEquals(1, text(a).getSelectionStart());
        // Enter breaks the line at the cursor.
        keys.onKey(66, new int[]{66});
        assertEquals("a\nb", text(a).getText().toString());
        assertEquals(2, text(a).getSelectionStart());

        // Code -108 swaps in a different Keyboard object whose first key differs; -109 restores
        // the first layout's keys.
        keys.onKey(-108, new int[]{-108});
        Keyboard second = kv.getKeyboard();
        assertNotSame(first, second);
        assertFalse(letter.equals(second.getKeys().get(0).text));
        keys.onKey(-109, new int[]{-109});
        assertEquals(letter, kv.getKeyboard().getKeys().get(0).text);

        // Back in English a touch hides the Telugu keyboard for the system one.
        chooseLanguage(a, 0);
        touchText(a);
        assertEquals(View.GONE, kv.getVisibility());
        chooseLanguage(a, 1);
        touchText(a);
        assertEquals(View.VISIBLE, kv.getVisibility());
        // The first back only hides the keyboard, so the screen keeps running; the second back
        // finishes it.
        a.onBackPressed();
        assertEquals(View.GONE, kv.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
