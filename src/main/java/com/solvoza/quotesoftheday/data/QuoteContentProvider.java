/*
 * Exposes the QuoteMaster table through a ContentProvider so quoteMaster can reach it through the
 * content resolver. A static UriMatcher sorts each incoming URI into either the whole table
 * (…/quotes) or one row (…/quotes/<id>). Each operation then builds its WHERE clause from that
 * match plus the caller's selection. Every operation runs against the DatabaseHandler created in
 * onCreate. Each write notifies observers of the URI, so cursors registered through
 * setNotificationUri are told to reload.
 */
package com.solvoza.quotesoftheday.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class QuoteContentProvider extends ContentProvider {

    // database
    private DatabaseHandler mDB;

    /**
     * Must match the authority under which the provider is registered, or resolver calls with
     * CONTENT_URI will not reach it.
     */
    private static final String AUTHORITY = "com.solvoza.quotesoftheday.data.QuoteContentProvider";

    private static final String QUOTES_BASE_PATH = "quotes";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + QUOTES_BASE_PATH);

    /**
     * The MIME type getType reports for the whole table; CONTENT_ITEM_TYPE is reported for a
     * single row.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/mt-quotes";

    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/mt-quote";

    // used for the UriMatcher
    public static final int QUOTES = 100;
    /**
     * These are codes returned by sURIMatcher; they only need to differ from each other and from
     * UriMatcher.NO_MATCH.
     */
    public static final int QUOTE_ID = 110;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, QUOTES_BASE_PATH, QUOTES);
        // # matches only a numeric segment, so …/quotes/abc gets NO_MATCH and is rejected by
        // query, delete and update.
        sURIMatcher.addURI(AUTHORITY, QUOTES_BASE_PATH + "/#", QUOTE_ID);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; the DatabaseHandler does not open the database
        // until the first query or write.
        mDB = new DatabaseHandler(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // distinct lookups pass the complete SQL statement as the selection
        if (sortOrder != null && (sortOrder.equalsIgnoreCase("DISTINCT_AUTHOR")
                || sortOrder.equalsIgnoreCase("DISTINCT_CATEGORY"))) {
            // This branch skips the URI match and the projection, and its cursor gets no
            // notification URI, so notifyChange does not reach it.
            SQLiteDatabase db = mDB.getReadableDatabase();
            return db.rawQuery(selection, null);
        }


        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();


        // The match happens before the database is opened, so an unknown URI throws
        // IllegalArgumentException without touching storage.
        int uriType = sURIMatcher.match(uri);

        switch (uriType) {
            case QUOTE_ID:
                // adding the ID to the original query
                queryBuilder.setTables(DatabaseHandler.TABLE_QUOTE_MASTER);
                // appendWhere is combined with the caller's selection using AND; for example,
                // …/quotes/7 with selection "stars = ?" queries _id=7 AND (stars = ?).
                queryBuilder.appendWhere(DatabaseHandler.KEY_ID + "="
                        + uri.getLastPathSegment());
                break;
            case QUOTES:
                // no filter
                queryBuilder.setTables(DatabaseHandler.TABLE_QUOTE_MASTER);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        SQLiteDatabase db = mDB.getReadableDatabase();
        // No grouping or having clause is used; sortOrder becomes the ORDER BY clause as given,
        // such as "_id desc" from quoteMaster.
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;

    }

    @Override
    public String getType(Uri uri) {
        // Unknown URIs return null here instead of throwing.
        switch (sURIMatcher.match(uri)) {
            case QUOTES:
                return CONTENT_TYPE;
            case QUOTE_ID:
                return CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        long id = 0;
        // Only the QUOTES URI inserts; a row URI leaves id at 0.
        switch (uriType) {
            case QUOTES:
                id = sqlDB.insert(DatabaseHandler.TABLE_QUOTE_MASTER, null, values);
                break;
        }
        // Both the untouched 0 and insert's -1 failure value end up here, so callers get an
        // exception rather than a bad URI.
        if (id <= 0)
            throw new SQLException("Failed to insert row into "+uri);
        // Appends the new ID to the table URI, so …/quotes plus 12 gives …/quotes/12, which
        // quoteMaster.addQuote parses back into the ID.
        Uri _uri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case QUOTES:
                rowsDeleted = sqlDB.delete(DatabaseHandler.TABLE_QUOTE_MASTER, selection,
                        selectionArgs);
                break;
            case QUOTE_ID:
                String id = uri.getLastPathSegment();
                // With no extra selection, the ID alone picks the row; otherwise the row must meet
                // both the caller's clause and the ID test.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(DatabaseHandler.TABLE_QUOTE_MASTER,
                            DatabaseHandler.KEY_ID + "=" + id,
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(DatabaseHandler.TABLE_QUOTE_MASTER,
                            "(" + selection + ") and " + DatabaseHandler.KEY_ID + "=" + id,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case QUOTE_ID:
                String quoteId = uri.getLastPathSegment();
                // Starts from the ID test and appends the caller's selection in parentheses; for
                // example, ID 5 with "stars = ?" gives _id=5 AND (stars = ?).
                StringBuilder modSelection = new StringBuilder(DatabaseHandler.KEY_ID + "=" + quoteId);

                if (!TextUtils.isEmpty(selection)) {
                    modSelection.append(" AND (" + selection + ")");
                }

                rowsUpdated = sqlDB.update(DatabaseHandler.TABLE_QUOTE_MASTER,
                        values,
                        modSelection.toString(),
                        selectionArgs);
                break;
            case QUOTES:
                // With the QUOTES URI and a null selection, every row is updated.
                rowsUpdated = sqlDB.update(DatabaseHandler.TABLE_QUOTE_MASTER,
                        values,
                        selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        // Notifies observers of the URI the caller passed, whether it names one row or the whole
        // table.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
