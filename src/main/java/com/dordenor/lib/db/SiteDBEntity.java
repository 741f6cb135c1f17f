/*
 * Defines the site_entry table: its name, six data columns besides the BaseColumns _id key, and
 * the create and drop statements that SiteDBHelper runs. querySite builds its projection and reads
 * each value by these same names, so renaming a column here changes both the schema and the
 * lookup. An existing table keeps its old schema until DATABASE_VERSION changes and onCreate
 * rebuilds it.
 */
package com.dordenor.lib.db;

import android.provider.BaseColumns;

public class SiteDBEntity{

    public SiteDBEntity(){}

    /* Inner class that defines the table contents */
    public static abstract class SiteDBEntry implements BaseColumns{
        public static final String TABLE_NAME = "site_entry";
        public static final String COLUMN_NAME_SITE_CODE = "site_code";
        public static final String COLUMN_NAME_COMPANY_CODE = "company_code";
        public static final String COLUMN_NAME_SITE_NAME = "site_name";
        public static final String COLUMN_NAME_SECOND_DOMAIN_NAME = "second_domain_name";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_LATITUDE = "latitude";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String REAL_TYPE = " REAL";
        public static final String COMMA_SEP = ",";
        /**
         * Joins each column with its type and COMMA_SEP, giving for example ... site_code
         * INTEGER,company_code INTEGER, ... longitude REAL,latitude REAL ). The last column takes
         * no separator before the closing parenthesis.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + SiteDBEntry.TABLE_NAME + " (" +
                        SiteDBEntry._ID + " INTEGER PRIMARY KEY," +
                        SiteDBEntry.COLUMN_NAME_SITE_CODE + INTEGER_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_COMPANY_CODE + INTEGER_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_SITE_NAME + TEXT_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME + TEXT_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_LONGITUDE + REAL_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_LATITUDE + REAL_TYPE +
                        " )";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SiteDBEntry.TABLE_NAME;
    }

}
