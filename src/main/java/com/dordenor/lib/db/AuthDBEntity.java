/*
 * Holds the table name, column name and SQL strings for the single-column auth_entry table.
 * AuthDBHelper runs SQL_DROP_TABLE and then SQL_CREATE_ENTRIES in onCreate, and uses these names
 * to insert, delete and query.
 */
package com.dordenor.lib.db;

import android.provider.BaseColumns;

public class AuthDBEntity {

    public AuthDBEntity() {
    }

    /* Inner class that defines the table contents */
    public static abstract class AuthDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "auth_entry";
        public static final String COLUMN_NAME_AUTH_KEY = "auth_key";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";
        /**
         * Produces CREATE TABLE auth_entry (_id INTEGER PRIMARY KEY,auth_key TEXT ), where _id
         * comes from BaseColumns.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + AuthDBEntry.TABLE_NAME + " (" +
                        AuthDBEntry._ID + " INTEGER PRIMARY KEY," +
                        AuthDBEntry.COLUMN_NAME_AUTH_KEY + TEXT_TYPE +
                        " )";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + AuthDBEntry.TABLE_NAME;
    }

}
