/*
 * Pages the decks of one user, identified by userId, from the cache and fetches more through the
 * repository as needed. The DAO factory is built for that userId. The boundary callback queues
 * fetchToCache: a purging fetch from CONT_START on an empty result, and a non-purging fetch from
 * the last deck's sourceCont at the end. Every fetch posts FETCHING and then DONE or ERROR, and
 * refreshDataSource runs the first-page fetch synchronously before invalidating.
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

public class UserDeckFeedViewModel extends BaseDeckListViewModel<Deck> {

    public static final String CONT_START = "START";
    public static final String CONT_END = "END";

    private DataRepository repo;
    /**
     * Fixed for the life of the view model; both the cache query and every network fetch use it,
     * so another user needs a new instance built through the factory.
     */
    private long userId;
    private int pageSize;
    public LiveData<PagedList<Deck>> decksLive;

    public UserDeckFeedViewModel(Application application, long userId, int pageSize) {
        super(application);
        this.repo = DataRepository.getRepository(application);
        this.userId = userId;
        this.pageSize = pageSize;
        this.decksLive = this.getUserDeckFeedPaged();
    }

    @Override
    public LiveData<PagedList<Deck>> getDeckList() {
        return this.decksLive;
    }

    @Override
    public void refreshDataSource() {
        fetchToCache(CONT_START, true);
        this.invalidateDataSource();
    }

    private LiveData<PagedList<Deck>> getUserDeckFeedPaged() {
        DataSource.Factory<Integer, Deck> factory = this.repo.cache.feedDeckByUserDao()
                .getFeed(this.userId);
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
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            // The purge flag is true only for the CONT_START calls from refreshDataSource and
            // onZeroItemsLoaded, and false for continuation pages.
            repo.fetchFeedDeckByUserToCache(this.userId, cont, this.pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "UserDeckFeedViewModel - fetchFeedDeckByUserToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }

    private void refreshDataAsync(final String cont, final boolean purge) {
        this.repo.executeAsync(new Runnable() {
            // The task is queued even for CONT_END and returns without fetching.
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
        private long userId;
        private int pageSize;

        public Factory(@NonNull Application application, long userId, int pageSize) {
            super();
            this.application = application;
            this.userId = userId;
            this.pageSize = pageSize;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The modelClass argument is ignored; the factory always builds a
            // UserDeckFeedViewModel for its stored userId and page size.
            return (T) new UserDeckFeedViewModel(application, this.userId, this.pageSize);
        }
    }

}
