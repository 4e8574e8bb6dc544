/*
 * Keeps auction tracking history in a local SQLite database with two tables: auctions keyed by an
 * auto-increment aucPkId, and auction items that point to their auction through aucPkId. One
 * shared instance comes from getInstance and is released by closeDb, and its public methods are
 * synchronized on that instance. createAuctionItem finds or creates the parent auction by
 * auctionId before inserting the item, while getAllAuctions reads back every auction with its
 * items attached. deleteAllAuctions empties both tables and rebuilds the schema once keys have
 * grown past 64. Errors are logged, not thrown, so callers get 0, null or a possibly partial list
 * instead.
 */
package com.elviza.android.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

final class TrackingDb {
    /**
     * Opens the database on first use. Cleared only through closeDb, which also drops the shared
     * instance.
     */
    private DbOpenHelper dbHelper;
    private static final int DB_VERSION = 1;
    private static final String AUCTION_TABLE = "chocolate_auction";
    private static final String AUCTION_ITEM_TABLE = "chocolate_auction_item";
    private static final String TAG = "TrackingDb";
    /**
     * Shared instance. Guarded by the class lock in getInstance and closeDb.
     */
    private static TrackingDb instance;

    private TrackingDb(Context context) {
        // The name and factory passed here are ignored by DbOpenHelper, which always uses
        // getDbName() and no factory.
        dbHelper = new TrackingDb.DbOpenHelper(context, (String)null, (SQLiteDatabase.CursorFactory)null, DB_VERSION);
    }

    /**
     * Each index is created in its own try, so a failure on the first still lets the second be
     * attempted. Without IF NOT EXISTS, an index that already exists makes the statement fail, and
     * that failure is only logged.
     */
    private void createIndexes(SQLiteDatabase db) {
        try {
            db.execSQL(String.format("CREATE INDEX %s ON %s(%s);", "chocolate_auction_auctionIdIndex", AUCTION_TABLE, "auctionId"));
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error creating database index: ", e);
        }

        try {
            db.execSQL(String.format("CREATE INDEX %s ON %s(%s);", "chocolate_auction_item_aucPkIdIndex", AUCTION_ITEM_TABLE, "aucPkId"));
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error creating database index: ", e);
        }

    }

