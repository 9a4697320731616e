/*
 * Builds the rows a search box shows as suggestions, with past queries first and then suggestions
 * fetched from the backend. The base class keeps the recent-query history, stored under AUTHORITY
 * in query mode. query() copies those history rows into a new cursor with a history icon, then
 * adds each backend suggestion not already listed with a search icon. clearHistory opens the same
 * store through the same authority and mode and empties it.
 */
package com.jaldevex.wiseapp.provider;

import android.app.SearchManager;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.util.Log;

import com.jaldevex.wiseapp.repository.DataRepository;

import java.util.HashSet;
import java.util.List;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    /**
     * The constructor's setupSuggestions call and clearHistory both use AUTHORITY and MODE, so
     * changing either one here changes which history store both of them reach.
     */
    public final static String AUTHORITY = "com.jaldevex.SearchSuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;
    /**
     * Every row gets exactly four values, added in this column order: id, query, display text,
     * icon URI.
     */
    public final static String[] COLUMN_NAMES = new String[]{"_id", SearchManager.SUGGEST_COLUMN_QUERY, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1};

    public SearchSuggestionProvider() {
        super();
        setupSuggestions(AUTHORITY, MODE);
    }

    // Merges the recent search history with suggestions from the backend, skipping duplicates
    @Override
    public Cursor query(Uri uri, String[] ignored, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor fcursor = new MatrixCursor(COLUMN_NAMES);
        // The base class returns the history rows for this request, and they already hold the
        // query and text columns read below.
        Cursor hcursor = super.query(uri, ignored, selection, selectionArgs, sortOrder);

        // The first selection argument holds the text typed so far. If it is null or empty, no
        // backend request is made.
        String term = selectionArgs[0];
        List<String> backendSuggestions = null;
        if (term != null && !term.isEmpty()) {
            try {
                backendSuggestions = DataRepository.getRepository(getContext()).getSearchSuggestions(term);
            } catch (Exception e) {
                Log.e("wiseapp", "SearchSuggestion - getSearchSuggestions error", e);
            }
        }

        int nrows = 0;
        HashSet<String> dedup = new HashSet<>();
        while (hcursor.moveToNext()) {
            MatrixCursor.RowBuilder builder = fcursor.newRow();
            // The id counter runs on through both loops, so ids stay unique. For example, 2
            // history rows followed by 3 new backend suggestions get ids 1 to 5.
            builder.add(++nrows);
            final int idxQuery = hcursor.getColumnIndexOrThrow(COLUMN_NAMES[1]);
            String query = hcursor.getString(idxQuery);
            builder.add(query);
            // Exact query strings are recorded here so the backend loop can skip them. The match
            // is case-sensitive, so "Java" and "java" both appear.
            dedup.add(query);
            builder.add(hcursor.getString(hcursor.getColumnIndexOrThrow(COLUMN_NAMES[2])));
            builder.add("android.resource://" + getContext().getPackageName() + "/drawable/round_history_24");
        }
        // The history cursor is closed once its rows are copied, because only fcursor is returned.
        hcursor.close();

        if (backendSuggestions != null) {
            for (String s : backendSuggestions) {
                // A backend suggestion already in the history is dropped, so each query shows
                // once, marked with the history icon.
                if (!dedup.contains(s)) {
                    MatrixCursor.RowBuilder builder = fcursor.newRow();
                    builder.add(++nrows);
                    builder.add(s);
                    builder.add(s);
                    builder.add("android.resource://" + getContext().getPackageName() + "/drawable/round_search_24");
                }
            }
        }
        return fcursor;
    }

    public static void clearHistory(Context context) {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, AUTHORITY, MODE);
        suggestions.clearHistory();
    }
}
