package com.dordenor.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordenor.lib.model.SiteList;

/**
 * Keeps at most one site in site.db. insertSite replaces whatever row is already there.
 */
public class SiteDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "site.db";

    public SiteDBHelper(Context context) {
        // On open, the stored version is compared with DATABASE_VERSION. Any mismatch rebuilds the
        // table and loses the saved site.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets the upgrade and downgrade paths reuse this method to rebuild the
        // table.
        db.execSQL(SiteDBEntity.SiteDBEntry.SQL_DROP_TABLE);
        db.execSQL(SiteDBEntity.SiteDBEntry.SQL_CREATE_ENTRIES);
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
     * The table is cleared before site.getContentValues() is called, so a null site throws only
     * after the old row is gone. A failed insert also leaves the table empty.
     */
    public void insertSite(SiteList site){
        this.clearSite();
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Insert the new row, returning the primary key value of the new row
            db.insert(SiteDBEntity.SiteDBEntry.TABLE_NAME, null, site.getContentValues());
        }finally {
            db.close();
        }
    }

    public void clearSite(){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Delete all rows
            db.delete(SiteDBEntity.SiteDBEntry.TABLE_NAME, null, null);
        }finally {
            db.close();
        }
    }

    public SiteList querySite(){
        SQLiteDatabase db = this.getReadableDatabase();
        SiteList siteList = null;
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_CODE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_COMPANY_CODE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_NAME,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_LONGITUDE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_LATITUDE,
        };
        // "1" orders by the first projected column, site_code. Reordering the projection changes
        // the sort key, though with one row it has no effect.
        String sortOrder = "1";
        Cursor cursor = db.query(
                SiteDBEntity.SiteDBEntry.TABLE_NAME,  // The table to query
                projection,                               // The columns to return
                null,                                     // The columns for the WHERE clause
                null,                                     // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );
        try {
            // An empty table leaves siteList null, so callers get null back.
            if (cursor.moveToFirst()) {
                siteList = new SiteList();
                siteList.setSiteCode(cursor.getInt(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_CODE)));
                siteList.setCompanyCode(cursor.getInt(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_COMPANY_CODE)));
                siteList.setSiteName(cursor.getString(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_NAME)));
                siteList.setSecondDomainName(cursor.getString(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME)));
                siteList.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LONGITUDE)));
                siteList.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LATITUDE)));

            }
        } catch (IllegalArgumentException ex) {
            // If a column is missing after line 360, the SiteList returned is only partly filled
            // rather than null.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return siteList;
    }
}
