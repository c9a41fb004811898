/*
 * Lists the quotes held by the content provider in a ListView, loading them through a cursor
 * loader on the activity's LoaderManager, and reloads them on a pull-to-refresh gesture.
 * onCreateView gives the adapter no cursor and starts the loader. onLoadFinished hands the adapter
 * the cursor and hides the spinner, and onLoaderReset takes the cursor away.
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

public class QuoteListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private ListView listSchedule;

    private QuotesCursorAdapter scheduleAdapter;
    /**
     * The loader manager belongs to the activity, so this ID must not clash with other loaders the
     * activity runs.
     */
    private static final int SCHEDULE_LIST_LOADER = 3;
    private SwipeRefreshLayout mPullToRefreshView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quote_list, container, false);

        mPullToRefreshView = (SwipeRefreshLayout) v.findViewById(R.id.pull_to_refresh);
        // The spinner shows only after a pull, and onLoadFinished hides it again.
        mPullToRefreshView.setRefreshing(false);


        listSchedule = (ListView) v.findViewById(R.id.listSchedule);
        listSchedule.setFadingEdgeLength(0);

        // The list stays empty until the loader delivers a cursor. The cast throws if the fragment
        // is hosted by any other activity.
        scheduleAdapter = new QuotesCursorAdapter((MainDrawerActivity) getActivity(), null, true);
        listSchedule.setAdapter(scheduleAdapter);


        // Destroying first makes initLoader create a new loader and run a fresh query, instead of
        // reusing one already registered under this ID.
        getActivity().getLoaderManager().destroyLoader(SCHEDULE_LIST_LOADER);
        getActivity().getLoaderManager().initLoader(SCHEDULE_LIST_LOADER, null, this);


        mPullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // restartLoader drops the current loader and queries again. onLoadFinished then
                // stops the spinner.
                getActivity().getLoaderManager().restartLoader(SCHEDULE_LIST_LOADER, null, QuoteListFragment.this);

                }
        });


        return v;
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int loader, final Bundle arg1) {
        Loader<Cursor> cursorloader = null;

        String[] projection = null;
        projection = DatabaseHandler.QUOTE_CLS;

        switch (loader) {

            case SCHEDULE_LIST_LOADER:

                // Rows whose push_flag equals "delete" are left out. In SQL a NULL push_flag makes
                // the test unknown, so those rows are left out too.
                String[] whereValuesListFav = {
                        "delete"};
                cursorloader = new CursorLoader(getActivity(),
                        QuoteContentProvider.CONTENT_URI, // Table to query
                        projection, // Columns to return
                        "push_flag <> ?", // Skip quotes flagged for deletion
                        whereValuesListFav, // selection value name of the flag
                        "_id desc");
                break;
        }

        // For any other ID, cursorloader is still null when it is returned.
        return cursorloader;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {

            case SCHEDULE_LIST_LOADER:
                // The loader owns this cursor, so the adapter only switches to it. The rows redraw
                // from the new data.
                scheduleAdapter.swapCursor(data);
                break;

        }

        // This runs after every load, including the first one.
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case SCHEDULE_LIST_LOADER:
                // Passing null stops the list from reading a cursor the loader is about to
                // release.
                scheduleAdapter.swapCursor(null);
                break;


        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }
}
