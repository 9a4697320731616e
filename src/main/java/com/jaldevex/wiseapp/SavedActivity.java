/*
 * Hosts four Saved tabs (decks, notif deck feed, cards, likes) in a ViewPager under the bottom
 * navigation bar. Each tab has its own feed ViewModel, and the tab position is the key shared by
 * the pager adapter, the tab titles, the refresh switch and the NetworkStateObserver instances.
 * Positions 0 to 3 must therefore mean the same tab in all four places. One SwipeRefreshLayout
 * serves every tab: a pull refreshes only the current tab's ViewModel, and only the current tab's
 * network state moves the spinner. The toolbar offers scanning, adding a deck or card through a
 * selection dialog, and the account screen, whose icon shows the user's profile picture.
 */
package com.jaldevex.wiseapp;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jaldevex.wiseapp.cache.User;
import com.jaldevex.wiseapp.fragment.CircleTransform;
import com.jaldevex.wiseapp.fragment.DeckCardSelectionDialogFragment;
import com.jaldevex.wiseapp.fragment.InteractiveDeckFeedFragment;
import com.jaldevex.wiseapp.fragment.LikesFeedFragment;
import com.jaldevex.wiseapp.fragment.PagedListChangedListener;
import com.jaldevex.wiseapp.fragment.SavedCardsFeedFragment;
import com.jaldevex.wiseapp.fragment.SavedDeckListFragment;
import com.jaldevex.wiseapp.fragment.ScrollEndReachedListener;
import com.jaldevex.wiseapp.repository.DataWrapper;
import com.jaldevex.wiseapp.viewmodel.InteractiveDeckFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.LikesFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.NetworkState;
import com.jaldevex.wiseapp.viewmodel.SavedCardFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.SavedDeckFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.UserViewModel;

import java.util.HashSet;
import java.util.Set;

