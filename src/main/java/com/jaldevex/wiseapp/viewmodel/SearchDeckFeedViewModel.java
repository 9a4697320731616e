/*
 * Pages deck search results out of a cache table that is filled per query through the repository.
 * search stores the query, clears hasResult and queues a purging fetch from CONT_START. The
 * boundary callback on the feedDeckSearchDao list queues further fetches, purging when the cache
 * is empty and continuing from the last deck's sourceCont otherwise. fetchToCache records whether
 * the repository reported any rows and posts FETCHING, DONE or ERROR. Until a query is set,
 * fetches only invalidate the search cache.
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

public class SearchDeckFeedViewModel extends BaseDeckListViewModel<Deck> {

    public static final String CONT_START = "START";
    public static final String CONT_END = "END";

    private DataRepository repo;
    private int pageSize;
    public LiveData<PagedList<Deck>> decksLive;
    /**
     * Null until search is first called; fetchToCache branches on it.
     */
    private String query;
    /**
     * Reset to false by search and overwritten by every fetchToCache run, so it describes the
     * latest fetch, which may be a continuation page rather than the first.
     */
    private boolean hasResult;

    public SearchDeckFeedViewModel(Application application, int pageSize) {
        super(application);
        this.repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        this.decksLive = this.getFeedPaged();
    }

    @Override
    public LiveData<PagedList<Deck>> getDeckList() {
        return this.decksLive;
    }

    public void search(String query) {
        this.query = query;
        // Cleared before the fetch is queued, so a reader sees false until the first page for this
        // query has come back.
        this.hasResult = false;
        this.refreshDataAsync(CONT_START,true);
    }

    public boolean isHasResult() {
        return hasResult;
    }

    @Override
    public void refreshDataSource() {
        fetchToCache(CONT_START, true);
        this.invalidateDataSource();
    }

    private LiveData<PagedList<Deck>> getFeedPaged() {
        DataSource.Factory<Integer, Deck> factory = this.repo.cache.feedDeckSearchDao()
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
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });
        return livePagedListBuilder.build();
    }

    private void fetchToCache(String cont, boolean purge) {
        if (this.query == null) {
            // While there is no query, no network request is made and no state is posted, for
            // example when the boundary callback fires on an empty table before any search.
            repo.invalidateSearchDeckFeedCache();
        } else {
            try {
                postNetworkState(NetworkState.STATUS.FETCHING, null);
                int count = this.repo.fetchFeedDeckSearchToCache(this.query, cont, this.pageSize, purge);
                // A returned count of 0 leaves hasResult false; any positive count, such as 15
                // rows for a page size of 20, sets it true.
                this.hasResult = count > 0;
                postNetworkState(NetworkState.STATUS.DONE, null);
            } catch (Exception e) {
                Log.e("wiseapp", "SavedDeckFeedViewModel - fetchFeedDeckSearchToCache Error", e);
                postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
            }
        }
    }

    private void refreshDataAsync(final String cont, final boolean purge) {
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
            return (T) new SearchDeckFeedViewModel(application, this.pageSize);
        }
    }

}
