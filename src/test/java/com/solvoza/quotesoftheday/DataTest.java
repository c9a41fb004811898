/*
 * Exercises the quote store three ways under Robolectric: through the content provider via the
 * app's ContentResolver, through DatabaseHandler, and through quoteMaster's static helpers, which
 * store the quote text encrypted. Provider calls go through two helpers: insert sends a text and
 * an author to the list URI, and column reads one column back as a set. Each test assumes its
 * database starts empty, because the assertions compare whole result sets.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solvoza.quotesoftheday.data.DatabaseHandler;
import com.solvoza.quotesoftheday.data.QuoteContentProvider;
import com.solvoza.quotesoftheday.data.quoteMaster;
import com.solvoza.quotesoftheday.marketing.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private static final Uri LIST = QuoteContentProvider.CONTENT_URI;
    private final ContentResolver resolver = MyApplication.mContext.getContentResolver();

    /**
     * Returns the item URI the provider builds, which is the list URI with the new row id
     * appended, as the first test checks.
     */
    private Uri insert(String text, String author) {
        ContentValues values = new ContentValues();
        values.put("quotetext", text);
        values.put("author", author);
        return resolver.insert(LIST, values);
    }

    /**
     * Collects one column of every row into a set, so duplicate values collapse and the order
     * argument never affects an assertion.
     */
    private Set<String> column(Uri uri, String column, String selection, String order) {
        Set<String> result = new HashSet<>();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, order)) {
            while (cursor.moveToNext()) result.add(cursor.getString(0));
        }
        return result;
    }

    @Test
    public void providerQueriesInsertsUpdatesDeletes() {
        Uri a = insert("a", "Ann");
        Uri b = insert("b", "Ann");
        Uri c = insert("c", "Bob");
        assertEquals(LIST + "/" + ContentUris.parseId(a), a.toString());
        assertEquals(Set.of("a", "b", "c"), column(LIST, "quotetext", null, null));
        assertEquals(Set.of("b"), column(b, "quotetext", null, null));
        // Passing a whole SELECT as the selection, with DISTINCT_AUTHOR as the sort order, makes
        // the provider return each author once: Ann and Bob from three rows.
        assertEquals(Set.of("Ann", "Bob"), column(LIST,
                "author", "SELECT DISTINCT author FROM QuoteMaster", "DISTINCT_AUTHOR"));

        ContentValues stars = new ContentValues();
        stars.put("stars", 4);
        assertEquals(1, resolver.update(b, stars, null, null));
        assertEquals(Set.of("4"), column(b, "stars", null, null));
        // On an item URI the row id is combined with the selection. Row b belongs to Ann, so the
        // Bob filter matches nothing and returns 0, and the Ann filter returns 1. On the list URI
        // the Ann filter hits both a and b, giving 2.
        assertEquals(0, resolver.update(b, stars, "author = 'Bob'", null));
        assertEquals(1, resolver.update(b, stars, "author = ?", new String[]{"Ann"}));
        assertEquals(2, resolver.update(LIST, stars, "author = ?", new String[]{"Ann"}));

        // Deletes follow the same rule: the Bob filter spares a, the plain item delete removes it,
        // and the list delete by author removes c, which leaves only b.
        assertEquals(0, resolver.delete(a, "author = 'Bob'", null));
        assertEquals(1, resolver.delete(a, null, null));
        assertEquals(1, resolver.delete(LIST, "author = ?", new String[]{"Bob"}));
        assertEquals(Set.of("b"), column(LIST, "quotetext", null, null));

        assertEquals(QuoteContentProvider.CONTENT_TYPE, resolver.getType(LIST));
        assertEquals(QuoteContentProvider.CONTENT_ITEM_TYPE, resolver.getType(b));
        // An extra path beyond the item form matches no URI pattern, so getType gives null while
        // query and delete throw.
        Uri unknown = Uri.withAppendedPath(LIST, "x/y");
        assertNull(resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }

    @Test
    public void databaseHandlerCalls() {
        DatabaseHandler db = new DatabaseHandler(MyApplication.mContext);
        for (String text : new String[]{"one", "two"}) {
            quoteMaster quote = new quoteMaster();
            quote.setQuoteText(text);
            quote.setAuthor("Ann");
            db.addQuote(quote);
        }
        assertEquals(2, db.getQuoteCount());
        List<quoteMaster> all = db.getAllQuotes();
        // Rows come back in insertion order, so index 1 holds "two".
        assertEquals("two", all.get(1).getQuoteText());
        quoteMaster two = db.getQuoteById(all.get(1).getID());
        assertEquals("two", two.getQuoteText());
        assertEquals("Ann", two.getAuthor());
        two.setAuthor("Bob");
        assertEquals(1, db.updateQuote(two));
        assertEquals("Bob", db.getQuoteById(two.getID()).getAuthor());
        assertTrue(Set.of("one", "two").contains(db.getRandomQuote().getQuoteText()));
        // After deleteContact, getQuoteById still returns an object, but its fields are null. The
        // random pick can then only land on "one".
        db.deleteContact(two);
        assertEquals(1, db.getQuoteCount());
        assertNull(db.getQuoteById(two.getID()).getQuoteText());
        assertEquals("one", db.getRandomQuote().getQuoteText());
    }

    @Test
    public void quotesEncryptedAtRest() {
        String link = "https://example.org/q1.jpg";
        quoteMaster quote = new quoteMaster();
        quote.setQuoteText(link);
        quote.setDescription("about");
        quote.set_dummyflag("new");
        int id = quoteMaster.addQuote(quote).getID();

        // encrypt must give the same output for the same input, since the stored column is
        // compared with a fresh encryption of the link.
        String stored = Utilities.encrypt(link);
        assertNotEquals(link, stored);
        assertEquals(Set.of(stored), column(LIST, "quotetext", null, null));
        assertEquals(link, Utilities.decrypt(stored));
        // decrypt hands back text that is not in encrypted form unchanged.
        assertEquals(link, Utilities.decrypt(link));
        // Lookup by URL matches only the stored, encrypted form, and the quote it returns carries
        // the decrypted text.
        assertNull(quoteMaster.getQuoteByURL(link));
        quoteMaster found = quoteMaster.getQuoteByURL(stored);
        assertEquals(id, found.getID());
        assertEquals(link, found.getQuoteText());
        assertEquals("about", found.getDescription());

        ContentValues values = new ContentValues();
        values.put("stars", 3);
        assertEquals(3, quoteMaster.updateQuote(values, id).get_star());
        assertEquals(1, quoteMaster.getAllQuotes().size());
        quoteMaster.deleteQuoteById(id);
        // Unlike DatabaseHandler.getQuoteById, this lookup yields null once the row is gone.
        assertNull(quoteMaster.getQuoteById(id));
    }
}
