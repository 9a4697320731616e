package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;

/**
 * Searching decks, with recent queries and the back end's suggestions offered as the user types.
 */
@Config(shadows = SearchTest.SystemSearchManager.class)
public class SearchTest extends AppTest {

    /**
     * The system's search manager, which reads a searchable activity's meta-data (res/xml/searchable here) and so
     * gives its SearchView the suggestion provider: Robolectric's gives none.
     */
    @Implements(SearchManager.class)
    public static class SystemSearchManager {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) throws PackageManager.NameNotFoundException {
            Context app = RuntimeEnvironment.getApplication();
            ActivityInfo info = app.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, app),
                    ClassParameter.from(XmlPullParser.class, info.loadXmlMetaData(app.getPackageManager(), "android.app.searchable")),
                    ClassParameter.from(ComponentName.class, name));
        }
    }

    /**
     * The screen started and shown. Robolectric's window manager never tells a window that its app is visible, and a
     * SearchView asks for suggestions only while its window is: the test plays the window manager's word.
     */
    private static SearchActivity search(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static Intent searchIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    /** The rows the search box offers for what is typed: text and icon. */
    private static String suggestions(SearchActivity activity, String typed) {
        activity.searchView.setQuery(typed, false);
        final String[] rows = new String[1];
        waitFor(() -> {
            Cursor c = activity.searchView.getSuggestionsAdapter().getCursor();
            if (c == null || c.getCount() == 0) {
                return false;
            }
            StringBuilder s = new StringBuilder();
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                String icon = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1));
                s.append(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)))
                        .append(icon.substring(icon.lastIndexOf('/'))).append("\n");
            }
            rows[0] = s.toString();
            return true;
        });
        return rows[0];
    }

    @Test
    public void searchDecks() {
        String key = signIn("searcher@example.com");
        backend.addDeck(key, "Volcanoes", "Hot mountains", false);
        backend.addDeck(key, "Volcanic rocks", "", false);
        backend.addDeck(key, "Glaciers", "", false);

        SearchActivity activity = search(searchIntent().setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Volcanoes"));
        DeckListTest.row(activity, "Volcanoes");
        assertEquals(1, DeckListTest.list(activity).getAdapter().getItemCount());

        // the query is kept among the recent ones, and comes first, before the back end's other suggestions
        assertEquals("Volcanoes/round_history_24\nVolcanic rocks/round_search_24\n", suggestions(activity, "volc"));
    }

    @Test
    public void searchWithNoResults() {
        signIn("nothing@example.com");
        SearchActivity activity = search(searchIntent());
        activity.searchTextEdit.setText("zebra crossings");
        activity.searchTextEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("No Results Found.");
    }
}
