package com.dordenor.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores one auth key in auth.db. Each insert replaces the whole table, so it never holds more
 * than one row.
 */
public class AuthDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "auth.db";

    public AuthDBHelper(Context context) {
        // On open, the stored version is compared with DATABASE_VERSION. Any mismatch runs
        // onUpgrade or onDowngrade, which erases the saved key.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets the upgrade and downgrade paths reuse this method to rebuild the
        // table.
        db.execSQL(AuthDBEntity.AuthDBEntry.SQL_DROP_TABLE);
        db.execSQL(AuthDBEntity.AuthDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the data and start over
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Clear and insert are separate writes, so if the insert fails the table is left empty. A null
     * key is stored as NULL and reads back as null.
     */
    public void insertAuth(String authKey) {
        // Gets the data repository in write mode
        this.clearAuth();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put(AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY, authKey);
            // Insert the new row, returning the primary key value of the new row
            db.insert(AuthDBEntity.AuthDBEntry.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
    }

    public void clearAuth() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Delete all rows
            db.delete(AuthDBEntity.AuthDBEntry.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }

    public String queryAuth() {
        SQLiteDatabase db = this.getReadableDatabase();
        String authKey = null;
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY
        };
        // "1" orders by the first projected column. With at most one row, the order has no effect.
        String sortOrder = "1";
        Cursor cursor = db.query(
                AuthDBEntity.AuthDBEntry.TABLE_NAME,  // The table to query
                projection,                               // The columns to return
                null,                                // The columns for the WHERE clause
                null,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );
        try {
            if (cursor.moveToFirst()) {
                authKey = cursor.getString(cursor.getColumnIndexOrThrow(AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY));
            }
        } catch (IllegalArgumentException ex) {
            // A missing column ends up here, and the method returns null, the same as for an empty
            // table.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return authKey;
    }
}
