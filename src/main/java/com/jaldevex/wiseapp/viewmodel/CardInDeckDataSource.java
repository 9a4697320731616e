/*
 * Positional paging source for the cards of one deck, read from the local Room cache and checked
 * for gaps before use. When a page is missing or out of order, it asks the repository to fetch
 * that range from the network instead of delivering it. Any change to the watched tables
 * invalidates the source, so the paging library creates a new one that reads the cache again. Each
 * new source registers itself with its view model, which lets refreshDataSource reach the current
 * source.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;

import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CardInDeckDataSource extends PositionalDataSource<Card> {
    /**
     * Room table names passed to the invalidation observer; a write to any of them invalidates
     * this source.
     */
    static final String[] TABLES = {"FeedCardInDeck", "Card", "Deck"};

    DataRepository repo;
    long deckId;
    CardInDeckViewModel viewModel;
    InvalidationTracker.Observer observer;
    /**
     * Set from the deck's card count in loadInitial and used as the list size for both the initial
     * page and the integrity check.
     */
    int totalCount;

    CardInDeckDataSource(DataRepository repo, long deckId, CardInDeckViewModel viewModel) {
        this.repo = repo;
        this.deckId = deckId;
        this.viewModel = viewModel;

        // Monitor for data source invalidation due to changes in database
        observer = new InvalidationTracker.Observer(TABLES) {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
        };
        repo.cache.getInvalidationTracker().addObserver(observer);
        // An invalidated source is never loaded again, so it stops watching the tables.
        addInvalidatedCallback(new InvalidatedCallback() {
            @Override
            public void onInvalidated() {
                repo.cache.getInvalidationTracker().removeObserver(observer);
            }
        });

        // Replaces whatever source the view model held before, so the view model always points at
        // the newest one.
        viewModel.setDataSource(this);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Card> callback) {
        Deck deck;
        // A failed or empty deck lookup is logged and then handled as a missing deck below.
        try {
            deck = repo.getDeck(deckId);
        } catch (Exception e) {
            Log.e("wiseapp", "CardInDeckDS - getDeck Error", e);
            deck = null;
        }
        if (deck == null) {
            // With no deck, the list is reported as empty with a total of zero.
            callback.onResult(Collections.<Card>emptyList(), 0 , 0);
            return;
        }
        totalCount = deck.numCards;

        // The paging helpers clamp the requested start and size to totalCount, so the query never
        // asks beyond the deck's end.
        int startPosition = computeInitialLoadPosition(params, totalCount);
        int loadSize = computeInitialLoadSize(params, startPosition, totalCount);
        List<Card> cards = repo.cache.feedCardInDeckDao().loadRange(deckId, startPosition, loadSize);
        // On a gap, no result is delivered here; a reload comes only from invalidation after a
        // watched table changes.
        if (checkInitialIntegrity(cards, startPosition, loadSize, totalCount)) {
            callback.onResult(cards, startPosition, totalCount);
        } else {
            refreshFromSource(startPosition, loadSize);
        }
    }

    /**
     * Positions must run in order from startPosition. Example: start 20, loadSize 10, totalCount
     * 25, cards at 20..24 give expectedPos 25, which equals totalCount, so the short page passes;
     * cards at 20, 21, 23 fail at the third.
     */
    private boolean checkInitialIntegrity(List<Card> cards, int startPosition, int loadSize, int totalCount) {
        int expectedPos = startPosition;
        for (Card card:cards) {
            if (card.position != expectedPos++) {
                return false;
            }
        }
        // A short page is acceptable only when it reaches the end of the deck
        if (cards.size() != loadSize && expectedPos != totalCount) {
            return false;
        }
        return true;
    }

    /**
     * Range loads must be complete: start 30, size 10 needs exactly ten cards at positions 30 to
     * 39, with no short page allowed.
     */
    private boolean checkIntegrity(List<Card> cards, int startPosition, int loadSize) {
        if (cards.size() != loadSize) {
            return false;
        }
        int expectedPos = startPosition;
        for (Card card:cards) {
            if (card.position != expectedPos++) {
                return false;
            }
        }
        return true;
    }


    void refreshFromSource(int startPosition, int loadSize) {
        refreshFromSource(startPosition, loadSize, false);
    }

    /**
     * Runs on the calling thread. It posts FETCHING, then DONE on success or ERROR with the
     * exception message; exceptions are logged and never rethrown.
     */
    void refreshFromSource(int startPosition, int loadSize, boolean purgeAllCached) {
        try {
            viewModel.postNetworkState(NetworkState.STATUS.FETCHING, null);
            repo.fetchFeedCardInDeckToCache(deckId, startPosition, loadSize, purgeAllCached);
            viewModel.postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            Log.e("wiseapp", "CardInDeckDS - refreshFromSource Error", e);
            viewModel.postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }


    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Card> callback) {
        // Reads the requested window straight from the cache; totalCount is not used here.
        List<Card> cards = repo.cache.feedCardInDeckDao().loadRange(deckId, params.startPosition, params.loadSize);
        if (checkIntegrity(cards, params.startPosition, params.loadSize)) {
            callback.onResult(cards);
        } else {
            refreshFromSource(params.startPosition, params.loadSize);
        }
    }

    /**
     * Every create builds a new source for the same deck and view model, which also registers
     * another table observer until that source is invalidated.
     */
    public static class Factory extends DataSource.Factory<Integer, Card> {
        DataRepository repo;
        long deckId;
        CardInDeckViewModel viewModel;

        public Factory(DataRepository repo, long deckId, CardInDeckViewModel viewModel) {
            this.repo = repo;
            this.deckId = deckId;
            this.viewModel = viewModel;

        }

        @Override
        public DataSource<Integer, Card> create() {
            // Every new source also calls setDataSource on the shared view model.
            return new CardInDeckDataSource(repo, deckId, viewModel);
        }
    }
}
