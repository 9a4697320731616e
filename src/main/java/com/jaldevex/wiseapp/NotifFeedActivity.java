/*
 * Shows the notifications feed with the Sent action highlighted in the bottom navigation bar. A
 * NotifFeedViewModel built with Settings.PAGE_SIZE supplies the feed. Its network state drives the
 * swipe-refresh spinner and the error toasts, while a pull-to-refresh calls refreshDataSource on a
 * background thread. The toolbar's notif action deals a random card at once, and scroll-end
 * callbacks from the feed fragment show or hide the bottom bar.
 */
package com.jaldevex.wiseapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldevex.wiseapp.fragment.NotifFeedFragment;
import com.jaldevex.wiseapp.fragment.ScrollEndReachedListener;
import com.jaldevex.wiseapp.service.CardDeliveryService;
import com.jaldevex.wiseapp.viewmodel.NetworkState;
import com.jaldevex.wiseapp.viewmodel.NotifFeedViewModel;

public class NotifFeedActivity extends BaseActivity
        implements ScrollEndReachedListener {
    BottomNavigationBar bottomNavigationBar;
    BottomAppNavBar bottomAppBar;
    NotifFeedFragment cardListFragment;
    NotifFeedViewModel notifFeedViewModel;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_feed);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        setTitle("Notifications");

        bottomAppBar = findViewById(R.id.bottomBar);
        bottomNavigationBar = new BottomNavigationBar(this,
                bottomAppBar, BottomNavigationBar.Action.SENT);

        // The factory passes the application and page size; ViewModelProviders returns the same
        // instance across configuration changes.
        notifFeedViewModel =
                ViewModelProviders.of(this,
                                new NotifFeedViewModel.Factory(
                                        getApplication(), Settings.PAGE_SIZE)).
                        get(NotifFeedViewModel.class);

        // This observer uses swipeRefreshLayout, which is assigned further down. LiveData delivers
        // to a lifecycle-bound observer only once the activity is started, which is after onCreate
        // returns, so the field is set by then.
        notifFeedViewModel.getNetworkState().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState.status == NetworkState.STATUS.ERROR) {
                    Toast.makeText(NotifFeedActivity.this,
                            networkState.errMsg, Toast.LENGTH_SHORT).show();
                }
                // ERROR and DONE both end a refresh and FETCHING starts the spinner, so a fetch
                // the ViewModel starts on its own also shows progress.
                switch (networkState.status) {
                    case ERROR:
                    case DONE:
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    case FETCHING:
                        swipeRefreshLayout.setRefreshing(true);
                        break;
                }
            }
        });

        cardListFragment = (NotifFeedFragment)getSupportFragmentManager()
                .findFragmentById(R.id.notiffeed_fragment);

        swipeRefreshLayout = findViewById(R.id.feed_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshDataSource runs off the main thread; the spinner is stopped later by the
                // network-state observer, not here.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        notifFeedViewModel.refreshDataSource();
                        return null;
                    }
                }.execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves this screen through the navigation bar instead of the default finish.
        bottomNavigationBar.backToHome();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selected again on every resume, so the bar highlights Sent after the user returns from
        // another screen.
        bottomNavigationBar.selectAction(BottomNavigationBar.Action.SENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_bar, menu);
        // The notif action (deal a card now) is shown and the add action is hidden on this screen.
        MenuItem mItem = menu.findItem(R.id.action_notif);
        mItem.setVisible(true);
        mItem = menu.findItem(R.id.action_add);
        mItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_notif) {
            // Else let the super class handle it
            return super.onOptionsItemSelected(item);
        }
        // Candidates come from the ALL source; the call is asynchronous, so the menu handler
        // returns at once.
        CardDeliveryService.sendBookmarkFromRandomAsync(this, CardDeliveryService.CandidateSource.ALL, 0L);
        return true;
    }

    @Override
    protected long getScreenSaverIdleSecs() {
        // Idle time for this screen: 150 seconds.
        return 150L;
    }

    @Override
    public void onScrollEndReached(int direction) {
        // A negative direction shows the bottom bar, a positive one hides it, and 0 leaves it as
        // it is.
        if (direction < 0) {
            bottomAppBar.show();
        } else if (direction > 0) {
            bottomAppBar.hide();
        }
    }
}
