/*
 * A SQLite store of TAM price points, one row per label with its encoded text and float value.
 * getInstance gives one process-wide instance. count tells whether the table has rows, replaceAll
 * swaps its whole content in one transaction, and getPricePoint looks up one label. The data
 * methods synchronize on that instance, so calls through it never interleave.
 */
package com.elviza.android.ads.tam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The TAM price-point table on the device: a bid names its price point by label, and the table
 * gives the label's value (the yield the bid takes into the auction).
 */
final class TAMPricePointDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "tam_price_points.db";
    private static final String TABLE = "price_point";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TAMPricePointDb instance;

    /**
     * An immutable row. toString prints label and value, so a label a with value 1.5 shows as
     * a=1.5.
     */
    static class PricePoint {
        final String label;
        final String encoded;
        final float value;

        PricePoint(String label, String encoded, float value) {
            this.label = label;
            this.encoded = encoded;
            this.value = value;
        }

        @Override
        public String toString() {
            return label + "=" + value;
        }
    }

    private TAMPricePointDb(Context context) {
        // Schema version 1 with the default cursor factory. Raising the version makes
        // SQLiteOpenHelper run onUpgrade.
        super(context, DB_NAME, null, 1);
    }

    static synchronized TAMPricePointDb getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never holds on to an activity.
            instance = new TAMPricePointDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // label is the primary key, so two rows can never share a label.
        db.execSQL("CREATE TABLE " + TABLE + " (label TEXT PRIMARY KEY, encoded TEXT, value REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored point and recreates an empty table. The next
        // ensurePricePointsLoaded then sees count 0 and fetches again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    synchronized int count() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // A COUNT query returns one row; the 0 fallback covers a cursor with none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    synchronized void replaceAll(List<PricePoint> pricePoints) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and inserts share one transaction. If anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the old rows remain.
            db.delete(TABLE, null, null);
            for (PricePoint pricePoint : pricePoints) {
                ContentValues values = new ContentValues();
                values.put("label", pricePoint.label);
                values.put("encoded", pricePoint.encoded);
                values.put("value", pricePoint.value);
                // insert returns -1 rather than throwing on a constraint error, so a repeated
                // label in the list keeps only its first row.
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized PricePoint getPricePoint(String label) {
        // The label is bound as a selection argument. An unknown label gives an empty cursor and a
        // null result.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"label", "encoded", "value"},
                "label = ?", new String[]{label}, null, null, null);
        try {
            return cursor.moveToFirst() ? new PricePoint(cursor.getString(0), cursor.getString(1), cursor.getFloat(2)) : null;
        } finally {
            cursor.close();
        }
    }
}
