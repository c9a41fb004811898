/*
 * Holds one quote and offers static helpers that read and write the QuoteMaster table through
 * QuoteContentProvider, using the content resolver of MyApplication.mContext. Writes go in as
 * ContentValues keyed by DatabaseHandler's column names. Reads fill a new instance by looking up
 * each column by name. Description and quote text pass through Utilities.encrypt when a quote is
 * added and through Utilities.decrypt in their getters, while the setters keep the raw column
 * value, so an object read from the table holds the stored form. The next and previous helpers
 * step through rows by _id, optionally limited to one star count.
 */
package com.solvoza.quotesoftheday.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solvoza.quotesoftheday.MyApplication;
import com.solvoza.quotesoftheday.marketing.Utilities;

import java.util.ArrayList;
import java.util.List;

public class quoteMaster {

    /**
     * _quotetext and _description hold the column values as stored; only their getters apply
     * Utilities.decrypt.
     */
    String _quotetext;
    String _description;
    String _author;
    String _language;
    String _category;
    int _id;
    int _star;
    long _createdOn;
    /**
     * Mirrors the push_flag column; the value "delete" hides a row from getNextQuote and
     * getPreviousQuote.
     */
    String _dummyflag;

    //For creating
    public static quoteMaster addQuote(quoteMaster quote) {
        // The getters return decrypted text, which is passed through Utilities.encrypt again
        // before storage. Unlike DatabaseHandler.addQuote, this also writes stars, createdon and
        // push_flag.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_DESCRIPTION, Utilities.encrypt(quote.getDescription()));
        values.put(DatabaseHandler.KEY_AUTHOR, quote.getAuthor());
        values.put(DatabaseHandler.KEY_QUOTE_TEXT, Utilities.encrypt(quote.getQuoteText()));
        values.put(DatabaseHandler.KEY_CATEGORY, quote.getCategory());
        values.put(DatabaseHandler.KEY_CREATED_ON, quote.getCreatedOn());
        values.put(DatabaseHandler.KEY_DUMMY_FLAG, quote.get_dummyflag());
        values.put(DatabaseHandler.KEY_LANG, quote.get_language());
        values.put(DatabaseHandler.KEY_STARS, quote.get_star());
        // The insert uses the provider's QUOTES branch, which throws SQLException instead of
        // returning a URI when no row is written.
        Uri todoUri = MyApplication.mContext.getContentResolver().insert(QuoteContentProvider.CONTENT_URI, values);

        // The new _id is the last path segment of the returned URI, narrowed from long to int; for
        // example, …/quotes/12 gives 12.
        quote.setID((int) ContentUris.parseId(todoUri));
        return quote;
    }

    public static void deleteQuoteById(int id) {
        // Deletes through the QUOTES branch with the ID as the selection, so an ID with no row
        // deletes nothing.
        MyApplication.mContext.getContentResolver().delete(QuoteContentProvider.CONTENT_URI, DatabaseHandler.KEY_ID + "=" + id, null);
    }

    public static List<quoteMaster> getAllQuotes() {
        List<quoteMaster> list = new ArrayList<quoteMaster>();

        // Fetches every column of every row, highest _id first.
        Cursor cursor = MyApplication.mContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI,
                DatabaseHandler.QUOTE_CLS, null, null,DatabaseHandler.KEY_ID +" desc");

