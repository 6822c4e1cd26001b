/*
 * Robolectric tests drive FavouriteActivity's four pages: voice-to-text, translator, favourite
 * words and favourite sentences. Each test seeds favourites through DBHelper or SQLiteDBHelper
 * before the activity is built, lays the window out, then reads the rows its RecyclerViews bound.
 * Row actions go through the shadow popup menu, the delete confirmation dialog, the clipboard and
 * the shadow's queue of started intents. Each result is checked both on screen and in the
 * database. The layout, row, text, count and settle helpers come from LearnTeluguTest, and open()
 * must run layout before any row is read.
 */
package com.talverel.dev.telugu.speechtotext;

import static com.talverel.dev.telugu.speechtotext.LearnTeluguTest.count;
import static com.talverel.dev.telugu.speechtotext.LearnTeluguTest.layout;
import static com.talverel.dev.telugu.speechtotext.LearnTeluguTest.row;
import static com.talverel.dev.telugu.speechtotext.LearnTeluguTest.settle;
import static com.talverel.dev.telugu.speechtotext.LearnTeluguTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * List view ids passed to count and row; the word and sentence lists are named inline by their
     * R.id values.
     */
    static final int VOICE = R.id.favourite_voice_to_text_rv_data, TRANSLATOR = R.id.favourite_translator_rv_data;

    FavouriteActivity open() {
        // setup() takes the activity through create, start and resume, so only data written before
        // this call is loaded; layout then binds every row so row() finds a holder at each
        // position.
        FavouriteActivity a = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        layout(a);
        return a;
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the current primary clip, so it is meant to be
        // called right after a copy action.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens a row's menu (its rel_more) and picks one item as the user would. */
    static void menu(View more, int item) {
        // performClick returns true only when a click listener ran, so this also asserts that the
        // more view is wired to open the menu.
        assertTrue(more.performClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The listener is called directly with the real MenuItem from the popup's own menu, so the
        // handler receives what a tap would deliver.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    static String sent(FavouriteActivity a) {
        // getNextStartedActivity removes the oldest recorded intent, so each call consumes one
        // start; row shares here are expected to start ACTION_SEND directly, with no chooser
        // wrapped around it.
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The delete confirmation: it asks first; Cancel keeps the row, Delete is pressed after. */
    static void confirmDelete(FavouriteActivity a, View more) {
        menu(more, R.id.delete);
        // The dialog is fetched as the latest one shown, so it must be read right after the menu
        // opens it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this item?", text(ask.getWindow().getDecorView(), R.id.dialog_conform_txt_message));
        ask.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(ask.isShowing());
        // The menu is opened a second time because pressing No closed the first dialog; Yes is
        // then pressed on the new one.
        menu(more, R.id.delete);
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(ask.isShowing());
        // Lays the window out again so that counts and rows read after this call show the list as
        // it is after the delete.
        layout(a);
    }

    static List<String> words(List<?> rows) {
        List<String> out = new java.util.ArrayList<>();
        // Both getList and GetFavouriteData rows are cast to FavouriteVoiceToTextClass, so both
        // lists hold that type and expose word.
        for (Object r : rows) out.add(((com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass) r).word);
        return out;
    }

    @Test
    public void voicePageNewestFirstCopyShareAndConfirmedDelete() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Only rows whose second value is "Voice" appear on the voice page, so the "water" pair
        // below leaves that count at 2.
        db.addDataItem(" first text.", "Voice", "Telugu");
        db.addDataItem(" second text.", "Voice", "Telugu");
        db.addDataItem("water", "నీరు", "Telugu");
        FavouriteActivity a = open();
        assertEquals(2, count(a, VOICE));
        // Newest first: " second text." was added after " first text." and is at position 0; the
        // row keeps its leading space.
        assertEquals(" second text.", text(row(a, VOICE, 0), R.id.fav_voice_row_txt_word));
        assertEquals(" first text.", text(row(a, VOICE, 1), R.id.fav_voice_row_txt_word));
        assertEquals(View.GONE, a.findViewById(R.id.lbl_no_data).getVisibility());

        View more = row(a, VOICE, 0).findViewById(R.id.fav_voice_row_rel_more);
        menu(more, R.id.copy);
        // The copied text loses the leading space that the row shows: " second text." becomes
        // "second text.".
        assertEquals("second text.", clip());
        assertEquals("Text Copied.", ShadowToast.getTextOfLatestToast());
        menu(more, R.id.share);
        assertEquals("second text.", sent(a));

        confirmDelete(a, more);
        assertEquals(java.util.Arrays.asList(" first text."), words(db.getList()));
        // GetFavouriteData still holds the "water" pair, which the voice delete leaves in place,
        // hence a size of 1.
        assertEquals(1, db.GetFavouriteData().size());
        assertEquals(1, count(a, VOICE));
        assertEquals(" first text.", text(row(a, VOICE, 0), R.id.fav_voice_row_txt_word));
        // One row is left, so the no-data label stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lbl_no_data).getVisibility());
    }

    @Test
    public void translatorPageCopyShareAndDeleteRefreshesItself() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addDataItem("hello", "నమస్కారం", "Telugu");
        db.addDataItem(" water ", "నీరు", "Telugu");
        db.addDataItem(" spoken.", "Voice", "Telugu");
        FavouriteActivity a = open();
        assertEquals(2, count(a, TRANSLATOR));
        View newest = row(a, TRANSLATOR, 0);
        assertEquals(" water ", text(newest, R.id.row_fav_translator_txt_word));
        assertEquals("నీరు", text(newest, R.id.row_fav_translator_txt_translated_text));
        assertEquals("hello", text(row(a, TRANSLATOR, 1), R.id.row_fav_translator_txt_word));
        assertEquals(View.GONE, a.findViewById(R.id.nofavouritetransaltor).getVisibility());

        View more = newest.findViewById(R.id.row_fav_translator_rel_menu);
        menu(more, R.id.copy);
        assertEquals("water  :  నీరు", clip());
        menu(more, R.id.share);
        assertEquals("water  :  నీరు", sent(a));

        confirmDelete(a, more);
        assertEquals(java.util.Arrays.asList("hello"), words(db.GetFavouriteData()));
        // The translator page reloads itself: the deleted pair is gone from the screen.
        assertEquals(1, count(a, TRANSLATOR));
        assertEquals("hello", text(row(a, TRANSLATOR, 0), R.id.row_fav_translator_txt_word));
        assertEquals(1, count(a, VOICE));

        // Deleting the last pair empties the list, and only then does the nofavouritetransaltor
        // label become visible.
        confirmDelete(a, row(a, TRANSLATOR, 0).findViewById(R.id.row_fav_translator_rel_menu));
        assertEquals(0, count(a, TRANSLATOR));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nofavouritetransaltor).getVisibility());
    }

    @Test
    public void wordAndSentencePagesListFavouritesCopyShareAndWordDetail() {
        SQLiteDBHelper s = new SQLiteDBHelper(RuntimeEnvironment.getApplication());
        // The database is opened and then opened for writing before the two favourite updates
        // below are made.
        s.openDataBase();
        s.openToWrite();
        s.sWordupdateFav(1, 1, "Dog", "நாய்", "कुत्ता", "naai", "kukka", "Animals", "dawg", "விலங்குகள்", "జంతువులు", 1);
        s.supdateFav("நீங்கள் எப்படி இருக்கிறீர்கள்?", "మీరు ఎలా ఉన్నారు?", "आप कैसे हैं?", "How are you?",
                "aap kaise hain?", "neengal eppadi irukkireergal?", "meeru ela unnaru?", 1, 1);
        FavouriteActivity a = open();

        assertEquals(1, count(a, R.id.favourite_words_rv_data));
        View dog = row(a, R.id.favourite_words_rv_data, 0);
        assertEquals("Dog", text(dog, R.id.txt_englishname));
        assertEquals("కుక్క", text(dog, R.id.txt_teluguname));
        assertEquals("(kukka)", text(dog, R.id.txt_pronunce));
        String dogLines = "English :-Dog\nTelugu :-కుక్క\nPronounce :-kukka";
        dog.findViewById(R.id.rl_sen_copy).performClick();
        assertEquals(dogLines, clip());
        assertEquals("Text copied successfully!", ShadowToast.getTextOfLatestToast());
        dog.findViewById(R.id.rl_share).performClick();
        assertEquals(dogLines, sent(a));
        // rl_ opens the word's detail dialog.
        dog.findViewById(R.id.rl_).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Dog", text(d.getWindow().getDecorView(), R.id.txt_english));
        assertEquals("కుక్క", text(d.getWindow().getDecorView(), R.id.txt_telugu));
        d.findViewById(R.id.txt_share).performClick();
        // The detail share goes through a chooser, so the send intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("English : Dog\nTelugu : కుక్క\nPronounce : kukka", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(1, count(a, R.id.fav_sentence));
        View how = row(a, R.id.fav_sentence, 0);
        assertEquals("How are you?", text(how, R.id.txt_english));
        assertEquals("meeru ela unnaru?", text(how, R.id.txt_pronunciation));
        String howLines = "English :-How are you?\nTelugu :-మీరు ఎలా ఉన్నారు?\nPronounce :-meeru ela unnaru?";
        how.findViewById(R.id.rl_sen_copy).performClick();
        assertEquals(howLines, clip());
        how.findViewById(R.id.rl_share).performClick();
        assertEquals(howLines, sent(a));
    }

    @Test
    public void wordPageFollowsFavouritesBetweenResumes() {
        SQLiteDBHelper s = new SQLiteDBHelper(RuntimeEnvironment.getApplication());
        // openDataBase's result is closed at once; the writes in the loop go through openToWrite.
        s.openDataBase().close();
        s.openToWrite();
        // The controller is kept so the loop can pause and resume the same activity.
        ActivityController<FavouriteActivity> c = Robolectric.buildActivity(FavouriteActivity.class).setup();
        FavouriteActivity a = c.get();
        RecyclerView words = a.findViewById(R.id.favourite_words_rv_data);
        // The empty label is looked up from the list's parent because other pages use the same
        // txt_empty id, and findViewById on the activity would return the first match.
        View empty = ((View) words.getParent()).findViewById(R.id.txt_empty);
        // None, then Dog favourited, then Dog taken out again, each seen on the next resume.
        for (int fav : new int[]{1, 0}) {
            s.sWordupdateFav(1, 1, "Dog", "நாய்", "कुत्ता", "naai", "kukka", "Animals", "dawg", "விலங்குகள்", "జంతువులు", fav);
            // The word page picks up the new flag on resume, so pause().resume() is what makes the
            // change visible; layout then binds the rows.
            c.pause().resume();
            layout(a);
            // fav doubles as the expected row count: with 1 there is one child and the label is
            // hidden, with 0 there are no children and the label is visible.
            assertEquals(fav, words.getChildCount());
            assertEquals(fav == 1 ? View.GONE : View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void emptyPagesShowLabelsHeaderFollowsPageAndBackLeaves() {
        // Nothing is seeded in this test, so all four pages start empty.
        FavouriteActivity a = open();
        for (int label : new int[]{R.id.lbl_no_data, R.id.nofavouritetransaltor}) {
            assertEquals(View.VISIBLE, a.findViewById(label).getVisibility());
        }
        View words = a.findViewById(R.id.favourite_words_rv_data), sentences = a.findViewById(R.id.fav_sentence);
        assertEquals(View.VISIBLE, ((View) words.getParent()).findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.VISIBLE, ((View) sentences.getParent()).findViewById(R.id.txt_empty).getVisibility());

        int dark = a.getColor(R.color.text_color), white = a.getColor(R.color.white);
        int[] headers = {R.id.txt_voicetotext, R.id.txt_translator, R.id.txt_word, R.id.txt_sentence};
        ViewPager pager = a.findViewById(R.id.favourite_view_pager);
        // The order 2, 3, 1, 0 visits each page once and ends on page 0, so every header is seen
        // both selected and unselected.
        for (int page : new int[]{2, 3, 1, 0}) {
            pager.setCurrentItem(page);
            // Lets the page scroll finish before the header colours are read.
            settle(a);
            for (int h = 0; h < headers.length; h++) {
                // Only the header whose index equals the page is dark; for example, page 3 expects
                // txt_sentence dark and the other three white.
                assertEquals("page " + page + " header " + h, h == page ? dark : white,
                        ((TextView) a.findViewById(headers[h])).getCurrentTextColor());
            }
        }
        a.findViewById(R.id.img_back).performClick();
        // The back arrow finishes the activity.
        assertTrue(a.isFinishing());
    }
}
