/*
 * Paged feed of decks for exploring. The list is read from a Room cache and fed from the network
 * through a boundary callback: an empty cache fetches the first page with a purge, and reaching
 * the last item fetches the page after it. Two atomic flags let only one initial fetch and one
 * next-page fetch run at a time, and each background task re-checks the cache before fetching.
 * Fetches post network state through BaseViewModel.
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

import java.util.concurrent.atomic.AtomicBoolean;

public class ExploreDeckFeedViewModel extends BaseDeckListViewModel<Deck> {
    /**
     * Continuation token that asks for the first page.
     */
    public static final String CONT_START = "START";
    /**
     * Continuation value on a cached deck that marks the end of the feed, so no later page is
     * requested.
     */
    public static final String CONT_END = "END";
    public LiveData<PagedList<Deck>> decksLive;
    private DataRepository repo;
    private int pageSize;
    /**
     * True while a next-page fetch is queued or running; set with compareAndSet so duplicate
     * end-of-list callbacks are ignored.
     */
    private AtomicBoolean processingAfter = new AtomicBoolean(false);
    /**
     * Same guard for the first-page fetch triggered by an empty list.
     */
    private AtomicBoolean processingInitial = new AtomicBoolean(false);



    public ExploreDeckFeedViewModel(Application application, int pageSize) {
        super(application);
        repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        decksLive = getExploreDeckFeedPaged(pageSize);
    }

    @Override
    public LiveData<PagedList<Deck>> getDeckList() {
        return decksLive;
    }


    @Override
    public void refreshDataSource() {
        // Fetches the first page with a purge on the calling thread, then invalidates so the list
        // reloads from the cache.
        fetchToCache(CONT_START, true);
        invalidateDataSource();
    }

    private void fetchToCache(String cont, boolean purge) {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            // Runs synchronously; any exception becomes an ERROR state carrying its message.
            repo.fetchFeedDeckExploreToCache(cont, pageSize, purge);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "ExploreDeckFeedVModel - fetchToCache Error", e);
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }

    private LiveData<PagedList<Deck>> getExploreDeckFeedPaged(int pageSize) {

        // Room's factory builds a new source over the explore feed table after each invalidation.
        DataSource.Factory<Integer, Deck> factory = repo.cache.feedDeckExploreDao().getFeed();
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(factory, config);
        builder.setBoundaryCallback(new PagedList.BoundaryCallback<Deck>() {
            @Override
            public void onZeroItemsLoaded() {

                // If an initial fetch is already pending, this callback adds none.
                if (!aquireLoadInitialLock()) {
                    return;
                }
                refreshDataAsync(CONT_START, true, new RefreshCallback() {
                    @Override
                    public boolean shouldRefresh() {
                        // Runs on the background task and skips the fetch when the repository
                        // reports cached entries after id 0.
                        return !repo.existFeedDeckExploreCacheAfter(0L);
                    }

                    @Override
                    public void afterRefresh() {
                        releaseLoadInitialLock();
                    }
                });

            }

            @Override
            public void onItemAtEndLoaded(@NonNull final Deck itemAtEnd) {
                // Stops paging when the last loaded deck carries the END token.
                if (CONT_END.equals(itemAtEnd.sourceCont)) {
                    return;
                }
                if (!aquireLoadAfterLock()) {
                    Log.v("wiseapp", "ExploreDeckFeedVModel - Duplicate onItemAtEndLoaded. Ignored.");
                    return;
                }

                refreshDataAsync(itemAtEnd.sourceCont, false, new RefreshCallback() {
                    @Override
                    public boolean shouldRefresh() {
                        // Skips the fetch when entries after this deck's feed id already exist.
                        return !repo.existFeedDeckExploreCacheAfter(itemAtEnd.feedId);
                    }

                    @Override
                    public void afterRefresh() {
                        releaseLoadAfterLock();
                    }
                });
            }
        });
        return builder.build();
    }

    boolean aquireLoadAfterLock() {
        // Returns true only for the caller that moves the flag from false to true; a second caller
        // gets false until release.
        return processingAfter.compareAndSet(false, true);
    }
    void releaseLoadAfterLock() {
        processingAfter.set(false);
    }

    boolean aquireLoadInitialLock() {
        return processingInitial.compareAndSet(false, true);
    }

    void releaseLoadInitialLock() {
        processingInitial.set(false);
    }

    interface RefreshCallback {
        boolean shouldRefresh();
        void afterRefresh();
    };

    /**
     * Runs on the repository's executor. The finally block releases the lock even if shouldRefresh
     * throws, so later callbacks can fetch again; fetchToCache already catches its own errors.
     */
    void refreshDataAsync(final String cont, final boolean purge, final RefreshCallback callback) {
        repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback.shouldRefresh()) {
                        fetchToCache(cont, purge);
                    }
                } finally {
                    callback.afterRefresh();
                }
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
            // Always builds an ExploreDeckFeedViewModel whatever class is requested.
            return (T) new ExploreDeckFeedViewModel(application, pageSize);
        }
    }
}
