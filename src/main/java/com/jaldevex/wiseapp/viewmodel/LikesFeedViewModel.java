/*
 * Paged feed of liked cards, read from a Room cache and filled from the network. Through a
 * boundary callback, an empty cache fetches the first page with a purge, and reaching the last
 * item fetches the page named by its continuation value unless that value is END. Background
 * fetches and the manual refresh both go through refreshData, which posts network state. Refresh
 * runs the fetch on the calling thread, then invalidates the paged list.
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

public class LikesFeedViewModel extends BaseCardListViewModel<Card> {
    /**
     * Token for the first page of the liked feed.
     */
    private static final String CONT_START = "START";
    /**
     * Continuation value on the final card; paging stops there.
     */
    private static final String CONT_END = "END";
    private DataRepository repo;
    private int pageSize;
    /**
     * Built once in the constructor; getCardList returns this same instance.
     */
    private LiveData<PagedList<Card>> feedLive;

   public LikesFeedViewModel(Application application, int pageSize) {
       super(application);
       repo = DataRepository.getRepository(application);
       this.pageSize = pageSize;
       feedLive = getPagedFeed();
   }

    private LiveData<PagedList<Card>> getPagedFeed() {

        // Room's factory gives a new source for the liked-cards table after each invalidation.
        DataSource.Factory<Integer, Card> factory = repo.cache.feedCardLikedDao().getFeed();
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(factory, config);
        builder.setBoundaryCallback(new PagedList.BoundaryCallback<Card>() {
            @Override
            public void onZeroItemsLoaded() {
               // Empty cache: fetch page one and purge any older cached likes.
               refreshDataAsync(CONT_START, true);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Card itemAtEnd) {
                // Continues from the last card's continuation value without purging.
                refreshDataAsync(itemAtEnd.sourceCont, false);
            }
        });
        return builder.build();
    }

    /**
     * Runs on the calling thread: FETCHING first, then DONE or ERROR with the exception message;
     * errors are logged and swallowed.
     */
    void refreshData(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            repo.fetchFeedCardLikedToCache(cont, pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "LikesFeedViewModel - fetchFeedCardLikedToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }

    }

    void refreshDataAsync(final String cont, final boolean purge) {
        // An END value means the feed has no further pages, so nothing is scheduled.
        if (CONT_END.equals(cont)) {
            return;
        }
        repo.executeAsync(new Runnable() {
            @Override
            public void run() { refreshData(cont, purge); }
        });
   }

    @Override
    public LiveData<PagedList<Card>> getCardList() {
        return feedLive;
    }

    @Override
    public void refreshDataSource() {
        // Synchronous first-page fetch with purge, followed by invalidation so the list rereads
        // the refreshed cache.
        refreshData(CONT_START, true);
        invalidateDataSource();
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
            // Always builds a LikesFeedViewModel whatever class is requested.
            return (T) new LikesFeedViewModel(application, pageSize);
        }
    }
}
