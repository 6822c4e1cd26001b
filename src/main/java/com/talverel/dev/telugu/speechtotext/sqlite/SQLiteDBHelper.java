/*
 * Reads and updates the bundled sample.db learning content: alphabet entries filtered by category,
 * sentences, main word categories and the words under them. The tables are not built by onCreate;
 * openDataBase copies sample.db from the app's assets into the databases folder when no file is
 * there yet. Read methods build typed data objects from cursor columns by position, so they depend
 * on the column order of the asset tables. The favourite update and delete methods write through
 * the sqLiteDatabase field, so open() or openToWrite() must run first, and the read methods leave
 * that shared connection open while closing any they opened themselves.
 */
package com.talverel.dev.telugu.speechtotext.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talverel.dev.telugu.speechtotext.AppHelper;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;
import com.talverel.dev.telugu.speechtotext.classes.MainWordCategoryData;
import com.talverel.dev.telugu.speechtotext.classes.VowelsCategoryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLiteDBHelper extends SQLiteOpenHelper {
    public static final String KEY_hindi = "hindi";
    public static final String KEY_tamil = "tamil";
    /**
     * Static, so every instance shares the context of the most recently constructed one;
     * CopyDataBaseFromAsset and the static getDatabasePath read it, so a constructor must run
     * before either.
     */
    static Context ctx;
    private static final int DATABASE_VERSION =1 ;
    private static final String DATABASE_NAME = "sample.db";
    /**
     * Set by open() or openToWrite() and null until then, so supdateFav, sdeleteFav,
     * sWordupdateFav and sworddeleteFav need one of those calls first.
     */
    SQLiteDatabase sqLiteDatabase;
    SQLiteFAVHelper favHelper;
    private static final String DB_PATH_SUFFIX = "/databases/";


    public static final String KEY_ROW_ID = "id";
    public static final String KEY_HINDI = "hindi";
    public static final String KEY_TAMIL = "tamil";
    public static final String KEY_TELUGU = "telugu";
    public static final String KEY_ENGLISH = "english";
    public static final String KEY_HindiPronunciation = "HindiPronunciation";
    public static final String KEY_TamilPronunciation = "TamilPronunciation";
    public static final String KEY_TeluguPronunciation = "TeluguProunciation";
    public static final String KEY_FAV = "fav";

    public static final String KEY_WORD_ID = "id";
    public static final String KEY_WORD_CID = "cid";
    public static final String KEY_WORD_ENGLISH = "english";
    public static final String KEY_WORD_TAMIL = "tamil";
    public static final String KEY_WORD_TELUGUCAT = "telugu_category";
    public static final String KEY_WORD_TamilPronunciation = "Tamil_pronounciation";
    public static final String KEY_WORD_TeluguPronunciation = "Telugu_pronounciation";
    public static final String KEY_WORD_HINDI = "hindi";
    public static final String KEY_WORD_CNAME = "cName";
    public static final String KEY_WORD_EnglishPronunciation = "eng_pronounciation";
    public static final String KEY_WORD_TAMILCAT = "tamil_category";
    public static final String KEY_WORD_FAV = "sfav";


    /**
     * Scratch fields that listFavourites and listwordFavourites overwrite for every row; after a
     * call they hold the values of the last row read.
     */
    String tamil_pronounce;
    String telugu_pronounce;

    public String tamil;
    public String telugu;
    public String hindi;
    public String english;
    public String HindiPronunciation;
    public String TamilPronunciation;
    public String TeluguPronunciation;
    int fav;
    int id;
    String TAG = "SqliteDbHelper";
    public static final String ALPHABETS_TABLE = "alphabets";
    public static final String SENTENCE_TABLE = "sentence";
    public static final String MAIN_WORD_CATEGORY_TABLE = "main_wordCat";
    public static final String SUB_CATEGORY_TABLE = "words";
    String word_english,word_tamil,word_telugu,word_hindi,word_english_pronounce,cname,tamil_cat,telugu_cat;
    int word_id,cid,sfav;

    public SQLiteDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx=context;

    }

    /**
     * Opens sample.db at version 1 with appContext whatever name and version are passed, and
     * appContext becomes the shared ctx.
     */
    public SQLiteDBHelper(Context context, String name, Context appContext, int version) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        ctx=appContext;
    }

    /**
     * The tables come from the asset copy made in openDataBase, not from here; a database that
     * SQLiteOpenHelper creates before that copy exists holds none of the queried tables, so
     * openDataBase must run before the first getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Caches the writable connection in sqLiteDatabase; while it is open, SQLiteOpenHelper hands
     * back the same object from later getReadableDatabase calls, which is how the read methods
     * recognise it and leave it open.
     */
    public SQLiteDBHelper open() throws SQLException {
        sqLiteDatabase = this.getWritableDatabase();
        return this;
    }

    /**
     * Same as open(), and also builds favHelper over sample.db at the same version; the query
     * methods still use this helper's connection, not favHelper's.
     */
    public SQLiteDBHelper openToWrite() throws SQLException {
        favHelper = new SQLiteFAVHelper(ctx,DATABASE_NAME,null,DATABASE_VERSION);
        sqLiteDatabase = this.getWritableDatabase();
        return this;
    }

    /* show vowels */
    public ArrayList<VowelsCategoryData> Get_vowels_english_hindi() {
        // Returns every alphabets row whose Cname_english is exactly Vowels, mapping column 0 as
        // an int and columns 1 to 8 as strings in table order; no match gives an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VowelsCategoryData> dataList = new ArrayList<VowelsCategoryData>();
        String selectQuery = "SELECT * FROM " + ALPHABETS_TABLE + " WHERE Cname_english = '" +"Vowels"+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    VowelsCategoryData vowelsCategoryData = new VowelsCategoryData(
                            cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8));
                    dataList.add(vowelsCategoryData);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        // A database that open() or openToWrite stored in sqLiteDatabase stays open for the
        // caller's writes; one opened here is closed.
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

    /* show Consonant */
    public ArrayList<VowelsCategoryData> Get_consonant_english_hindi() {
        // Same mapping as the vowel query, filtered on the value Consonants.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VowelsCategoryData> dataList = new ArrayList<VowelsCategoryData>();
        String selectQuery = "SELECT * FROM " + ALPHABETS_TABLE + " WHERE Cname_english = '" +"Consonants"+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    VowelsCategoryData dataClassVowels = new VowelsCategoryData(
                            cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8));
                    dataList.add(dataClassVowels);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

    /*  show vowels and consonants */
    public ArrayList<VowelsCategoryData> Get_mix_english_hindi() {
        // Matches only the single category value Vowels Consonants, not the rows of the other two
        // categories.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VowelsCategoryData> dataList = new ArrayList<VowelsCategoryData>();
        String selectQuery = "SELECT * FROM " + ALPHABETS_TABLE + " WHERE Cname_english = '" +"Vowels Consonants"+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    VowelsCategoryData vowelsCategoryData = new VowelsCategoryData(
                            cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8));
                    dataList.add(vowelsCategoryData);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

    public ArrayList<FavouriteSentencesData> Get_english_hindi_sentence() {
        // Loads every sentence row with no filter; columns 0 to 6 are the text and pronunciation
        // strings and columns 7 and 8 are read as ints, the same layout listFavourites parses.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FavouriteSentencesData> dataList = new ArrayList<FavouriteSentencesData>();
        String selectQuery = "SELECT * FROM " + SENTENCE_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    FavouriteSentencesData sentence = new FavouriteSentencesData(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getInt(7),
                            cursor.getInt(8));
                    dataList.add(sentence);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

/*  getting specific words from database*/
    public ArrayList<FavouriteWordsData> Get_sub_cat(String name)
    {
        // Rows are selected by exact cName, with name bound as an argument; String.valueOf turns a
        // null name into the text null, which then matches only a cName spelled that way.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FavouriteWordsData> dataList = new ArrayList<FavouriteWordsData>();
        String selectQuery = "SELECT * FROM " + SUB_CATEGORY_TABLE +  " WHERE "+ KEY_WORD_CNAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Columns 0 and 1 are read as ints for id and cid, columns 2 to 11 as strings
                    // and column 12 as the sfav int, the same order listwordFavourites parses.
                    FavouriteWordsData dataclass = new FavouriteWordsData(
                            cursor.getInt(0),
                            cursor.getInt(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getInt(12));
                    dataList.add(dataclass);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

    /* main categories */
    public ArrayList<MainWordCategoryData> Get_main_word() {
        // Lists all main categories as an int id plus the three strings in columns 1 to 3.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MainWordCategoryData> dataList = new ArrayList<MainWordCategoryData>();
        String selectQuery = "SELECT * FROM " + MAIN_WORD_CATEGORY_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MainWordCategoryData dataClass = new MainWordCategoryData(
                            cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3));
                    dataList.add(dataClass);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (db != sqLiteDatabase) db.close();
        return dataList;
    }

    /* sentence update */
    public long supdateFav(String tamil, String telugu, String hindi, String english, String HindiPronunciation,
                          String TamilPronunciation, String TeluguPronunciation, int fav, int id)
    {
        // Every named sentence column, id included, is overwritten on the row whose id equals id;
        // the return is the count of rows changed, 0 when no row has that id.
        ContentValues values = new ContentValues();
        values.put(KEY_TAMIL,tamil);
        values.put(KEY_TELUGU,telugu);
        values.put(KEY_HINDI,hindi);
        values.put(KEY_ENGLISH,english);
        values.put(KEY_HindiPronunciation,HindiPronunciation);
        values.put(KEY_TamilPronunciation,TamilPronunciation);
        values.put(KEY_TeluguPronunciation,TeluguPronunciation);
        values.put(KEY_FAV,fav);
        values.put(KEY_ROW_ID,id);
        return sqLiteDatabase.update(SENTENCE_TABLE, values, KEY_ROW_ID + "=" +id,null);
    }


    public void sdeleteFav(int id)
    {
        // Removes the whole sentence row with that id; the id is written into the SQL as a quoted
        // literal.
        sqLiteDatabase.execSQL("DELETE FROM "+SENTENCE_TABLE+" WHERE "+ KEY_ROW_ID + "= '" + id + "'");
    }
    public List<FavouriteSentencesData> listFavourites()
    {
        List<FavouriteSentencesData> favourites=new ArrayList<FavouriteSentencesData>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Keeps only rows whose fav column equals AppHelper.fav_id, which is put into the SQL text
        // as a quoted literal.
        String selectQuery = "SELECT * FROM " + SENTENCE_TABLE + " WHERE " + KEY_FAV + " = '" + AppHelper.fav_id+ "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if(cursor.moveToFirst())
        {
            do
            {

                tamil = cursor.getString(0);
                telugu = cursor.getString(1);
                hindi = cursor.getString(2);
                english = cursor.getString(3);
                HindiPronunciation = cursor.getString(4);
                TamilPronunciation = cursor.getString(5);
                TeluguPronunciation = cursor.getString(6);
                // A null or non-numeric fav or id cell makes Integer.parseInt throw
                // NumberFormatException, which ends the whole listing.
                fav=Integer.parseInt(cursor.getString(7));
                id=Integer.parseInt(cursor.getString(8));
                favourites.add(new FavouriteSentencesData(tamil,telugu,hindi,english,HindiPronunciation,
                        TamilPronunciation,TeluguPronunciation,fav, id));
            }
            while(cursor.moveToNext());
        }
        // Unlike the Get_ methods, this leaves the database open even when it opened it itself.
        cursor.close();
        return favourites;
    }

    public long sWordupdateFav(int id,int cid,String english,String tamil,String hindi,String Tamil_pronounciation,
                               String Telugu_pronounciation,String cName,String eng_pronounciation,String tamil_category,
                               String telugu_category,int sfav)
    {
        // Writes all twelve named word columns on the row whose id equals id, so cid, category
        // names and pronunciations are replaced too; any column not named here keeps its value.
        // Returns the number of rows changed.
        ContentValues values = new ContentValues();
        values.put(KEY_WORD_ID,id);
        values.put(KEY_WORD_CID,cid);
        values.put(KEY_WORD_ENGLISH,english);
        values.put(KEY_WORD_TAMIL,tamil);
        values.put(KEY_WORD_HINDI,hindi);
        values.put(KEY_WORD_TamilPronunciation,Tamil_pronounciation);
        values.put(KEY_WORD_TeluguPronunciation,Telugu_pronounciation);
        values.put(KEY_WORD_CNAME,cName);
        values.put(KEY_WORD_EnglishPronunciation,eng_pronounciation);
        values.put(KEY_WORD_TAMILCAT,tamil_category);
        values.put(KEY_WORD_TELUGUCAT,telugu_category);
        values.put(KEY_WORD_FAV,sfav);
        return sqLiteDatabase.update(SUB_CATEGORY_TABLE, values, KEY_WORD_ID + "=" +id,null);
    }


    public void sworddeleteFav(int word_id)
    {
        // Deletes the words row whose id matches word_id, removing the word itself from the table.
        sqLiteDatabase.execSQL("DELETE FROM "+SUB_CATEGORY_TABLE+" WHERE "+ KEY_WORD_ID + "= '" + word_id + "'");
    }
    public List<FavouriteWordsData> listwordFavourites()
    {
        List<FavouriteWordsData> favourites=new ArrayList<FavouriteWordsData>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Same filter as listFavourites but on the sfav column, so the one AppHelper.fav_id value
        // marks favourites in both tables.
        String selectQuery = "SELECT * FROM " + SUB_CATEGORY_TABLE + " WHERE " + KEY_WORD_FAV + " = '" + AppHelper.fav_id+ "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if(cursor.moveToFirst())
        {
            do
            {

                // Id, cid and sfav go through Integer.parseInt, so a null or non-numeric cell in
                // column 0, 1 or 12 throws NumberFormatException.
                word_id=Integer.parseInt(cursor.getString(0));
                cid=Integer.parseInt(cursor.getString(1));
                word_english = cursor.getString(2);
                word_tamil = cursor.getString(3);
                word_telugu = cursor.getString(4);
                tamil_pronounce = cursor.getString(5);
                telugu_pronounce = cursor.getString(6);
                word_hindi = cursor.getString(7);
                cname = cursor.getString(8);
                word_english_pronounce = cursor.getString(9);
                tamil_cat = cursor.getString(10);
                telugu_cat = cursor.getString(11);
                sfav=Integer.parseInt(cursor.getString(12));
                favourites.add(new FavouriteWordsData(word_id, cid, word_english, word_tamil,
                        word_telugu, tamil_pronounce, telugu_pronounce, word_hindi, cname,
                        word_english_pronounce, tamil_cat, telugu_cat, sfav));
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        return favourites;
    }

    /**
     * Inner helper that always opens sample.db at DATABASE_VERSION, whatever name, factory or
     * version it is given; being non-static, it reaches the enclosing TAG and table-name
     * constants.
     */
    public class SQLiteFAVHelper extends SQLiteOpenHelper {

        public SQLiteFAVHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ALPHABETS_TABLE);
            db.execSQL(SENTENCE_TABLE);
            db.execSQL(MAIN_WORD_CATEGORY_TABLE);
            db.execSQL(SUB_CATEGORY_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops all four content tables before calling onCreate, so every row in them is lost
            // on a version change.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + ALPHABETS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SENTENCE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + MAIN_WORD_CATEGORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SUB_CATEGORY_TABLE);
            onCreate(db);
        }

    }

    /**
     * Streams the sample.db asset to dataDir plus /databases/, creating that folder if absent;
     * FileOutputStream truncates any file already at that path.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream input = null;
        OutputStream output = null;
        input = ctx.getAssets().open(DATABASE_NAME);// open input file
        String DB_PATH = getDatabasePath();//open output file
        File directory = new File(ctx.getApplicationInfo().dataDir +
                DB_PATH_SUFFIX);
        if (!directory.exists()) {
            directory.mkdir();
        }
        // Open the empty db as the output stream
        output = new FileOutputStream(DB_PATH);// Transfer bytes from input file to output file
        // Copies 1024 bytes at a time; read returns -1 at end of stream, which ends the loop, and
        // each write uses only the bytes actually read, so the last partial chunk is not padded.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }// Close the streams
        output.flush();
        output.close();
        input.close();
    }


    /**
     * Joins the app data directory, /databases/ and sample.db into the target path of the copy.
     */
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * Copies the asset only when ctx.getDatabasePath reports no sample.db yet, so a file already
     * present, even one this helper created empty, is kept. An IOException during the copy is
     * rethrown unchecked. The returned connection is opened directly, apart from this helper's
     * cached one, read-write with no localized collators, and the caller must close it.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }


}
