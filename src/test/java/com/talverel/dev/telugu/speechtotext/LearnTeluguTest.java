/*
 * Tests for the Learn Telugu screens. The class also holds static helpers that FavouritesTest
 * imports: layout, settle, row, text and count. A menu activity starts the alphabet, sentence and
 * word screens, and the word grid opens a category screen through an intent extra. Tests build
 * each screen, lay it out and read rows. They press speak, favourite and detail controls, then
 * check the last TextToSpeech shadow, SQLiteDBHelper's favourite lists and the shared intents.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearnTeluguTest {

    /** Lays the whole window out tall enough that every list binds all of its rows. */
    static void layout(Activity a) {
        // Idle first so posted adapter updates run before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        // A 20000-pixel height leaves room for every row, including all 36 consonants;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // row() would then fail on itemView.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
    }

    /** Lets a page scroll run to its end: frames pass and the window is drawn, as on a device. */
    static void settle(Activity a) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty steps of 20 ms give 1.2 s of looper time, with a draw after each step so
        // frame-driven scrolling moves on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int list) {
        // Counts adapter items rather than laid-out children, so it does not depend on layout
        // having run.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reads only the engine created last, so speech from an earlier engine is not seen here.
        return shadowOf(tts).getLastSpokenText();
    }

    /** Binding the rows again reuses the list's one speech engine. */
    static void rebindKeepsEngine(Activity a, int list) {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ((RecyclerView) a.findViewById(list)).getAdapter().notifyDataSetChanged();
        layout(a);
        // If binding created a new engine, the last instance would differ and assertSame would
        // fail.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    static int heart(View row) {
        // Returns the drawable resource the heart background was loaded from, compared against
        // R.drawable.fav or unfav.
        return shadowOf(row.findViewById(R.id.img_fav).getBackground()).getCreatedFromResId();
    }

    /** Opens the info dialog of a row, checks what it shows and returns the text its share sends. */
    static String detailShare(Activity a, View tapped, String english, String pronounce) {
        assertTrue(tapped.performClick());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(english, text(d.getWindow().getDecorView(), R.id.txt_english));
        assertEquals(pronounce, text(d.getWindow().getDecorView(), R.id.txt_pronunce));
        d.findViewById(R.id.txt_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // OK is pressed after share, so the test also checks that the dialog closes.
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void learnMenuOpensAlphabetsSentencesAndWords() {
        EnglishTeluguActivity menu = Robolectric.buildActivity(EnglishTeluguActivity.class).setup().get();
        int[] items = {R.id.ll_alphabets, R.id.ll_sentences, R.id.ll_word};
        Class<?>[] screens = {TeluguAlphabetsActivity.class, TeluguSentenceActivity.class, TeluguWordActivity.class};
        // items and screens are parallel arrays; each click queues one intent, which is read at
        // once.
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.findViewById(items[i]).performClick());
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.img_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void alphabetPagesListSampleRowsHeaderFollowsPageRowSpeaksLetter() {
        TeluguAlphabetsActivity a = Robolectric.buildActivity(TeluguAlphabetsActivity.class).setup().get();
        layout(a);
        int[] lists = {R.id.rv_hindiVowels, R.id.rv_hindiconsonants, R.id.rv_hindimix};
        // Row counts for vowels, consonants and mixed letters, in the order of lists.
        int[] sizes = {13, 36, 14};
        String[][] first = {{"a", "అ"}, {"ka", "క"}, {"kaa", "కా"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(sizes[i], count(a, lists[i]));
            View r = row(a, lists[i], 0);
            assertEquals(first[i][0], text(r, R.id.txt_english));
            assertEquals(first[i][1], text(r, R.id.txt_telugu));
            // Every row is bound: the last one shows its own letter too.
            assertTrue(text(row(a, lists[i], sizes[i] - 1), R.id.txt_telugu).length() > 0);
        }

        int dark = a.getColor(R.color.text_color), white = a.getColor(R.color.white);
        int[] headers = {R.id.txt_alphabets, R.id.txt_consonant, R.id.txt_mix};
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Visits pages 1 and 2 and ends on page 0, so each header is checked selected and
        // unselected.
        for (int page : new int[]{1, 2, 0}) {
            pager.setCurrentItem(page);
            settle(a);
            for (int h = 0; h < 3; h++) {
                assertEquals("page " + page + " header " + h, h == page ? dark : white,
                        ((TextView) a.findViewById(headers[h])).getCurrentTextColor());
            }
        }

        // Rows speak through their adapter's one engine; the mixed page was bound last.
        rebindKeepsEngine(a, R.id.rv_hindimix);
        // Row 3 is pressed first and row 0 last, so the final lastSpoken is row 0's letter.
        for (int i : new int[]{3, 0}) {
            View r = row(a, R.id.rv_hindimix, i);
            r.findViewById(R.id.btn_speak).performClick();
            assertEquals(text(r, R.id.txt_telugu), lastSpoken());
        }
        assertEquals("కా", lastSpoken());
    }

    @Test
    public void sentencesListSpeakFavouriteToggleAndDetailShare() {
        TeluguSentenceActivity a = Robolectric.buildActivity(TeluguSentenceActivity.class).setup().get();
        layout(a);
        // The sentence list holds 14 rows.
        assertEquals(14, count(a, R.id.rv_hindi_sentence));
        rebindKeepsEngine(a, R.id.rv_hindi_sentence);
        View r = row(a, R.id.rv_hindi_sentence, 0);
        assertEquals("How are you?", text(r, R.id.txt_english));
        assertEquals("మీరు ఎలా ఉన్నారు?", text(r, R.id.txt_telugu));
        assertEquals("meeru ela unnaru?", text(r, R.id.txt_pronunciation));
        assertEquals(R.drawable.unfav, heart(r));

        r.findViewById(R.id.rl_speak).performClick();
        // Speak joins the English and Telugu texts with no separator between them.
        assertEquals("How are you?మీరు ఎలా ఉన్నారు?", lastSpoken());

        SQLiteDBHelper db = new SQLiteDBHelper(RuntimeEnvironment.getApplication());
        r.findViewById(R.id.rl_fav).performClick();
        // One tap turns the heart to fav and adds the sentence with id 1 to listFavourites.
        assertEquals(R.drawable.fav, heart(r));
        List<FavouriteSentencesData> favs = db.listFavourites();
        assertEquals(1, favs.size());
        assertEquals(1, favs.get(0).getId());
        assertEquals("How are you?", favs.get(0).getEnglish());
        assertEquals("మీరు ఎలా ఉన్నారు?", favs.get(0).getTelugu());

        // The second tap takes the given remove path: the row leaves the favourites (and the table).
        r.findViewById(R.id.rl_fav).performClick();
        assertEquals(R.drawable.unfav, heart(r));
        assertTrue(db.listFavourites().isEmpty());
        assertEquals(13, db.Get_english_hindi_sentence().size());

        View second = row(a, R.id.rv_hindi_sentence, 1);
        String english = text(second, R.id.txt_english);
        String telugu = text(second, R.id.txt_telugu);
        String pron = text(second, R.id.txt_pronunciation);
        // The detail share joins English, Telugu and pronunciation with " : " and newlines; the
        // row is opened through main_rl.
        assertEquals("English : " + english + "\nTelugu : " + telugu + "\nPronounce : " + pron,
                detailShare(a, second.findViewById(R.id.main_rl), english, pron));

        // A helper opened for writing stays open after a list, for the write that follows.
        db.open();
        FavouriteSentencesData next = db.Get_english_hindi_sentence().get(0);
        // Marks the first sentence in the list as a favourite, using flag 1 and its own id.
        db.supdateFav(next.getTamil(), next.getTelugu(), next.getHindi(), next.getEnglish(), next.getHindiPronunciation(),
                next.getTamilPronunciation(), next.getTeluguPronunciation(), 1, next.getId());
        // That sentence is now the first favourite returned.
        assertEquals(next.getEnglish(), db.listFavourites().get(0).getEnglish());
    }

    @Test
    public void wordGridOpensItsCategoryWordsSpeakFavouriteAndDetail() {
        TeluguWordActivity grid = Robolectric.buildActivity(TeluguWordActivity.class).setup().get();
        layout(grid);
        String[] cats = {"Animals", "Fruits", "Colours", "Numbers", "Body Parts"};
        // The grid shows exactly these five categories, in this order.
        assertEquals(cats.length, count(grid, R.id.rv_hindi_word));
        for (int i = 0; i < cats.length; i++) {
            assertEquals(cats[i], text(row(grid, R.id.rv_hindi_word, i), R.id.txt_name));
        }
        row(grid, R.id.rv_hindi_word, 1).performClick();
        Intent fruits = shadowOf(grid).getNextStartedActivity();
        assertEquals(SubWordCatActivity.class.getName(), fruits.getComponent().getClassName());
        // The category name travels in the "sub_cat" extra.
        assertEquals("Fruits", fruits.getStringExtra("sub_cat"));
        // Building SubWordCatActivity from the captured intent hands it the same extra.
        SubWordCatActivity f = Robolectric.buildActivity(SubWordCatActivity.class, fruits).setup().get();
        layout(f);
        assertEquals(6, count(f, R.id.rv_subWord));
        assertEquals("Apple", text(row(f, R.id.rv_subWord, 0), R.id.txt_englishname));

        row(grid, R.id.rv_hindi_word, 0).performClick();
        Intent animals = shadowOf(grid).getNextStartedActivity();
        SubWordCatActivity w = Robolectric.buildActivity(SubWordCatActivity.class, animals).setup().get();
        layout(w);
        assertEquals(6, count(w, R.id.rv_subWord));
        for (int i = 0; i < 6; i++) {
            // None of the six Animals rows is Apple, so the extra decides which category's words
            // are listed.
            assertFalse(text(row(w, R.id.rv_subWord, i), R.id.txt_englishname).equals("Apple"));
        }
        rebindKeepsEngine(w, R.id.rv_subWord);
        View dog = row(w, R.id.rv_subWord, 0);
        assertEquals("Dog", text(dog, R.id.txt_englishname));
        assertEquals("కుక్క", text(dog, R.id.txt_teluguname));
        assertEquals("(kukka)", text(dog, R.id.txt_pronunce));

        dog.findViewById(R.id.rl_speak).performClick();
        // Speak joins English, Telugu and pronunciation with no separators: "Dog" + "కుక్క" +
        // "kukka".
        assertEquals("Dogకుక్కkukka", lastSpoken());

        assertEquals(R.drawable.unfav, heart(dog));
        dog.findViewById(R.id.img_fav).performClick();
        assertEquals(R.drawable.fav, heart(dog));
        // A new helper built on the category activity reads the word favourites written by the
        // tap.
        List<FavouriteWordsData> favs = new SQLiteDBHelper(w).listwordFavourites();
        assertEquals(1, favs.size());
        assertEquals("Dog", favs.get(0).getEnglish());
        assertEquals("కుక్క", favs.get(0).getTelugu());
        assertEquals("Animals", favs.get(0).getcName());

        // The detail dialog shows the English pronunciation and shares it.
        assertEquals("English : Dog\ntelugu : కుక్క\nPronounce : dawg",
                detailShare(w, dog.findViewById(R.id.rl_), "Dog", "dawg"));
    }
}
