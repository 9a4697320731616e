/*
 * Paged feed of interactive decks, read from a Room cache and extended from the network. A
 * boundary callback fetches the first page with a purge when the cache is empty, and fetches the
 * next page from the last deck's continuation value when the end is reached. Fetches run on the
 * repository's executor and post network state; a manual refresh fetches on the calling thread and
 * then invalidates the list.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;

public class InteractiveDeckFeedViewModel extends BaseDeckListViewModel<Deck> {
    /**
     * Continuation token for the first page.
     */
    public static final String CONT_START = "START";
    /**
     * Continuation value marking the last page; fetches stop once it is seen.
     */
    public static final String CONT_END = "END";
    public LiveData<PagedList<Deck>> decksLive;
    private DataRepository repo;
    private int pageSize;

    public InteractiveDeckFeedViewModel(Application application, int pageSize) {
        super(application);
        repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        decksLive = getPagedFeed(pageSize);
    }

    @Override
    public LiveData<PagedList<Deck>> getDeckList() {
        return decksLive;
    }


    @Override
    public void refreshDataSource() {
        // Fetch completes before invalidation, so the new source sees the purged and refilled
        // cache.
        fetchToCache(CONT_START, true);
        invalidateDataSource();
    }

    private void fetchToCache(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            // Exceptions are logged and reported as ERROR with the message; they are not rethrown.
            repo.fetchFeedDeckInteractiveToCache(cont, pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "InteractiveDeckFeedViewModel - fetchFeedDeckInteractiveToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }
    private LiveData<PagedList<Deck>> getPagedFeed(int pageSize) {

        DataSource.Factory<Integer, Deck> factory = repo.cache.feedDeckInteractiveDao().getFeed();
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(factory, config);

        builder.setBoundaryCallback(new PagedList.BoundaryCallback<Deck>() {
            @Override
            public void onZeroItemsLoaded() {
                // An empty cache starts over from the first page and clears old rows.
                refreshDataAsync(CONT_START, true);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Deck itemAtEnd) {
                // The last loaded deck's continuation value selects the next page; nothing is
                // purged.
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });
        return builder.build();
    }


    void refreshDataAsync(final String cont, final boolean purge) {
        // Checked before scheduling, so an exhausted feed starts no background task.
        if (CONT_END.equals(cont)) {
            return;
        }
        // Each call schedules its own task on the repository's executor.
        repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                fetchToCache(cont, purge);
            }
        });
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        private int pageSize;

        public Factory(@NonNull Application application, int pageSize) {
            this.application = application;
            this.pageSize = pageSize;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Always builds an InteractiveDeckFeedViewModel whatever class is requested.
            return (T) new InteractiveDeckFeedViewModel(application, pageSize);
        }
    }
}
