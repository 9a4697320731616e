/*
 * Uses the same paging scheme for owned cards: a cache-backed PagedList from feedCardOwnedDao, a
 * boundary callback that fetches through fetchFeedCardOwnedToCache, and network state posted
 * around each fetch. Unlike the other feeds, the page size is fixed at 40 and there is no nested
 * factory, so the single-argument constructor is the only way to build it.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.repository.DataRepository;

public class SavedCardFeedViewModel extends BaseCardListViewModel<Card> {

    public static final String CONT_START = "START";
    public static final String CONT_END = "END";

    DataRepository repo;
    int pageSize;
    LiveData<PagedList<Card>> liveFeed;

    public SavedCardFeedViewModel(Application application) {
        super(application);
        repo = DataRepository.getRepository(application);
        // With the paging library's defaults, the initial load asks for 120 rows (three pages of
        // 40), and prefetching starts 40 rows before the end.
        this.pageSize = 40;
        this.liveFeed = this.getSavedCardsFeedPaged();
    }

    @Override
    public LiveData<PagedList<Card>> getCardList() {
        return this.liveFeed;
    }

    @Override
    public void refreshDataSource() {
        this.refreshData(CONT_START, true);
        this.invalidateDataSource();
    }

    private LiveData<PagedList<Card>> getSavedCardsFeedPaged() {
        DataSource.Factory<Integer, Card> factory = this.repo.cache.feedCardOwnedDao()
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
                // A card whose sourceCont is CONT_END ends paging; any other value is fetched
                // without purging.
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });
        return livePagedListBuilder.build();
    }

    void refreshDataAsync(final String cont, final boolean purge) {
        // CONT_END marks the last page; nothing more to fetch
        if (CONT_END.equals(cont)) return;
        // The end check sits before the task is queued, so nothing is scheduled once the last page
        // is cached.
        this.repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                refreshData(cont, purge);
            }
        });
    }

    void refreshData(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            // The fixed page size of 40 is used for the network request as well as for the local
            // pages.
            repo.fetchFeedCardOwnedToCache(cont, pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "SavedCardFeedViewModel - fetchFeedCardOwnedToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }

}
