/*
 * Stores translation records in one SQLite table through SQLiteOpenHelper. insertData writes one
 * ModelTranslateText row, getAllData reads every row back into models, and delete or deleteAllData
 * remove one row by id or every row. The layout comes from ConstantApp: onCreate builds the table
 * when the file is first created, and a version change rebuilds it empty.
 */
package com.talverel.dev.telugu.speechtotext.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talverel.dev.telugu.speechtotext.model.ModelTranslateText;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {

        super(context, ConstantApp.DATABASE_NAME, null, ConstantApp.DATABASE_VERSION);
        // Opening a writable database here makes the helper create the file and run onCreate now;
        // the handle itself is not kept.
        SQLiteDatabase db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // With the ConstantApp values this builds "create table translatetable(id integer primary
        // key autoincrement,enterText text,translateText text,landeff text)"; SQLite fills id on
        // insert.
        String create_table = "create table " + ConstantApp.TABLE_NAME + "(" + ConstantApp.ID + " " + "integer primary key autoincrement," + ConstantApp.COLUMN_ENTERTEXT + " " +
                "text," + ConstantApp.COLUMN_TRANSLATETEXT + " " + "text," + ConstantApp.LANDEFF + " " + "text)";

        sqLiteDatabase.execSQL(create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {

        // Every stored row is discarded on a version change; nothing is migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ConstantApp.TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void insertData(ModelTranslateText model) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ConstantApp.COLUMN_ENTERTEXT, model.getEditText());
            values.put(ConstantApp.COLUMN_TRANSLATETEXT, model.getTraslateText());
            values.put(ConstantApp.LANDEFF, model.getDeffLan());

            db.insert(ConstantApp.TABLE_NAME, null, values);
        } catch (Exception e) {

            // The exception is logged and swallowed, so the caller gets no sign that the row was
            // not stored.
            Log.e("dataval", "" + e);

        }
    }

    public ArrayList<ModelTranslateText> getAllData() {
        ArrayList<ModelTranslateText> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from " + ConstantApp.TABLE_NAME, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ModelTranslateText model = new ModelTranslateText();
            model.setEditText(cursor.getString(cursor.getColumnIndex(ConstantApp.COLUMN_ENTERTEXT)));
            model.setTraslateText(cursor.getString(cursor.getColumnIndex(ConstantApp.COLUMN_TRANSLATETEXT)));
            model.setId(cursor.getInt(cursor.getColumnIndex(ConstantApp.ID)));
            model.setDeffLan(cursor.getString(cursor.getColumnIndex(ConstantApp.LANDEFF)));
            list.add(model);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public void delete(ModelTranslateText model) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(ConstantApp.TABLE_NAME, ConstantApp.ID + " = ?", new String[]{String.valueOf(model.getId())});
        // Later calls still work, because getWritableDatabase opens the database again after it
        // has been closed.
        database.close();
    }

    public void deleteAllData() {
        SQLiteDatabase database = this.getWritableDatabase();
        // A null where clause deletes every row; the autoincrement counter is not reset, so new
        // ids carry on past the old ones.
        database.delete(ConstantApp.TABLE_NAME, null, null);
        database.close();
    }

}