public class SavedActivity<T> extends BaseActivity
        implements DeckOrCardSelectedListener,
        PagedListChangedListener,
        ScrollEndReachedListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells card and deck results
     * apart by them.
     */
    protected static final int NEW_CARD_REQUEST_CODE = 10;
    protected static final int NEW_DECK_REQUEST_CODE = 11;

    BottomNavigationBar bottomNavigationBar;
    BottomAppNavBar bottomAppBar;
    ViewPager pager;
    InteractiveDeckFeedFragment notifDeckFragment;
    SavedDeckListFragment deckListFragment;
    SavedCardsFeedFragment cardListFragment;
    LikesFeedFragment likesFeedFragment;
    UserViewModel userViewModel;
    SavedDeckFeedViewModel savedDecksViewModel;
    SavedCardFeedViewModel savedCardsViewModel;
    InteractiveDeckFeedViewModel notifDeckViewModel;
    LikesFeedViewModel likesFeedViewModel;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        setTitle("Saved");

        bottomAppBar = findViewById(R.id.bottomBar);
        bottomNavigationBar = new BottomNavigationBar(this, bottomAppBar, BottomNavigationBar.Action.SAVED);

        // Get the ViewPager and set its PagerAdapter so that it can display items
        pager = findViewById(R.id.pager);
        SavedFragmentPagerAdapter adapter = new SavedFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        // Must come after setupWithViewPager, which creates one tab per adapter page; before that,
        // getTabAt would find no tabs.
        setTabTitles(tabLayout);

        savedDecksViewModel = ViewModelProviders.of(this,
                new SavedDeckFeedViewModel.Factory(
                        getApplication(), Settings.PAGE_SIZE)).
                get(SavedDeckFeedViewModel.class);
        likesFeedViewModel = ViewModelProviders.of(this,
                new LikesFeedViewModel.Factory(
                        getApplication(), Settings.PAGE_SIZE)).
                get(LikesFeedViewModel.class);
        savedCardsViewModel = ViewModelProviders.of(this).
                get(SavedCardFeedViewModel.class);
        notifDeckViewModel = ViewModelProviders.of(this,
                new InteractiveDeckFeedViewModel.Factory(
                        getApplication(), Settings.PAGE_SIZE)).
                get(InteractiveDeckFeedViewModel.class);
        userViewModel = ViewModelProviders.of(this,
                new UserViewModel.Factory(getApplication(), 0L)).
                get(UserViewModel.class);

        // These four fragments are what the adapter hands out, and their order in getItem defines
        // the tab positions.
        deckListFragment = new SavedDeckListFragment();
        cardListFragment = new SavedCardsFeedFragment();
        likesFeedFragment = new LikesFeedFragment();
        notifDeckFragment = new InteractiveDeckFeedFragment();

        swipeRefreshLayout = findViewById(R.id.dl_swiperefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Read on the worker thread: the tab that is current when the pull happens
                        // picks the ViewModel to refresh, so pulling on the Cards tab (2)
                        // refreshes only savedCardsViewModel.
                        int page = pager.getCurrentItem();
                        switch (page) {
                            case 0:
                                savedDecksViewModel.refreshDataSource();
                                break;

                            case 1: // In Notif Deck tab
                                notifDeckViewModel.refreshDataSource();
                                break;

                            case 2:
                                savedCardsViewModel.refreshDataSource();
                                break;

                            case 3:
                                likesFeedViewModel.refreshDataSource();
                                break;
                        }
                        return null;
                    }
                }.execute();
            }
        });

        // One observer per ViewModel, each tagged with its tab position so it can ignore states
        // while its tab is not shown.
        savedDecksViewModel.getNetworkState().observe(this, new NetworkStateObserver(0));
        notifDeckViewModel.getNetworkState().observe(this, new NetworkStateObserver(1));
        savedCardsViewModel.getNetworkState().observe(this, new NetworkStateObserver(2));
        likesFeedViewModel.getNetworkState().observe(this, new NetworkStateObserver(3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_bar, menu);
        MenuItem mItem;
        mItem = menu.findItem(R.id.action_scan);
        mItem.setVisible(true);
        mItem = menu.findItem(R.id.action_add);
        mItem.setVisible(true);

        // The profile item is captured as final so the observer can update its icon whenever the
        // user data changes.
        final MenuItem profileMenuItem = menu.findItem(R.id.action_profile);
        userViewModel.userLive.observe(this, new Observer<DataWrapper<User>>() {
            @Override
            public void onChanged(DataWrapper<User> user) {
                // A failed load shows the error text and leaves the icon untouched; a success
                // without data also changes nothing.
                if (!user.success()) {
                    showToast(user.error.toString());
                    return;
                }
                if (user.data != null) {
                    loadProfilePicInto(getResources(), user.data.photoUrl, profileMenuItem);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Picasso holds a Target only weakly, so each pending profile picture target is kept here
     * until its image is in.
     */
    static final Set<Target> profilePicTargets = new HashSet<>();

    /**
     * Makes the profile item visible, then sets the default account icon when there is no URL, or
     * loads the picture resized to 96x96 and cropped by CircleTransform. A failed download sets
     * the uncolored account icon instead, so a missing photo and a failed one look different.
     */
    public static void loadProfilePicInto(final Resources resources, String imageUrl, final MenuItem profileMenuItem) {
        profileMenuItem.setVisible(true);
        if (imageUrl == null || imageUrl.isEmpty()) {
            profileMenuItem.setIcon(R.drawable.round_account_circle_24);
        } else {
            // The anonymous Target enters profilePicTargets in onPrepareLoad and leaves it in both
            // outcome callbacks, so the set holds it only while the load is pending. On a Picasso
            // memory-cache hit, onBitmapLoaded runs without onPrepareLoad and the remove does
            // nothing.
            Picasso.get().load(imageUrl).
                    resize(96,96).
                    transform(new CircleTransform()).
                    into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            profilePicTargets.remove(this);
                            profileMenuItem.setIcon(new BitmapDrawable(resources, bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            profilePicTargets.remove(this);
                            profileMenuItem.setIcon(R.drawable.round_account_circle_no_color_24);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            profilePicTargets.add(this);
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent i;
        switch (item.getItemId()) {
            case R.id.action_scan:
                i = new Intent(this, NewCardActivity.class);
                // The extra makes the new-card screen begin with scanning.
                i.putExtra("start_from_scan", true);
                startActivityForResult(i, NEW_CARD_REQUEST_CODE);
                return true;
            case R.id.action_add:
                // The dialog calls onSelected on this activity with the user's choice.
                DeckCardSelectionDialogFragment dialogFragment =
                        new DeckCardSelectionDialogFragment();
                dialogFragment.setDeckOrCardSelectedListener(this);
                dialogFragment.show(getSupportFragmentManager(), "select_deck_or_card");
                return true;
            case R.id.action_profile:
                // Started without a request code, so no result comes back here.
                startActivity(new Intent(this, AccountActivity.class));
                return true;
            default:
                // Else let the super class handle it
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        bottomNavigationBar.selectAction(BottomNavigationBar.Action.SAVED);
    }

    @Override
    public void onBackPressed() {
        bottomNavigationBar.backToHome();
    }

    @Override
    public void onSelected(DeckOrCardSelectedListener.DeckOrCard selection) {
        Intent intent;
        // DECK goes to NewDeckActivity and anything else to NewCardActivity; both use request
        // codes so onActivityResult can toast the outcome.
        if (selection == DeckOrCardSelectedListener.DeckOrCard.DECK) {
            // Go to New deck activity
            intent = new Intent(this, NewDeckActivity.class);
            startActivityForResult(intent, NEW_DECK_REQUEST_CODE);
        } else {
            // Go to New card activity
            intent = new Intent(this, NewCardActivity.class);
            startActivityForResult(intent, NEW_CARD_REQUEST_CODE);
        }

        // The screen slides in right to left, and NewDeckActivity slides left to right when it
        // closes, so opening and closing mirror each other.
        overridePendingTransition(
                R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK shows a toast, so a cancel from either screen passes silently; other
        // request codes go to the superclass.
        if (requestCode == NEW_CARD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                showToast("Card Created.");
            }
        } else if (requestCode == NEW_DECK_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                showToast("Deck Created.");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPagedListChanged() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onScrollEndReached(int direction) {
        // A negative direction shows the bottom bar, a positive one hides it, and 0 does nothing.
        if (direction < 0) {
            bottomAppBar.show();
        } else if (direction > 0) {
            bottomAppBar.hide();
        }
    }

    /**
     * Tabs 0, 2 and 3 get plain text, while tab 1 gets an inflated view with a title and an image.
     * Both parts take the tab layout's text color state list, so the custom tab's title and icon
     * tint change with selection just like the plain tabs.
     */
    void setTabTitles(final TabLayout tabLayout) {
        ColorStateList tabTextColors = tabLayout.getTabTextColors();
        LayoutInflater inflater = LayoutInflater.from(this);
        View tabView = inflater.inflate(R.layout.notif_deck_tab, tabLayout, false);
        TextView tvTitle = tabView.findViewById(R.id.tab_tile);
        tvTitle.setTextColor(tabTextColors);
        ImageView imageView = tabView.findViewById(R.id.tab_img);
        imageView.setImageTintList(tabTextColors);
        // Tapping the custom title selects tab 1, the same as tapping the tab itself.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(1).select();
            }
        });

        tabLayout.getTabAt(0).setText("Decks");
        tabLayout.getTabAt(1).setCustomView(tabView);
        tabLayout.getTabAt(2).setText("Cards");
        tabLayout.getTabAt(3).setText("Likes");
    }

    /**
     * Maps a pager position to its fragment; the count of 4 must match the tab titles and the
     * refresh switch.
     */
    class SavedFragmentPagerAdapter extends FragmentPagerAdapter {
        public SavedFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return deckListFragment;

                case 1:
                    return notifDeckFragment;

                case 2:
                    return cardListFragment;

                case 3:
                    return likesFeedFragment;

                default:
                    // Unreachable while getCount returns 4, since positions run from 0 to 3.
                    return null;
            }
        }
    }

    class NetworkStateObserver implements Observer<NetworkState> {
        /**
         * Tab position this observer reports for, 0 to 3.
         */
        int pos;

        NetworkStateObserver(int pos) {
            this.pos = pos;
        }

        @Override
        public void onChanged(NetworkState networkState) {
            // If not the current tab's data, then do nothing
            if (pos != pager.getCurrentItem()) {
                // For example, while the Cards tab (2) is shown, a DONE from the Decks observer
                // (0) returns here, so the Cards spinner keeps running and no toast appears.
                return;
            }

            if (networkState.status == NetworkState.STATUS.ERROR) {
                showToast(networkState.errMsg);
            }

            // ERROR and DONE stop a running spinner and FETCHING starts it, so a load the
            // ViewModel starts on its own also shows progress.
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
    }
}
