/*
 * Defines the user_entry table used by UserDBHelper: the table name, nineteen data columns besides
 * the BaseColumns _id key, their SQL types, and the create and drop statements. UserDBHelper's
 * onCreate runs SQL_DROP_TABLE before SQL_CREATE_ENTRIES. queryUser builds its projection from
 * these names and reads each value by name, so a column added here reaches LoginUser only if
 * queryUser also reads it.
 */
package com.dordenor.lib.db;

import android.provider.BaseColumns;

public class UserDBEntity {

    public UserDBEntity() {
    }

    /* Inner class that defines the table contents */
    public static abstract class UserDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "user_entry";
        /**
         * user_id and customer_id are INTEGER columns, and queryUser reads both back with getInt.
         */
        public static final String COLUMN_NAME_USER_ID = "user_id";
        public static final String COLUMN_NAME_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_NAME_LOGIN_NAME = "login_name";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_CELL_PHONE = "cell_phone";
        public static final String COLUMN_NAME_IS_VALIDATED_CELL_PHONE = "is_validated_cell_phone";
        public static final String COLUMN_NAME_NICK_NAME = "nick_name";
        public static final String COLUMN_NAME_REAL_NAME = "real_name";
        public static final String COLUMN_NAME_CARD_TYPE = "card_type";
        public static final String COLUMN_NAME_CARD_NUMBER = "card_number";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_AVATAR_IMAGE_NAME = "avatar_image_name";
        public static final String COLUMN_NAME_BIRTH_DAY = "birth_day";
        public static final String COLUMN_NAME_ADDRESS = "address";
        /**
         * Stored as TEXT, so queryUser reads it back as a string with getString rather than as a
         * number.
         */
        public static final String COLUMN_NAME_LAST_LOGIN_TIME = "last_login_time";
        public static final String COLUMN_NAME_LAST_LOGIN_IP_ADDRESS = "last_login_ip_address";
        /**
         * Declared INTEGER. queryUser turns it into a boolean by treating any nonzero value as
         * true, so 1 gives true and 0 gives false.
         */
        public static final String COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL = "last_login_is_successful";
        public static final String COLUMN_NAME_AVATAR_IMAGE_URL = "avatar_image_url";
        public static final String COLUMN_NAME_USER_TYPE = "user_type";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";
        /**
         * Each column name is followed by its type constant and then COMMA_SEP, except user_type,
         * which closes the list and ends the statement as ... avatar_image_url TEXT,user_type
         * INTEGER ).
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + UserDBEntry.TABLE_NAME + " (" +
                        UserDBEntry._ID + " INTEGER PRIMARY KEY," +
                        UserDBEntry.COLUMN_NAME_USER_ID + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CUSTOMER_ID + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LOGIN_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_EMAIL + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CELL_PHONE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_NICK_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_REAL_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CARD_TYPE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CARD_NUMBER + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_GENDER + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_BIRTH_DAY + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_USER_TYPE + INTEGER_TYPE +
                        " )";

        /**
         * IF EXISTS keeps this statement from failing on a fresh database, where the table does
         * not exist yet the first time onCreate runs.
         */
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + UserDBEntry.TABLE_NAME;
    }

}
