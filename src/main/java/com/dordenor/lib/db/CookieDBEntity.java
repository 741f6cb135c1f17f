/*
 * Holds the table name, column name and SQL strings for the single-column cookie_entry table.
 * CookieDBHelper drops and recreates the table in onCreate and reads and writes it through these
 * names.
 */
package com.dordenor.lib.db;

import android.provider.BaseColumns;

public class CookieDBEntity {

    public CookieDBEntity() {
    }

    /* Inner class that defines the table contents */
    public static abstract class CookieDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "cookie_entry";
        public static final String COLUMN_NAME_COOKIE_AT = "cookie_at";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";
        /**
         * Produces CREATE TABLE cookie_entry (_id INTEGER PRIMARY KEY,cookie_at TEXT ). TEXT_TYPE
         * starts with a space so it attaches directly to a column name.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + CookieDBEntry.TABLE_NAME + " (" +
                        CookieDBEntry._ID + " INTEGER PRIMARY KEY," +
                        CookieDBEntry.COLUMN_NAME_COOKIE_AT + TEXT_TYPE +
                        " )";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + CookieDBEntry.TABLE_NAME;
    }

}
