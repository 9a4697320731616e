/*
 * Supplies a paged list of owned decks read from the cache and fetched page by page through the
 * repository. The feedDeckOwnedDao factory and a LivePagedListBuilder produce decksLive. Its
 * boundary callback schedules fetchToCache, purging from CONT_START when the cache is empty and
 * continuing from the last deck's sourceCont when scrolling reaches the end. refreshDataSource
 * does the same purge-and-fetch synchronously and then invalidates, and the nested Factory carries
 * the page size into the constructor.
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

public class SavedDeckFeedViewModel extends BaseDeckListViewModel<Deck> {

    public static final String CONT_START = "START";
    public static final String CONT_END = "END";

    private DataRepository repo;
    private int pageSize;
    /**
     * Public, and also returned by getDeckList; assigned once in the constructor after repo and
     * pageSize are set.
     */
    public LiveData<PagedList<Deck>> decksLive;

    public SavedDeckFeedViewModel(Application application, int pageSize) {
        super(application);
        this.repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        this.decksLive = this.getSavedDeckFeedPaged();
    }

    @Override
    public LiveData<PagedList<Deck>> getDeckList() {
        return this.decksLive;
    }

    @Override
    public void refreshDataSource() {
        // Blocks the calling thread until the fetch returns, so invalidateDataSource runs after
        // the cache has been purged and refilled or the error has been posted.
        fetchToCache(CONT_START, true);
        this.invalidateDataSource();
    }

    private LiveData<PagedList<Deck>> getSavedDeckFeedPaged() {
        DataSource.Factory<Integer, Deck> factory = this.repo.cache.feedDeckOwnedDao()
                .getFeed();
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(this.pageSize)
                .build();
        LivePagedListBuilder<Integer, Deck> livePagedListBuilder =
                new LivePagedListBuilder<>(factory, config);

        livePagedListBuilder.setBoundaryCallback(new PagedList.BoundaryCallback<Deck>() {
            @Override
            public void onZeroItemsLoaded() {
                refreshDataAsync(CONT_START, true);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Deck itemAtEnd) {
                // For a last deck whose sourceCont is CONT_END, the queued task returns at once;
                // otherwise that token is fetched with purge false.
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });
        return livePagedListBuilder.build();
    }

    private void fetchToCache(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            this.repo.fetchFeedDeckOwnedToCache(cont, this.pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "SavedDeckFeedViewModel - fetchFeedDeckOwnedToCache Error", e);
            // The exception is logged and turned into an ERROR state; nothing reaches the caller.
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }

    private void refreshDataAsync(final String cont, final boolean purge) {
        // Here the CONT_END test runs inside the queued task, so a task is scheduled even for the
        // final page and simply does nothing.
        this.repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                // CONT_END marks the last page; nothing more to fetch
                if (CONT_END.equals(cont)) return;
                fetchToCache(cont, purge);
            }
        });
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        private int pageSize;

        public Factory(@NonNull Application application, int pageSize) {
            super();
            this.application = application;
            this.pageSize = pageSize;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SavedDeckFeedViewModel(application, this.pageSize);
        }
    }

}
