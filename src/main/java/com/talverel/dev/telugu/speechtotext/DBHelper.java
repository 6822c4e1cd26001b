/*
 * Stores words and their translation and language as rows of one SQLite table, and reads them back
 * as FavouriteVoiceToTextClass objects. The translate column decides which list a row belongs to.
 * Rows whose translate is exactly 'Voice' come back from getList, and every other row comes back
 * from GetFavouriteData. addDataItem never rejects a duplicate, so callers can use
 * CheckFavouriteWordExist first to test for an exact three-column match. Each method opens the
 * database through the helper on demand, so no setup call is needed before use.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String Database_name = "TeluguVoice.db";
    private static final String Table_name = "Telugu_Table";
    Context mContext;
    String KEY_ROW_ID = "ID";
    String KEY_word = "word";
    String KEY_translate = "translate";
    String KEY_language = "language";

    // Database creation sql statement
    String CREATE_TABLE = "create table "
            + Table_name + " ("
            + KEY_ROW_ID + " integer primary key autoincrement, "
            + KEY_word + " TEXT, "
            + KEY_translate + " TEXT, "
            + KEY_language + " TEXT"
            + ");";

    public DBHelper(Context context) {
        // The schema version is 2. Raising it makes SQLite call onUpgrade, which discards every
        // stored row.
        super(context, Database_name, null, 2);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: on any version change the whole table and its rows are dropped,
        // then rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + Table_name);
        onCreate(db);
    }

    public int addDataItem(String word, String translate, String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_word, word);
        values.put(KEY_translate, translate);
        values.put(KEY_language, language);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. The long is narrowed to
        // int for callers.
        return (int) db.insert(Table_name, null, values);
    }

    public void DeleteDataItem(int row_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // row_id is an int, so the clause is a plain number such as ID=7. An id with no row
        // deletes nothing and raises no error.
        db.delete(Table_name, KEY_ROW_ID + "=" + row_id, null);
    }

    public void deleteAllFavouritesData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row of the table, not just the favourites. The rows returned by getList go
        // too.
        db.execSQL("delete from " + Table_name);
    }

    /**
     * Returns a raw List, so callers must cast elements to FavouriteVoiceToTextClass. The list is
     * empty, never null, when nothing matches.
     */
    public List getList() {
        List<FavouriteVoiceToTextClass> entries = new ArrayList<FavouriteVoiceToTextClass>();
        // A row whose translate is NULL matches neither = 'Voice' here nor != 'Voice' in
        // GetFavouriteData, so it appears in neither list.
        String query = "SELECT * FROM " + Table_name + " WHERE " + KEY_translate + " = 'Voice'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        FavouriteVoiceToTextClass entry = new FavouriteVoiceToTextClass();
                        // The integer key is stored as text, so row 7 becomes "7". Callers must
                        // parse it back before passing it to DeleteDataItem.
                        entry.row_id = String.valueOf(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));
                        entry.word = cursor.getString(cursor.getColumnIndex(KEY_word));
                        entry.translate = cursor.getString(cursor.getColumnIndex(KEY_translate));
                        entry.language = cursor.getString(cursor.getColumnIndex(KEY_language));
                        entries.add(entry);

                    } while (cursor.moveToNext());

                }
            } else {
                // This branch runs for a cursor with zero rows, not a null one. The method then
                // returns the empty list.
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }
        return entries;
    }

    public List GetFavouriteData() {
        List<FavouriteVoiceToTextClass> entries = new ArrayList<FavouriteVoiceToTextClass>();
        // The complement of getList's filter: any translate value other than 'Voice', except NULL.
        String query = "SELECT * FROM " + Table_name + " WHERE " + KEY_translate + " != 'Voice'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        FavouriteVoiceToTextClass entry = new FavouriteVoiceToTextClass();
                        entry.row_id = String.valueOf(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));
                        entry.word = cursor.getString(cursor.getColumnIndex(KEY_word));
                        entry.translate = cursor.getString(cursor.getColumnIndex(KEY_translate));
                        entry.language = cursor.getString(cursor.getColumnIndex(KEY_language));
                        entries.add(entry);

                    } while (cursor.moveToNext());

                }
            } else {
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }
        return entries;
    }

    /**
     * Returns true when at least one row matches all three values exactly. The values are bound as
     * ? arguments, so quotes in a word do not alter the SQL.
     */
    public boolean CheckFavouriteWordExist(String word, String translate, String language) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + Table_name + " WHERE " +
                KEY_word + "=?" +
                " AND " + KEY_translate + "=?" +
                " AND " + KEY_language + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{word, translate, language});
        if (c != null) {
            // The count is read before closing the cursor. Any count of one or more, for example 2
            // for a duplicated entry, gives true.
            int count = c.getCount();
            c.close();
            if (count == 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
