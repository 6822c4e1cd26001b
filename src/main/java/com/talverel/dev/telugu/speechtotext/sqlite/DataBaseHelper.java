/*
 * Keeps saved text entries in TextFiles.db, in a single data table whose rows hold the text plus
 * date and time strings under an autoincrement ID. Rows are added by insertData, read through
 * getAll with a query the caller supplies, and removed by exact text match in deleteData; both
 * write methods close the database when they finish.
 */
package com.talverel.dev.telugu.speechtotext.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "TextFiles.db";
    private static final String TABLE_NAME = "data";
    private static final String DATABASE_NAME1 = "sample.db";
    static Context ctx;


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT, TEXTSAVE TEXT, " +
                "DATETEXT TEXT, TIMETEXT TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS data");
        onCreate(db);
    }

    /**
     * Returns false only when SQLiteDatabase.insert reports -1, meaning no row was written; the
     * database is closed before the result is checked, so each call opens it again.
     */
    public boolean insertData(String textSave, String datetext, String timetext) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("TEXTSAVE", textSave);
        contentValues.put("DATETEXT", datetext);
        contentValues.put("TIMETEXT", timetext);

        long result = db.insert(TABLE_NAME, null, contentValues);
        db.close();
        if (result == -1 ){
            return false;
        } else {
            return true;
        }

    }


    /**
     * Runs whatever SELECT the caller passes, with no arguments bound; the returned cursor stays
     * open and the caller must close it.
     */
    public Cursor getAll(String selectQuery) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(selectQuery, null);

    }


    /**
     * Every row whose TEXTSAVE equals word exactly is removed, so several saves of the same text
     * all go in one call.
     */
    public void deleteData(String word)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM "+ TABLE_NAME + " WHERE TEXTSAVE=?";
        SQLiteStatement statement = db.compileStatement(deleteQuery);
        statement.clearBindings();
        statement.bindString(1, word);
        statement.execute();
        db.close();

    }

}
