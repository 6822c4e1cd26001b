/*
 * Holds the names DatabaseHandler uses for its SQLite file, schema version, table and columns.
 */
package com.talverel.dev.telugu.speechtotext.DatabaseHandler;

public class ConstantApp {


    public static final String DATABASE_NAME = "translationdatabased";
    /**
     * Raising this makes DatabaseHandler.onUpgrade drop the table and build it again empty.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "translatetable";
    public static final String ID = "id";
    public static final String COLUMN_ENTERTEXT = "enterText";
    public static final String COLUMN_TRANSLATETEXT = "translateText";
    public static final String LANDEFF = "landeff";

}
