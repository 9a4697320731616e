/*
 * Runs a search screen: its SearchView feeds queries into a paged deck feed view model, and its
 * spinner and toasts follow that model's network state. A query arrives in one of two ways: typed
 * and submitted, or in an ACTION_SEARCH intent at creation or through onNewIntent. Both end in
 * onQueryTextSubmit, which saves the query to recent suggestions and calls search. setupSearchView
 * must run before processIntent so the submit listener is in place when setQuery submits. The view
 * model must also exist before either path calls search.
 */
package com.jaldevex.wiseapp;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldevex.wiseapp.fragment.ScrollEndReachedListener;
import com.jaldevex.wiseapp.provider.SearchSuggestionProvider;
import com.jaldevex.wiseapp.viewmodel.NetworkState;
import com.jaldevex.wiseapp.viewmodel.SearchDeckFeedViewModel;

public class SearchActivity extends AppCompatActivity implements ScrollEndReachedListener {

    BottomNavigationBar bottomNavigationBar;
    SearchView searchView;
    AutoCompleteTextView searchTextEdit;
    SwipeRefreshLayout progressBar;
    BottomAppNavBar bottomAppBar;
    SearchDeckFeedViewModel searchViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchView = findViewById(R.id.search_view);
        // The text field inside the SearchView, reached by its internal id, so the suggestion
        // drop-down can be dismissed and styled directly.
        searchTextEdit = searchView.findViewById(R.id.search_src_text);
        setupSearchView();

        ImageView backImg = findViewById(R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bottomAppBar = findViewById(R.id.bottomBar);
        bottomNavigationBar = new BottomNavigationBar(this,
                bottomAppBar, BottomNavigationBar.Action.HOME);

        // The factory receives the application and Settings.PAGE_SIZE; ViewModelProviders returns
        // the same instance across configuration changes of this activity.
        searchViewModel = ViewModelProviders
                .of(this, new SearchDeckFeedViewModel.Factory(getApplication(), Settings.PAGE_SIZE))
                .get(SearchDeckFeedViewModel.class);

        progressBar = findViewById(R.id.dl_swiperefresh);
        progressBar.setEnabled(false); // disable pull to refresh for search activity

        searchViewModel.getNetworkState().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState st) {

                // Each state change drives the spinner. An empty result is reported only once
                // fetching is DONE, checked through isHasResult, and ERROR shows the model's
                // message as a toast.
                switch(st.status) {
                    case FETCHING:
                        progressBar.setRefreshing(true);
                        break;

                    case DONE:
                        progressBar.setRefreshing(false);
                        if (!searchViewModel.isHasResult()) {
                            showMsg("No Results Found.");
                        }
                        break;

                    case ERROR:
                        progressBar.setRefreshing(false);
                        showMsg(st.errMsg);
                        break;
                }
            }
        });

        processIntent();
    }

    void showMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 400);
        toast.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so processIntent, which reads getIntent, sees the
        // new search rather than the intent that first created the activity.
        setIntent(intent);
        processIntent();
    }

    void processIntent() {
        Intent intent = getIntent();

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Passing true submits the query, which calls onQueryTextSubmit below, so a query from
            // an intent is saved to history and searched just like a typed one.
            searchView.setQuery(query, true);
        } else {
            // no query given: run an unfiltered search
            searchViewModel.search(null);
            searchView.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bottomNavigationBar.selectAction(BottomNavigationBar.Action.HOME);
    }

    void setupSearchView() {

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());

        searchView.setSearchableInfo(info);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(SearchActivity.this,
                        SearchSuggestionProvider.AUTHORITY, SearchSuggestionProvider.MODE);
                // Stores the submitted query in the recent-suggestion provider under its authority
                // and mode; the null second argument gives it no second display line.
                suggestions.saveRecentQuery(query, null);

                searchViewModel.search(query);

                // don't show "search this name in history"
                searchTextEdit.dismissDropDown();

                // Returning true marks the submit as handled, so SearchView does not also launch
                // its own ACTION_SEARCH intent.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        View anchor = searchView.findViewById(searchTextEdit.getDropDownAnchor());

        // When the anchor view exists, the 8 pixel drop-down offset, full width and search IME
        // action are reapplied on every layout change of that anchor.
        if (anchor != null)
            anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                searchTextEdit.setDropDownVerticalOffset(8);
                searchTextEdit.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                searchTextEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    @Override
    public void onScrollEndReached(int direction) {
        // A negative direction shows the bottom bar, a positive one hides it, and zero leaves it
        // as it is; for example -1 shows it and 1 hides it.
        if (direction < 0)
            bottomAppBar.show();
        else if (direction > 0)
            bottomAppBar.hide();
    }
}
