/*
 * Stores the words the user saved in the database named by AppHelper.SAVE_TEXT_DB_NAME, one row
 * per distinct english_word together with its language. The helper and connection are static, so
 * each open, openToRead or openToWrite call replaces them for every instance and for the static
 * CheckWordExist, and one of those calls must come before any other method. Inserts skip
 * duplicates, reads return SavedDataClass objects, and deletes go by word or clear the table.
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
import com.talverel.dev.telugu.speechtotext.classes.SavedDataClass;

import java.util.ArrayList;
import java.util.List;

public class SQLiteSavedDataQueries
{
	public static final String WORD_TABLE="words_data";
	public static final int DATABASE_VERSION=1;
	/**
	 * english_word is UNIQUE and NOT NULL, so only one row exists per distinct word; rowid, as an
	 * integer primary key, is the table's own row id.
	 */
	private static final String CREATE_FAVOURITE_TABLE="create table words_data (rowid integer primary key autoincrement, english_word varchar(500) not null UNIQUE,word_lang varchar(100));";
	public static final String KEY_WORD_LANGUAGE="word_lang";
	public static final String KEY_WORD="english_word";
	public static final String KEY_ROW_ID="rowid";
	private Context context;
	private static SQLiteOpenHelper sqLiteHelper;
	private static SQLiteDatabase sqLiteDatabase;
	
	
	SavedDataClass favourite_words_data;
	
	public SQLiteSavedDataQueries(Context c)
	{
		context=c;
	}

	public SQLiteSavedDataQueries open() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context,AppHelper.SAVE_TEXT_DB_NAME,null,DATABASE_VERSION);
		sqLiteDatabase=sqLiteHelper.getWritableDatabase();
		return this;
	}

	public SQLiteSavedDataQueries openToRead() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context,AppHelper.SAVE_TEXT_DB_NAME,null,DATABASE_VERSION);
		sqLiteDatabase=sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteSavedDataQueries openToWrite() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context,AppHelper.SAVE_TEXT_DB_NAME,null,DATABASE_VERSION);
		sqLiteDatabase=sqLiteHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Closes the shared static helper, which closes the connection every instance uses until the
	 * next open call.
	 */
	public void close()
	{
		sqLiteHelper.close();
	}

	/**
	 * Both values are trimmed, so a null word or language throws NullPointerException; with
	 * CONFLICT_IGNORE, inserting "hello " while hello is stored trims to hello, hits the UNIQUE
	 * column and returns -1, and the stored row is kept.
	 */
	public long InsertWordData(String word,String word_language)
	{
		ContentValues values=new ContentValues();
		values.put(KEY_WORD, word.trim());
		values.put(KEY_WORD_LANGUAGE, word_language.trim());
		return sqLiteDatabase.insertWithOnConflict(WORD_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

	}

	public List getWordsList()
	{
		List word_data = new ArrayList();
		try
		{
			Cursor cursor = null;
			// Fetches the shared connection from the helper again; any exception is printed and
			// the rows gathered so far are returned, while an empty table logs and gives an empty
			// list.
			sqLiteDatabase=sqLiteHelper.getReadableDatabase();
			String selectQuery = "SELECT * FROM "+WORD_TABLE; 
			cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if(cursor != null)
			{
				try 
				{
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst())
						{
							do
							{
								favourite_words_data = new SavedDataClass();
								favourite_words_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
								favourite_words_data.saved_word = cursor.getString(cursor.getColumnIndex(KEY_WORD));
								favourite_words_data.word_language = cursor.getString(cursor.getColumnIndex(KEY_WORD_LANGUAGE));
								word_data.add(favourite_words_data);
								
							} while (cursor.moveToNext());
						}
					}
					else
					{
						Log.e("Cursor ::", "Cursor null...");
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				cursor.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return word_data;
	}

	public void deleteByWord(String word) 
	{
		sqLiteDatabase.delete(WORD_TABLE, KEY_WORD+"=?", new String[]{String.valueOf(word)});
	}



	public void deleteAllWordsData() 
	{
		// Empties the table; AUTOINCREMENT keeps its counter, so the rowids of later inserts
		// continue past the highest one used before.
		sqLiteDatabase.execSQL("delete from "+WORD_TABLE);
	}

	public static boolean CheckWordExist(String word) {
		sqLiteDatabase=sqLiteHelper.getReadableDatabase();
		// Only the first character is upper-cased and the match is case-sensitive, so hello is
		// looked up as Hello and a row stored as hello is not found; an empty word throws
		// StringIndexOutOfBoundsException.
		String capitalizedWord = Character.toUpperCase(word.charAt(0)) + word.substring(1);

		String sql = "SELECT * FROM " + WORD_TABLE + " WHERE " + KEY_WORD + "=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{capitalizedWord});
		// The cursor is closed on both paths.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.close();
			return true;
		} else {
			if (cursor != null) cursor.close();
			return false;
		}
	}

	public class SQLiteHelper extends SQLiteOpenHelper 
	{
		public SQLiteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, AppHelper.SAVE_TEXT_DB_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(CREATE_FAVOURITE_TABLE);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{			 
		}

		  @Override
		  public void onOpen(SQLiteDatabase db) {
		    super.onOpen(db);
		    // onOpen runs after any onCreate or onUpgrade, so connections from open, openToRead
		    // and openToWrite all end up without write-ahead logging.
		    db.disableWriteAheadLogging();
		  }
		 
		 
	}
}
