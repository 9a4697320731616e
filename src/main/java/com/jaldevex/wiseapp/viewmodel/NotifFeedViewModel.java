/*
 * Builds a paged feed of notified cards read from the local cache and fills that cache from the
 * repository as the list scrolls. The DAO's DataSource.Factory feeds a LivePagedListBuilder whose
 * boundary callback starts fetches: an empty cache triggers a purging fetch from CONT_START, and
 * reaching the last cached card triggers a fetch from that card's sourceCont. Each fetch goes
 * through refreshData, which posts FETCHING and then DONE or ERROR. The constructor must set repo
 * and pageSize before building the list, since the builder reads both.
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

import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.repository.DataRepository;

public class NotifFeedViewModel extends BaseCardListViewModel<Card> {

    public static final String CONT_START = "START";
    public static final String CONT_END = "END";

    private DataRepository repo;
    private int pageSize;
    /**
     * Built once in the constructor and returned unchanged by getCardList, so observers keep the
     * same LiveData across refreshes.
     */
    private LiveData<PagedList<Card>> feedLive;


    public NotifFeedViewModel(Application application, int pageSize) {
        super(application);
        this.repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        this.feedLive = this.getPagedFeed();
    }

    @Override
    public LiveData<PagedList<Card>> getCardList() {
        return this.feedLive;
    }

    @Override
    public void refreshDataSource() {
        // Runs the purge-and-fetch on the caller's thread, so the invalidation below happens only
        // after the fetch has returned or failed.
        this.refreshData(CONT_START, true);
        this.invalidateDataSource();
    }

    private LiveData<PagedList<Card>> getPagedFeed() {
        DataSource.Factory<Integer, Card> factory = repo.cache.feedCardNotifiedDao()
                .getFeed();
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(this.pageSize)
                .build();
        LivePagedListBuilder<Integer, Card> livePagedListBuilder =
                new LivePagedListBuilder<>(factory, config);

        livePagedListBuilder.setBoundaryCallback(new PagedList.BoundaryCallback<Card>() {
            @Override
            public void onZeroItemsLoaded() {
                refreshDataAsync(CONT_START, true);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Card itemAtEnd) {
                // Passes the last card's continuation without purging, so rows already cached are
                // kept; a value of CONT_END stops the chain in refreshDataAsync.
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });

        return livePagedListBuilder.build();
    }

    void refreshData(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            repo.fetchFeedCardNotifiedToCache(cont, this.pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "NotifFeedViewModel - fetchFeedCardNotifiedToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }

    void refreshDataAsync(final String cont, final boolean purge) {
        // CONT_END marks the last page; nothing more to fetch
        if (CONT_END.equals(cont)) return;
        this.repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                refreshData(cont, purge);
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
            // The requested class is not consulted; whatever modelClass is, a new
            // NotifFeedViewModel with this factory's page size is returned through an unchecked
            // cast.
            return (T) new NotifFeedViewModel(application, this.pageSize);
        }
    }

}