    /**
     * The context of the first call builds the helper. Later calls return that same instance
     * whatever context they pass, until closeDb resets it.
     */
    static synchronized TrackingDb getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingDb(context);
        }

        return instance;
    }

    /**
     * Closes the helper and nulls the instance so the next getInstance opens a fresh one. Does
     * nothing if no instance exists.
     */
    public static synchronized void closeDb() {
        if (instance != null && instance.dbHelper != null) {
            instance.dbHelper.close();
            instance = null;
            ChocolateLogger.d(TAG, "database closed");
        }

    }

    /**
     * Returns the highest aucPkId in the auction table, the value deleteAllAuctions uses to decide
     * on a rebuild. Any query failure is logged and yields 0.
     */
    private int getCurrentPrimaryKey2(SQLiteDatabase db) {
        int max = 0;

        try {
            Cursor c = db.rawQuery(String.format("select max(aucPkId) from chocolate_auction"), (String[])null);
            if (c != null) {
                c.moveToFirst();
                max = c.getInt(0);
            }

            c.close();
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "getCurrentPrimaryKey(): ", e);
        }

        return max;
    }

    /**
     * Inserts only auctions whose primaryKey is still 0, so calling it twice with the same object
     * stores one row. The row id from replace (or -1 if replace reports an error) is written back
     * as primaryKey. Because aucPkId is INTEGER PRIMARY KEY, that row id is the aucPkId.
     */
    public synchronized void createAuction(TrackingDb.Auction a) {
        if (a.primaryKey == 0) {
            SQLiteDatabase db = null;

            try {
                db = this.dbHelper.getWritableDatabase();
                db.beginTransaction();
                ContentValues values = auctionToValues(a);
                long rowId = db.replace(AUCTION_TABLE, null, values);
                db.setTransactionSuccessful();
                a.primaryKey = (int)rowId;
                ChocolateLogger.i(TAG, "inserted auction: rowId: " + rowId);
            }
            catch (Throwable e) {
                ChocolateLogger.e(TAG, "Error in storing: ", e);
            }
            finally {
                if (db != null) {
                    try {
                        // Commits if setTransactionSuccessful ran and rolls back otherwise. Errors
                        // while ending are ignored.
                        db.endTransaction();
                    }
                    catch (Exception ignored) {
                        ;
                    }
                }

            }
        }

    }

    /**
     * Stores only items whose id is 0. The parent auction is looked up by auctionId, or created
     * with sdkVersion "4.2.0" when none exists, and its key is copied into item.auctionPk before
     * the insert. The nested synchronized calls work because the lock is reentrant on the same
     * instance.
     */
    public synchronized void createAuctionItem(TrackingDb.AuctionItem item) {
        if (item.id == 0) {
            TrackingDb.Auction a = this.getAuctionByAuctionId(item.auctionId);
            if (a == null) {
                a = new TrackingDb.Auction();
                a.sdkVersion = "4.2.0";
                a.auctionId = item.auctionId;
                this.createAuction(a);
            }

            item.auctionPk = a.primaryKey;
            SQLiteDatabase db = null;

            try {
                db = this.dbHelper.getWritableDatabase();
                db.beginTransaction();
                ContentValues values = itemToValues(item);
                long rowId = db.replace(AUCTION_ITEM_TABLE, null, values);
                db.setTransactionSuccessful();
                // The new row id becomes the item's id, so a later call with the same object does
                // nothing.
                item.id = (int)rowId;
                ChocolateLogger.i(TAG, "inserted auction item: rowId: " + rowId);
            }
            catch (Throwable e) {
                ChocolateLogger.e(TAG, "Error in storing: ", e);
            }
            finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    }
                    catch (Exception ignored) {
                        ;
                    }
                }

            }

        }
    }

    /**
     * Empties both tables in one transaction and returns the number of item rows deleted, not
     * auctions, or 0 if anything throws. The where clause "1" makes delete remove every row and
     * still report a count.
     */
    public synchronized int deleteAllAuctions() {
        SQLiteDatabase db = null;
        int deleted = 0;

        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Read before the deletes, since afterwards the table is empty and the maximum is
            // lost.
            int maxPrimaryKey = this.getCurrentPrimaryKey2(db);
            int numAuctionsDeleted = db.delete(AUCTION_TABLE, "1", (String[])null);
            deleted = db.delete(AUCTION_ITEM_TABLE, "1", (String[])null);
            ChocolateLogger.d(TAG, "pk max: " + maxPrimaryKey + " deleted " + numAuctionsDeleted + " auctions. " + deleted + " auction items.");
            // Recreate the tables so the auto-increment keys start over.
            if (maxPrimaryKey > 64) {
                // Dropping a table also drops its indexes, so the order is drop, recreate tables,
                // then recreate indexes, all inside the same transaction. For example, a maximum
                // of 65 triggers the rebuild, while 64 only deletes rows.
                this.dropTables(db);
                this.createTables(db);
                this.createIndexes(db);
            }

            db.setTransactionSuccessful();
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error in deleting all rss: ", e);
            return 0;
        }
        finally {
            if (db != null) {
                try {
                    db.endTransaction();
                }
                catch (Exception ignored) {
                    ;
                }
            }

        }

        return deleted;
    }

    /**
     * Each auction row is turned into an Auction, and its items come from getAuctionItems, which
     * opens its own nested transaction on the same database. On a failure the auctions gathered so
     * far are returned.
     */
    public synchronized List<TrackingDb.Auction> getAllAuctions() {
        ArrayList<TrackingDb.Auction> auctions = new ArrayList<>();
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            String sql = String.format("select * from chocolate_auction");
            db.beginTransaction();
            Cursor c = db.rawQuery(sql, (String[])null);
            // Reused for each row. cursorRowToContentValues overwrites the same column keys every
            // time.
            ContentValues values = new ContentValues();

            while(c.moveToNext()) {
                DatabaseUtils.cursorRowToContentValues(c, values);
                TrackingDb.Auction a = auctionFromValues(values);
                auctions.add(a);
                List<TrackingDb.AuctionItem> items = this.getAuctionItems(a.primaryKey);
                a.items.addAll(items);
            }

            c.close();
            db.setTransactionSuccessful();
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error in getting all auctions: ", e);
        }
        finally {
            if (db != null) {
                try {
                    db.endTransaction();
                }
                catch (Exception ignored) {
                    ;
                }
            }

        }

        return auctions;
    }

    /**
     * Returns the first row whose auctionId matches, with an empty items list, or null if none
     * matches or the query fails. String.valueOf turns a null id into the text "null", so it
     * matches only rows stored with that literal text.
     */
    public synchronized TrackingDb.Auction getAuctionByAuctionId(String auctionId) {
        SQLiteDatabase db = null;
        TrackingDb.Auction a = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            String sql = "select * from chocolate_auction where auctionId = ?";
            db.beginTransaction();
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(auctionId)});
            ContentValues values = new ContentValues();
            if (c.moveToNext()) {
                DatabaseUtils.cursorRowToContentValues(c, values);
                a = auctionFromValues(values);
            }

            c.close();
            db.setTransactionSuccessful();
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error in getting auction: ", e);
        }
        finally {
            if (db != null) {
                try {
                    db.endTransaction();
                }
                catch (Exception ignored) {
                    ;
                }
            }

        }

        return a;
    }

    /**
     * Each drop sits in its own try, so a missing first index does not stop the second drop.
     */
    private void dropIndexes(SQLiteDatabase db) {
        try {
            db.execSQL("drop INDEX chocolate_auction_auctionIdIndex");
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error dropping database index: ", e);
        }

        try {
            db.execSQL("drop INDEX chocolate_auction_item_aucPkIdIndex");
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error dropping database index: ", e);
        }

    }

    /**
     * IF EXISTS keeps a missing table from throwing here. Any other failure propagates to the
     * caller's catch.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("drop table if exists chocolate_auction");
        db.execSQL("drop table if exists chocolate_auction_item");
    }

    /**
     * Both tables are created in one try: if the first CREATE fails, the second is skipped and
     * only a log remains. The item's aucPkId defaults to 0 when not given.
     */
    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE chocolate_auction ( aucPkId INTEGER PRIMARY KEY AUTOINCREMENT,auctionId TEXT, sdkVersion TEXT )");
            db.execSQL("CREATE TABLE chocolate_auction_item ( id INTEGER PRIMARY KEY AUTOINCREMENT,aucPkId INTEGER DEFAULT 0, partnerId TEXT, measure TEXT, responseTime TEXT, yield TEXT, pri TEXT, auctionId TEXT, auctionSecret TEXT, timestamp TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT ); ");
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error creating database.  Very bad: ", e);
        }

    }

    /**
     * Leaves out id, so SQLite assigns it through AUTOINCREMENT. Column names must match
     * createTables.
     */
    private ContentValues itemToValues(TrackingDb.AuctionItem item) {
        ContentValues values = new ContentValues();
        values.put("aucPkId", item.auctionPk);
        values.put("auctionId", item.auctionId);
        values.put("auctionSecret", item.auctionSecret);
        values.put("extra1", item.extra1);
        values.put("extra2", item.extra2);
        values.put("extra3", item.extra3);
        values.put("measure", item.measure);
        values.put("partnerId", item.partnerId);
        values.put("pri", item.pri);
        values.put("responseTime", item.responseTime);
        values.put("timestamp", item.timestamp);
        values.put("auctionSecret", item.auctionSecret);
        values.put("yield", item.yield);
        return values;
    }

    /**
     * Maps a cursor row back to an item, including the database-assigned id. Integer columns are
     * unboxed into int fields.
     */
    private TrackingDb.AuctionItem itemFromValues(ContentValues values) {
        TrackingDb.AuctionItem item = new TrackingDb.AuctionItem();
        item.auctionPk = values.getAsInteger("aucPkId");
        item.auctionId = values.getAsString("auctionId");
        item.auctionSecret = values.getAsString("auctionSecret");
        item.id = values.getAsInteger("id");
        item.measure = values.getAsString("measure");
        item.partnerId = values.getAsString("partnerId");
        item.pri = values.getAsString("pri");
        item.responseTime = values.getAsString("responseTime");
        item.timestamp = values.getAsString("timestamp");
        item.yield = values.getAsString("yield");
        item.extra1 = values.getAsString("extra1");
        item.extra2 = values.getAsString("extra2");
        item.extra3 = values.getAsString("extra3");
        return item;
    }

    private TrackingDb.Auction auctionFromValues(ContentValues values) {
        TrackingDb.Auction a = new TrackingDb.Auction();
        a.auctionId = values.getAsString("auctionId");
        // The database key lands here, which is what createAuction and createAuctionItem test
        // against 0.
        a.primaryKey = values.getAsInteger("aucPkId");
        a.sdkVersion = values.getAsString("sdkVersion");
        return a;
    }

    /**
     * Leaves out aucPkId and items. The key comes from the database, and items are stored
     * separately by createAuctionItem.
     */
    private ContentValues auctionToValues(TrackingDb.Auction a) {
        ContentValues values = new ContentValues();
        values.put("auctionId", a.auctionId);
        values.put("sdkVersion", a.sdkVersion);
        return values;
    }

    /**
     * Returns every item row whose aucPkId equals the given key, or an empty list when there are
     * none or the query fails. The int key is put straight into the SQL text.
     */
    private List<TrackingDb.AuctionItem> getAuctionItems(int aucPK) {
        ArrayList<TrackingDb.AuctionItem> items = new ArrayList<>();
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            String sql = String.format("select * from chocolate_auction_item where aucPkId = " + aucPK);
            db.beginTransaction();
            Cursor c = db.rawQuery(sql, (String[])null);
            ContentValues values = new ContentValues();

            while(c.moveToNext()) {
                DatabaseUtils.cursorRowToContentValues(c, values);
                TrackingDb.AuctionItem item = this.itemFromValues(values);
                items.add(item);
            }

            c.close();
            db.setTransactionSuccessful();
        }
        catch (Throwable e) {
            ChocolateLogger.e(TAG, "Error in getting auction items: ", e);
        }
        finally {
            if (db != null) {
                try {
                    db.endTransaction();
                }
                catch (Exception ignored) {
                    ;
                }
            }

        }

        return items;
    }

    /**
     * Opens the file named by getDbName(). It builds the schema through the outer createTables and
     * createIndexes when the file is new.
     */
    private class DbOpenHelper extends SQLiteOpenHelper {
        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, TrackingDb.getDbName(), (SQLiteDatabase.CursorFactory)null, version);
        }

        public void onCreate(SQLiteDatabase db) {
            TrackingDb.this.createTables(db);
            TrackingDb.this.createIndexes(db);
        }

        /**
         * Called by SQLiteOpenHelper only when the stored version is lower than DB_VERSION. It
         * drops the auction table and then runs onCreate again.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS chocolate_auction");
            this.onCreate(db);
        }
    }

    public static final String getDbName() {
        return "chocolate_mediation_history.db";
    }

    /**
     * Header row for one auction. A primaryKey of 0 means not yet stored, and items is filled only
     * by getAllAuctions.
     */
    static class Auction {
        String auctionId;
        int primaryKey;
        String sdkVersion;
        List<TrackingDb.AuctionItem> items = new ArrayList<>(32);

        Auction() {
        }
    }

    /**
     * One tracker row. An id of 0 means not yet stored, and auctionPk links it to its Auction.
     * TrackingHelper puts the post URL in extra1 and the GDPR status in extra2.
     */
    static class AuctionItem {
        int id;
        int auctionPk;
        String partnerId;
        String measure;
        String responseTime;
        String yield;
        String pri;
        String auctionId;
        String timestamp;
        String auctionSecret;
        String extra1;
        String extra2;
        String extra3;

        AuctionItem() {
        }
    }
}
