/*
 * Shows quotes from the content provider that match one star count, newest first, in a
 * cursor-backed list. onCreateView wires the views and starts loader 3 through the activity's
 * LoaderManager. onCreateLoader builds the query from currentStarsSelected, and onLoadFinished
 * hands the cursor to the adapter. A rating change rebuilds the loader with the new star value,
 * while pull to refresh reruns the query as it stands.
 */
package com.solvoza.quotesoftheday;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvoza.quotesoftheday.adapter.QuotesCursorAdapter;
import com.solvoza.quotesoftheday.data.DatabaseHandler;
import com.solvoza.quotesoftheday.data.QuoteContentProvider;
import com.willy.ratingbar.ScaleRatingBar;
import com.willy.ratingbar.BaseRatingBar;

public class FavQuoteListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static final int SCHEDULE_LIST_LOADER = 3;
    private ScaleRatingBar simpleRatingBar;
    private SwipeRefreshLayout mPullToRefreshView;
    private ListView listSchedule;
    /**
     * Star value the query must match exactly; it starts at 0, so until a rating is picked only
     * rows stored with zero stars are listed.
     */
    private int currentStarsSelected = 0;
    private QuotesCursorAdapter scheduleAdapter;

    @Override
    public void onClick(View view) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = DatabaseHandler.QUOTE_CLS;
        CursorLoader cursorLoader = null;
        // Any other id gets no loader and the method returns null.
        switch (id) {

            case SCHEDULE_LIST_LOADER:
                // Binds in order to the two ? marks: rows whose push_flag is not "delete" and
                // whose stars equal the filter, e.g. a filter of 4 lists only four-star quotes.
                String placeholders[] = {"delete", String.valueOf(currentStarsSelected)};
                cursorLoader = new CursorLoader(getActivity(), QuoteContentProvider.CONTENT_URI, projection, "push_flag <> ? and stars == ?", placeholders, "_id desc");                //schedule loader
                break;
        }
        return cursorLoader;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_quote_list, container, false);
        mPullToRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setRefreshing(false);

        listSchedule = (ListView) view.findViewById(R.id.listSchedule);
        listSchedule.setFadingEdgeLength(0);

        // The adapter starts with no cursor; rows appear once onLoadFinished swaps one in.
        scheduleAdapter = new QuotesCursorAdapter((MainDrawerActivity) getActivity(), null, true);
        listSchedule.setAdapter(scheduleAdapter);

        // The loader lives in the activity's LoaderManager under id 3 and can outlast this view;
        // destroying it first makes initLoader call onCreateLoader again instead of reusing a
        // cursor built with an older star filter.
        getActivity().getLoaderManager().destroyLoader(SCHEDULE_LIST_LOADER);
        getActivity().getLoaderManager().initLoader(SCHEDULE_LIST_LOADER, null, this);


        mPullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the query with the current star filter; the spinner is stopped in
                // onLoadFinished.
                getActivity().getLoaderManager().restartLoader(SCHEDULE_LIST_LOADER, null, FavQuoteListFragment.this);

            }
        });
        simpleRatingBar = (ScaleRatingBar) view.findViewById(R.id.simpleRatingBar);

        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The cast drops any fraction, so 3.5 stars filters on 3. The destroy and init
                // pair below is what carries the new value into the query, since initLoader alone
                // would keep the existing loader.
                currentStarsSelected = (int) rating;
                scheduleAdapter.setFilterStars(currentStarsSelected);
                getActivity().getLoaderManager().destroyLoader(SCHEDULE_LIST_LOADER);
                getActivity().getLoaderManager().initLoader(SCHEDULE_LIST_LOADER, null, FavQuoteListFragment.this);

            }
        });


        return view;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == SCHEDULE_LIST_LOADER) {
            scheduleAdapter.swapCursor(data);
        }
        // Runs for any loader id, so the refresh spinner stops once results arrive.
        mPullToRefreshView.setRefreshing(false);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == SCHEDULE_LIST_LOADER) {
            // Clears the adapter's reference before the loader's old cursor is closed.
            scheduleAdapter.swapCursor(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
