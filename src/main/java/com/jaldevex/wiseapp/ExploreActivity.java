/*
 * Home screen that shows the explore deck feed from a view model built with Settings.PAGE_SIZE,
 * drives the swipe-to-refresh spinner from that view model's network state, and lets the user add
 * a deck or card or open search. onCreate wires the layout, view model, observer and refresh
 * listener, creates the notification channel for the card delivery job and schedules that job.
 * onStart shows a welcome dialog once when the launching intent carries a sign-up email. A choice
 * made in the deck-or-card dialog comes back through onSelected, which opens the matching editor;
 * onActivityResult turns its success into a toast.
 */
package com.jaldevex.wiseapp;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldevex.wiseapp.fragment.DeckCardSelectionDialogFragment;
import com.jaldevex.wiseapp.fragment.ScrollEndReachedListener;
import com.jaldevex.wiseapp.fragment.WelcomeDialogFragment;
import com.jaldevex.wiseapp.service.CardDeliveryService;
import com.jaldevex.wiseapp.viewmodel.ExploreDeckFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.NetworkState;

public class ExploreActivity extends BaseActivity implements DeckOrCardSelectedListener, ScrollEndReachedListener {
    /**
     * Request codes for the two editors, so onActivityResult can tell which one finished; any
     * other code goes to the superclass.
     */
    protected static final int NEW_CARD_REQUEST_CODE = 10;
    protected static final int NEW_DECK_REQUEST_CODE = 11;

    ExploreDeckFeedViewModel exploreDeckListViewModel;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomAppNavBar bottomAppBar;
    BottomNavigationBar bottomNavigationBar;

    /**
     * Becomes true on the first onStart and is restored from saved state, so rotation or returning
     * to this screen never shows the welcome dialog a second time.
     */
    boolean signUpHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore);

        if (savedInstanceState != null) {
            signUpHandled = savedInstanceState.getBoolean("signUpHandled");
        }

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        setTitle("Explore");

        bottomAppBar = findViewById(R.id.bottomBar);
        bottomNavigationBar = new BottomNavigationBar(this, bottomAppBar, BottomNavigationBar.Action.HOME);

        // explore deck feed
        ExploreDeckFeedViewModel.Factory factory = new ExploreDeckFeedViewModel.Factory(this.getApplication(), Settings.PAGE_SIZE);
        // ViewModelProviders keeps the same view model instance across configuration changes, so
        // rotating the screen does not reload the feed.
        exploreDeckListViewModel = ViewModelProviders.of(this, factory).get(ExploreDeckFeedViewModel.class);

        // The observer reads swipeRefreshLayout, which is assigned further down; this works
        // because LiveData only delivers values once the activity is started, which is after
        // onCreate returns.
        exploreDeckListViewModel.getNetworkState().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(final NetworkState networkState) {
                // An error shows its message and then falls into the switch below, which stops the
                // spinner for both DONE and ERROR.
                if (networkState.status == NetworkState.STATUS.ERROR) {
                    Toast.makeText(ExploreActivity.this, networkState.errMsg, Toast.LENGTH_SHORT).show();
                }
                switch (networkState.status) {
                    case DONE:
                    case ERROR:
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    case FETCHING:
                        // The spinner shows whenever the view model reports fetching, not only
                        // after a user swipe.
                        swipeRefreshLayout.setRefreshing(true);
                        break;
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.home_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // refreshDataSource runs on a background thread; the spinner is not stopped
                    // here but by the network state observer once the view model reports DONE or
                    // ERROR.
                    new AsyncTask<Void, Void, Void>() {
                        protected Void doInBackground(Void... params) {
                            exploreDeckListViewModel.refreshDataSource();
                            return null;
                        }
                    }.execute();
                }
            }
        );

        // The channel uses CardDeliveryService.CHANNEL_ID, the id the delivery service scheduled
        // on the next line posts to; it is created on every onCreate, and Android treats creating
        // an existing channel id as an update of its name and description only.
        createNotificationChannel();

        // schedule the job to deliver cards.
        CardDeliveryService.scheduleCardDeliveryService(this, (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is set even when no email extra is present, so the intent is checked only once.
        if (!signUpHandled) {
            String email = getIntent().getStringExtra("signUpEmail");
            if (email != null) {
                showWelcomeDialog(email);
            }
            signUpHandled = true;
        }
    }

    /**
     * The email travels to the dialog in its arguments bundle under the key "email".
     */
    void showWelcomeDialog(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);

        WelcomeDialogFragment dlg = new WelcomeDialogFragment();
        dlg.setArguments(args);
        dlg.show(getSupportFragmentManager(), "welcome_dialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore it after recreation.
        outState.putBoolean("signUpHandled", signUpHandled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects HOME on every resume so the bottom bar matches this screen after coming back
        // from another one.
        bottomNavigationBar.selectAction(BottomNavigationBar.Action.HOME);
    }

    @Override
    public void onBackPressed() {
        // Back on the home screen leaves the app instead of returning to an earlier activity.
        BottomNavigationBar.exitApp(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_bar, menu);

        // The shared app_bar menu is inflated, and this screen turns the search action on.
        menu.findItem(R.id.action_search).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_add consumes the click and returns true; action_search starts SearchActivity with
        // no transition animation and then still passes the item to the superclass.
        switch (item.getItemId()) {
            case R.id.action_add:
                // new deck or card selection
                DeckCardSelectionDialogFragment dlg = new DeckCardSelectionDialogFragment();
                dlg.setDeckOrCardSelectedListener(this);
                dlg.show(getSupportFragmentManager(), "select_deck_or_card");
                return true;

            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelected(DeckOrCard selection) {
        if (selection == DeckOrCard.DECK) {
            startActivityForResult(new Intent(this, NewDeckActivity.class), NEW_DECK_REQUEST_CODE);
        } else {
            startActivityForResult(new Intent(this, NewCardActivity.class), NEW_CARD_REQUEST_CODE);
        }
        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    @Override
    public void onActivityResult(int requestCode,
                             int resultCode,
                             Intent data) {
        // Only RESULT_OK from either editor shows a toast; a cancelled editor returns silently.
        if (requestCode == NEW_CARD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Card Created.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == NEW_DECK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Deck Created.", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Sound is set to null so card notifications on this channel are silent; below API 26 nothing
     * is created.
     */
    private void createNotificationChannel() {
        // Notification channels are only available in Android 8.0 (API level 26) and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CardDeliveryService.CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // disable sound.
            channel.setSound(null, null);

            // register the channel with the system.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            Log.v("wiseapp","NotificationChannel is created.");
        }
    }

    @Override
    public void onScrollEndReached(int direction) {
        if (direction < 0) {
            bottomAppBar.show();
        }
        else if (direction > 0) {
            bottomAppBar.hide();
        }
    }
}