        // looping through all rows and adding to list
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    quoteMaster contact = new quoteMaster();
                    // Columns are looked up by name, so the order of QUOTE_CLS does not affect
                    // these reads.
                    contact.setID(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_ID)));
                    contact.setAuthor(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_AUTHOR)));
                    contact.setQuoteText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_QUOTE_TEXT)));
                    contact.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_CATEGORY)));
                    contact.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DESCRIPTION)));
                    contact.setCreatedOn(cursor.getLong(cursor.getColumnIndex(DatabaseHandler.KEY_CREATED_ON)));
                    contact.set_dummyflag(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DUMMY_FLAG)));
                    contact.set_language(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_LANG)));
                    contact.set_star(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_STARS)));
                    list.add(contact);
                } while (cursor.moveToNext());
            }
        }
        // Closed whether or not it held rows.
        if (cursor != null) cursor.close();

        // return quote list
        return list;
    }

    //get first result
    public static quoteMaster getNextQuote(int currentQuoteID, int stars) {
        // Finds the nearest row with a smaller _id by sorting the smaller IDs in descending order
        // and keeping the first. With IDs 3, 5 and 8, a current ID of 8 returns 5 and a current ID
        // of 3 returns null.
        quoteMaster quote = null;
        String[] selectionArgs;
        // In SQL a NULL push_flag also fails the "<> ?" test, so rows with no flag are skipped
        // along with those flagged "delete".
        String selection =DatabaseHandler.KEY_ID + " < ? and " + DatabaseHandler.KEY_DUMMY_FLAG + " <> ? ";

        // A star count of 0 or less means no star filter; otherwise only rows with exactly that
        // count qualify, and the third argument binds to it.
        if (stars > 0) {
            selection +=  " and stars = ? ";
             selectionArgs = new String[]{String.valueOf(currentQuoteID), "delete", String.valueOf(stars)};
        } else {
            selectionArgs = new String[]{String.valueOf(currentQuoteID), "delete"};

        }
        Cursor cursor = MyApplication.mContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI,
                DatabaseHandler.QUOTE_CLS, selection, selectionArgs,DatabaseHandler.KEY_ID +" desc");

        // quote stays null when no row qualifies, for example when the current ID is the lowest.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            quote = new quoteMaster();

            quote.setID(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_ID)));
            quote.setAuthor(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_AUTHOR)));
            quote.setQuoteText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_QUOTE_TEXT)));
            quote.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_CATEGORY)));
            quote.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DESCRIPTION)));
            quote.setCreatedOn(cursor.getLong(cursor.getColumnIndex(DatabaseHandler.KEY_CREATED_ON)));
            quote.set_dummyflag(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DUMMY_FLAG)));
            quote.set_language(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_LANG)));
            quote.set_star(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_STARS)));

        }
        cursor.close();

        return quote;
    }

    //get first result
    public static quoteMaster getPreviousQuote(int currentQuoteID, int stars) {
        // The mirror of getNextQuote toward larger IDs: rows above currentQuoteID are sorted
        // ascending and the first is kept. With IDs 3, 5 and 8, a current ID of 3 returns 5 and a
        // current ID of 8 returns null.
        quoteMaster quote = null;
        String[] selectionArgs;
        String selection =DatabaseHandler.KEY_ID + " > ? and " + DatabaseHandler.KEY_DUMMY_FLAG + " <> ? ";

        if (stars > 0) {
            selection += " and stars = ? ";
            selectionArgs = new String[]{String.valueOf(currentQuoteID), "delete", String.valueOf(stars)};
        } else {
            selectionArgs = new String[]{String.valueOf(currentQuoteID), "delete"};

        }
        Cursor cursor = MyApplication.mContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI,
                DatabaseHandler.QUOTE_CLS, selection, selectionArgs,DatabaseHandler.KEY_ID +" asc");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            quote = new quoteMaster();

            quote.setID(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_ID)));
            quote.setAuthor(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_AUTHOR)));
            quote.setQuoteText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_QUOTE_TEXT)));
            quote.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_CATEGORY)));
            quote.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DESCRIPTION)));
            quote.setCreatedOn(cursor.getLong(cursor.getColumnIndex(DatabaseHandler.KEY_CREATED_ON)));
            quote.set_dummyflag(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DUMMY_FLAG)));
            quote.set_language(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_LANG)));
            quote.set_star(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_STARS)));

        }
        cursor.close();

        return quote;
    }

    public static quoteMaster getQuoteById(int id) {
        quoteMaster quote;

        // Builds …/quotes/<id>, so the provider's QUOTE_ID branch adds the _id test itself.
        Uri todoUri = Uri.parse(QuoteContentProvider.CONTENT_URI + "/" + id);
        Cursor cursor = MyApplication.mContext.getContentResolver().query(todoUri, DatabaseHandler.QUOTE_CLS, null, null, null);

        // Unlike DatabaseHandler.getQuoteById, this returns null when no row matches.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            quote = new quoteMaster();

            quote.setID(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_ID)));
            quote.setAuthor(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_AUTHOR)));
            quote.setQuoteText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_QUOTE_TEXT)));
            quote.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_CATEGORY)));
            quote.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DESCRIPTION)));
            quote.setCreatedOn(cursor.getLong(cursor.getColumnIndex(DatabaseHandler.KEY_CREATED_ON)));
            quote.set_dummyflag(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DUMMY_FLAG)));
            quote.set_language(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_LANG)));
            quote.set_star(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_STARS)));

        } else
            quote = null;
        cursor.close();

        return quote;
    }

    public static quoteMaster getQuoteByURL(String URL) {
        quoteMaster quote;

        // Compares the stored quotetext column with the argument for exact equality; when several
        // rows match, the one with the highest _id wins because of the descending sort.
        String selection =DatabaseHandler.KEY_QUOTE_TEXT + " = ? ";

        String[]   selectionArgs = new String[]{URL};
        Cursor cursor = MyApplication.mContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI,
                DatabaseHandler.QUOTE_CLS, selection, selectionArgs,DatabaseHandler.KEY_ID +" desc");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            quote = new quoteMaster();

            quote.setID(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_ID)));
            quote.setAuthor(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_AUTHOR)));
            quote.setQuoteText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_QUOTE_TEXT)));
            quote.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_CATEGORY)));
            quote.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DESCRIPTION)));
            quote.setCreatedOn(cursor.getLong(cursor.getColumnIndex(DatabaseHandler.KEY_CREATED_ON)));
            quote.set_dummyflag(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_DUMMY_FLAG)));
            quote.set_language(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_LANG)));
            quote.set_star(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.KEY_STARS)));

        } else
            quote = null;
        cursor.close();

        return quote;
    }

    /**
     * values must use DatabaseHandler column names and are written as given, with no encryption
     * step. The row is then read again, so the result is null if the ID does not exist.
     */
    public static quoteMaster updateQuote(ContentValues values, int id) {
        Uri todoUri = Uri.parse(QuoteContentProvider.CONTENT_URI + "/" + id);
        MyApplication.mContext.getContentResolver().update(todoUri, values, null, null);
        return getQuoteById(id);
    }

    //constructor
    public quoteMaster() {
    }

    //getters
    public String getAuthor() {
        return this._author;
    }

    public String getCategory() {
        return this._category;
    }

    public long getCreatedOn() {
        return this._createdOn;
    }

    /**
     * Applies Utilities.decrypt on every call; the field itself is left unchanged.
     */
    public String getDescription() {
        return Utilities.decrypt(this._description);
    }

    public int getID() {
        return this._id;
    }

    public String getLanguage() {
        return this._language;
    }

    /**
     * Like getDescription, this decrypts the stored value on every call.
     */
    public String getQuoteText() {
        return Utilities.decrypt(this._quotetext);
    }

    public String get_dummyflag() {
        return _dummyflag;
    }

    /**
     * Reads the same field as getLanguage.
     */
    public String get_language() {
        return _language;
    }

    public int get_star() {
        return _star;
    }

    //setters
    public void setAuthor(String author) {
        this._author = author;
    }

    public void setCategory(String category) {
        this._category = category;
    }

    public void setCreatedOn(long created_on) {
        this._createdOn = created_on;
    }

    /**
     * Stores the value exactly as given; the table readers in this class pass the column value
     * straight in.
     */
    public void setDescription(String description) {
        this._description = description;
    }

    public void setID(int id) {
        this._id = id;
    }

    public void setLanguage(String lang) {
        this._language = lang;
    }

    /**
     * Stores the value as given; getQuoteText decrypts it only when read.
     */
    public void setQuoteText(String quoteText) {
        this._quotetext = quoteText;
    }

    public void set_dummyflag(String _dummyflag) {
        this._dummyflag = _dummyflag;
    }

    /**
     * Writes the same field as setLanguage, so the two setters are interchangeable.
     */
    public void set_language(String language) {
        this._language = language;
    }

    public void set_star(int star) {
        this._star = star;
    }
}
