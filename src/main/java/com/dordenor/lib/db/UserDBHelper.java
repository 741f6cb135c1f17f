/*
 * Stores a login user in the user_entry table of user.db, building on Android's SQLiteOpenHelper.
 * insertUser first empties the table with clearUser and then inserts one row from
 * LoginUser.getContentValues(). queryUser reads the first row back into a new LoginUser, or
 * returns null when the table is empty. Each public method opens its own database handle and
 * closes it in a finally block. Any change of DATABASE_VERSION, up or down, drops and recreates
 * the table and discards the stored user.
 */
package com.dordenor.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordenor.lib.model.LoginUser;

public class UserDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "user.db";

    /**
     * Only records the name and version. SQLiteOpenHelper opens the file, and so runs onCreate,
     * onUpgrade or onDowngrade, lazily on the first getWritableDatabase or getReadableDatabase
     * call.
     */
    public UserDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop runs first because onUpgrade and onDowngrade call this method on an existing
        // database. Without it, CREATE TABLE would fail there on a table that already exists.
        db.execSQL(UserDBEntity.UserDBEntry.SQL_DROP_TABLE);
        db.execSQL(UserDBEntity.UserDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the data and start over
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper throws on a downgrade. Here a database at
        // version 3 opened at version 2 is rebuilt empty instead, losing its stored user.
        onCreate(db);
    }

    /**
     * Replaces the stored user: clearUser deletes every row first, so a successful insert leaves
     * just this row. A null user throws NullPointerException at getContentValues after the table
     * has already been cleared.
     */
    public void insertUser(LoginUser user){
        // Gets the data repository in write mode
        this.clearUser();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Insert the new row, returning the primary key value of the new row
            db.insert(UserDBEntity.UserDBEntry.TABLE_NAME, null, user.getContentValues());
        }finally {
            db.close();
        }
    }

    /**
     * Passing a null where clause deletes every row. An already empty table is left as it is.
     */
    public void clearUser(){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Delete all rows
            db.delete(UserDBEntity.UserDBEntry.TABLE_NAME, null, null);
        }finally {
            db.close();
        }
    }

    /**
     * Returns the first row of user_entry as a LoginUser, or null when the table has no rows.
     */
    public LoginUser queryUser(){
        SQLiteDatabase db = this.getReadableDatabase();
        LoginUser user = null;
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CUSTOMER_ID,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LOGIN_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_EMAIL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CELL_PHONE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_NICK_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_REAL_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_TYPE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_NUMBER,
                UserDBEntity.UserDBEntry.COLUMN_NAME_GENDER,
                UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_BIRTH_DAY,
                UserDBEntity.UserDBEntry.COLUMN_NAME_ADDRESS,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_USER_TYPE
        };
        // ORDER BY 1 sorts by the first projected column, user_id. If several rows exist, the one
        // with the smallest user_id comes first, with NULL sorting before any number.
        String sortOrder = "1";
        Cursor cursor = db.query(
                UserDBEntity.UserDBEntry.TABLE_NAME,  // The table to query
                projection,                               // The columns to return
                null,                                     // The columns for the WHERE clause
                null,                                     // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );
        try {
            // moveToFirst returns false on an empty cursor, which leaves user null as the result.
            if (cursor.moveToFirst()) {
                // The LoginUser is created before any column is read. If a getColumnIndexOrThrow
                // call then throws IllegalArgumentException, the method still returns this object
                // with only the fields set before that point.
                user = new LoginUser();
                user.setUserID(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID)));
                user.setCustomerID(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CUSTOMER_ID)));
                user.setLoginName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LOGIN_NAME)));
                user.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_EMAIL)));
                user.setCellphone(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CELL_PHONE)));
                // Any nonzero stored value becomes true. For example, 1 gives true and 0 gives
                // false.
                user.setValidatedCellphone(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE)) != 0);
                user.setNickName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_NICK_NAME)));
                user.setRealName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_REAL_NAME)));
                user.setCardType(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_TYPE)));
                user.setCardNumber(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_NUMBER)));
                user.setGender(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_GENDER)));
                user.setAvatarImageName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME)));
                user.setBirthDay(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_BIRTH_DAY)));
                user.setAddress(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_ADDRESS)));
                user.setLastLoginTime(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME)));
                user.setLastLoginIPAddress(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS)));
                user.setLastLoginIsSuccessful(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL)) != 0);
                user.setAvatarImageUrl(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL)));
                user.setUserType(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_TYPE)));
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The cursor and the handle are closed on every path, including after the caught
            // exception. Any other exception still propagates once both are closed.
            cursor.close();
            db.close();
        }
        return user;
    }
}
