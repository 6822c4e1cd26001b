/*
 * Robolectric tests of the three local stores: saved words with their language, saved texts with
 * date and time, and saved translations. Each helper flattens rows into short strings so a whole
 * table can be compared with one list equality, and each test walks insert, read, delete and
 * delete-all in order.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.talverel.dev.telugu.speechtotext.DatabaseHandler.DatabaseHandler;
import com.talverel.dev.telugu.speechtotext.classes.SavedDataClass;
import com.talverel.dev.telugu.speechtotext.model.ModelTranslateText;
import com.talverel.dev.telugu.speechtotext.sqlite.DataBaseHelper;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteSavedDataQueries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> words(SQLiteSavedDataQueries store) {
        // Each saved word becomes word/language, e.g. Hello/en.
        List<String> out = new ArrayList<>();
        for (Object row : store.getWordsList()) {
            SavedDataClass data = (SavedDataClass) row;
            out.add(data.saved_word + "/" + data.word_language);
        }
        return out;
    }

    private static List<String> texts(DataBaseHelper helper, String query) {
        List<String> out = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = helper.getAll(query)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                // Columns are joined with |, so a row reads like namaste|01-02-2024|10:15; the
                // query must return at least one column.
                for (int i = 1; i < cursor.getColumnCount(); i++) row.append("|").append(cursor.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    private static List<String> translations(DatabaseHandler handler) {
        List<String> out = new ArrayList<>();
        for (ModelTranslateText m : handler.getAllData()) {
            // Each translation becomes text>translated>language.
            out.add(m.getEditText() + ">" + m.getTraslateText() + ">" + m.getDeffLan());
        }
        return out;
    }

    private static ModelTranslateText translation(String text, String translated, String lang) {
        ModelTranslateText model = new ModelTranslateText();
        model.setEditText(text);
        model.setTraslateText(translated);
        model.setDeffLan(lang);
        return model;
    }

    @Test
    public void savedWordsStayUniqueAndAreLookedUpCapitalised() {
        // open is chained because it returns the store the test then uses.
        SQLiteSavedDataQueries store = new SQLiteSavedDataQueries(context).open();
        // Leading and trailing spaces are trimmed from word and language, and a new row returns a
        // positive id.
        assertTrue(store.InsertWordData(" Hello ", "en ") > 0);
        // A repeat (after trimming) is skipped and reported as -1.
        assertEquals(-1, store.InsertWordData("Hello", "te"));
        assertTrue(store.InsertWordData("World", "en") > 0);
        // Reads come back in insert order; the skipped repeat is absent.
        assertEquals(List.of("Hello/en", "World/en"), words(store));

        // The lookup capitalises the first letter only.
        assertTrue(SQLiteSavedDataQueries.CheckWordExist("hello"));
        // An exact-case match is found as well.
        assertTrue(SQLiteSavedDataQueries.CheckWordExist("World"));
        // wORLD becomes WORLD, which is not the stored World, so the rest of the word is left as
        // typed.
        assertFalse(SQLiteSavedDataQueries.CheckWordExist("wORLD"));
        assertFalse(SQLiteSavedDataQueries.CheckWordExist("night"));

        store.deleteByWord("Hello");
        assertEquals(List.of("World/en"), words(store));
        // Deleting the word also ends its lookup match.
        assertFalse(SQLiteSavedDataQueries.CheckWordExist("hello"));
        // A deleted word may be saved again.
        assertTrue(store.InsertWordData("Hello", "te") > 0);
        store.deleteAllWordsData();
        // Delete-all leaves an empty list.
        assertEquals(List.of(), words(store));
    }

    @Test
    public void savedTextsKeepDateAndTimeAndDeleteByText() {
        // The helper needs no open call before its first insert.
        DataBaseHelper helper = new DataBaseHelper(context);
        // insertData reports true for each stored row, and identical texts may be stored twice.
        assertTrue(helper.insertData("namaste", "01-02-2024", "10:15"));
        assertTrue(helper.insertData("good morning", "02-02-2024", "11:30"));
        assertTrue(helper.insertData("namaste", "03-02-2024", "12:45"));
        assertEquals(List.of("namaste|01-02-2024|10:15", "good morning|02-02-2024|11:30", "namaste|03-02-2024|12:45"),
                texts(helper, "SELECT TEXTSAVE, DATETEXT, TIMETEXT FROM data ORDER BY ID"));
        // The caller's own query runs as given.
        assertEquals(List.of("03-02-2024", "01-02-2024"),
                texts(helper, "SELECT DATETEXT FROM data WHERE TEXTSAVE='namaste' ORDER BY ID DESC"));

        // Every row with that exact text goes; the others stay.
        helper.deleteData("namaste");
        assertEquals(List.of("good morning|02-02-2024|11:30"), texts(helper, "SELECT TEXTSAVE, DATETEXT, TIMETEXT FROM data"));
        // Matching is case-sensitive: "Good morning" leaves "good morning" in place.
        helper.deleteData("Good morning");
        assertEquals(1, texts(helper, "SELECT TEXTSAVE FROM data").size());
    }

    @Test
    public void savedTranslationsDeleteByIdAndAll() {
        DatabaseHandler handler = new DatabaseHandler(context);
        // A new store starts empty.
        assertEquals(List.of(), translations(handler));
        handler.insertData(translation("water", "నీరు", "en"));
        handler.insertData(translation("నీరు", "water", "te"));
        handler.insertData(translation("water", "నీరు", "en"));
        // Equal rows are both kept and come back in insert order.
        assertEquals(List.of("water>నీరు>en", "నీరు>water>te", "water>నీరు>en"), translations(handler));

        // Delete matches the id read back, so only that one of two equal rows goes.
        ArrayList<ModelTranslateText> rows = handler.getAllData();
        // rows.get(2) is the later of the two equal water rows.
        handler.delete(rows.get(2));
        // A model never read back carries id 0 and matches nothing.
        handler.delete(translation("నీరు", "water", "te"));
        assertEquals(List.of("water>నీరు>en", "నీరు>water>te"), translations(handler));
        // rows.get(0) still carries its id, so it can be deleted after other rows have gone.
        handler.delete(rows.get(0));
        assertEquals(List.of("నీరు>water>te"), translations(handler));

        handler.deleteAllData();
        assertEquals(List.of(), translations(handler));
        // The store works again after deleteAllData closed it.
        handler.insertData(translation("sun", "సూర్యుడు", "en"));
        assertEquals(List.of("sun>సూర్యుడు>en"), translations(handler));
    }
}
