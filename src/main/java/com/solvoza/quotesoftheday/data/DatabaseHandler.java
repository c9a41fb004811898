/*
 * Manages the single SQLite table QuoteMaster: it creates the table on first open, drops and
 * recreates it when the schema version rises, and offers direct add, delete, read and update
 * helpers that map rows to quoteMaster objects. QuoteContentProvider opens its database through
 * this same helper, so the column-name constants here are shared by the provider, the table
 * definition and quoteMaster. The helpers read columns by position, so each SELECT list must line
 * up with the setter calls that follow it. Each helper opens its own handle, so no call depends on
 * an earlier one beyond construction.
 */
package com.solvoza.quotesoftheday.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes onUpgrade run on the next open, which drops every stored quote; for
     * example, going from 1 to 2 empties the table.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "QuoteManager";
    // Quotes table name
    public static final String TABLE_QUOTE_MASTER = "QuoteMaster";
    /**
     * The integer primary key: SQLite assigns it when an insert leaves it out, and quoteMaster
     * uses its ordering to step to the next or previous quote.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_QUOTE_TEXT = "quotetext";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_LANG = "language";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_STARS = "stars";
    public static final String KEY_CREATED_ON = "createdon";
    /**
     * The column is named push_flag; quoteMaster reads and writes it as a String and skips rows
     * whose value is "delete" when stepping between quotes.
     */
    public static final String KEY_DUMMY_FLAG = "push_flag";

    /**
     * The full projection used by quoteMaster for provider queries; quoteMaster looks each column
     * up by name, so the order of this array does not matter to it.
     */
    public static final String[] QUOTE_CLS = {KEY_ID, KEY_QUOTE_TEXT, KEY_DESCRIPTION, KEY_AUTHOR, KEY_LANG, KEY_CATEGORY, KEY_STARS, KEY_DUMMY_FLAG, KEY_CREATED_ON};
    private Context context;

    /**
     * Opening is lazy: the database file is created or upgraded on the first getReadableDatabase
     * or getWritableDatabase call, not here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Writes only the five text columns, so stars, createdon and push_flag stay NULL, and SQLite
     * assigns _id. Description and quote text are stored as their getters return them, which is
     * after Utilities.decrypt.
     */
    public void addQuote(quoteMaster quote) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_AUTHOR, quote.getAuthor());
            values.put(KEY_CATEGORY, quote.getCategory());
            values.put(KEY_DESCRIPTION, quote.getDescription());
            values.put(KEY_LANG, quote.getLanguage());
            values.put(KEY_QUOTE_TEXT, quote.getQuoteText());

            // Inserting Row
            db.insert(TABLE_QUOTE_MASTER, null, values);
        } finally {
            // The finally block closes the connection even when the insert throws.
            db.close(); // Closing database connection
        }
    }

    /**
     * Deletes the row whose _id equals the quote's ID through a bound argument; an ID with no
     * matching row deletes nothing.
     */
    public void deleteContact(quoteMaster quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUOTE_MASTER, KEY_ID + " = ?",
                new String[]{String.valueOf(quote.getID())});
        db.close();
    }

    /**
     * Reads every row; the SELECT order fixes the positions read below (0 = _id, 1 = author, 2 =
     * category, 3 = description, 4 = language, 5 = quotetext).
     */
    public List<quoteMaster> getAllQuotes() {
        List<quoteMaster> quoteList = new ArrayList<quoteMaster>();
        // Select All Query
        String selectQuery = "SELECT  " + KEY_ID + "," + KEY_AUTHOR + "," + KEY_CATEGORY + "," + KEY_DESCRIPTION + ","
                + KEY_LANG + "," + KEY_QUOTE_TEXT + " FROM " + TABLE_QUOTE_MASTER;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst has already placed the cursor, so the body runs before the first
            // moveToNext; an empty table skips the loop and returns an empty list.
            do {
                quoteMaster contact = new quoteMaster();
                // _id is read as text and parsed, so "42" becomes 42.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setAuthor(cursor.getString(1));
                contact.setCategory(cursor.getString(2));
                contact.setDescription(cursor.getString(3));
                contact.setLanguage(cursor.getString(4));
                contact.setQuoteText(cursor.getString(5));
                quoteList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return quote list
        return quoteList;
    }

    /**
     * Never returns null: when no row matches, the result keeps default fields (ID 0 and null
     * strings).
     */
    public quoteMaster getQuoteById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        quoteMaster quote = new quoteMaster();
        try {


            Cursor cursor = db.query(TABLE_QUOTE_MASTER, new String[]{KEY_ID,
                            KEY_AUTHOR, KEY_CATEGORY, KEY_DESCRIPTION, KEY_LANG, KEY_QUOTE_TEXT,}, KEY_ID + "=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            // An unknown id leaves the quote empty, as getRandomQuote does for an empty table.
            if (cursor != null && cursor.moveToFirst()) {
                quote.setID(Integer.parseInt(cursor.getString(0)));
                quote.setAuthor(cursor.getString(1));
                quote.setCategory(cursor.getString(2));
                quote.setDescription(cursor.getString(3));
                quote.setLanguage(cursor.getString(4));
                quote.setQuoteText(cursor.getString(5));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return quote;
    }

    /**
     * Counts by fetching every row and taking the cursor's size; an empty table gives 0.
     */
    public int getQuoteCount() {
        String countQuery = "SELECT  * FROM " + TABLE_QUOTE_MASTER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /**
     * Shuffles the rows with ORDER BY RANDOM() and keeps the first one; the same positional column
     * order as getAllQuotes applies.
     */
    public quoteMaster getRandomQuote() {
        /*random quotes*/
        SQLiteDatabase db = this.getReadableDatabase();
        quoteMaster quote = new quoteMaster();
        try {
            // Select one random row
            String selectQuery = "SELECT  " + KEY_ID + "," + KEY_AUTHOR + "," + KEY_CATEGORY + "," + KEY_DESCRIPTION + ","
                    + KEY_LANG + "," + KEY_QUOTE_TEXT + " FROM " + TABLE_QUOTE_MASTER + " order BY RANDOM() LIMIT 1";

            Cursor cursor = db.rawQuery(selectQuery, null);


            // The count check covers an empty table, so moveToFirst runs only when a row exists;
            // otherwise the empty quoteMaster is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();


                quote.setID(Integer.parseInt(cursor.getString(0)));
                quote.setAuthor(cursor.getString(1));
                quote.setCategory(cursor.getString(2));
                quote.setDescription(cursor.getString(3));
                quote.setLanguage(cursor.getString(4));
                quote.setQuoteText(cursor.getString(5));
            }
            cursor.close();
        } finally {
            db.close();
        }

        return quote;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here differs from the SELECT lists above; the positional readers depend
        // only on their own SELECT order.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_QUOTE_MASTER + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUOTE_TEXT + " TEXT,"
                + KEY_AUTHOR + " TEXT," + KEY_CATEGORY + " TEXT," + KEY_DESCRIPTION + " TEXT,"
                + KEY_LANG + " TEXT," + KEY_STARS + " INTEGER,"
                + KEY_CREATED_ON + " INTEGER," + KEY_DUMMY_FLAG + " INTEGER" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /**
     * Any version change throws away all rows instead of migrating them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTE_MASTER);
        // Create tables again
        onCreate(db);
    }

    /**
     * Returns the number of rows changed: 1 when the ID exists, 0 otherwise, because _id is the
     * primary key. Only the five text columns are written; stars, createdon and push_flag keep
     * their values.
     */
    public int updateQuote(quoteMaster quote) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_AUTHOR, quote.getAuthor());
        values.put(KEY_CATEGORY, quote.getCategory());
        values.put(KEY_DESCRIPTION, quote.getDescription());
        values.put(KEY_LANG, quote.getLanguage());
        values.put(KEY_QUOTE_TEXT, quote.getQuoteText());

        // updating row
        return db.update(TABLE_QUOTE_MASTER, values, KEY_ID + " = ?",
                new String[]{String.valueOf(quote.getID())});
    }

}
