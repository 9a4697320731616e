/*
 * Room DAO for FeedDeckOwned that joins its rows with Deck under feedType 1. It applies no filter
 * on notifId or bookmarks, so every entry whose deck exists is returned.
 */
package com.jaldevex.wiseapp.cache;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FeedDeckOwnedDao {
    /**
     * feedId is not generated, so inserting an id that is already present is skipped and returns
     * -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckOwned feed);

    @Query("delete from FeedDeckOwned")
    void deleteAll();

    /**
     * Paged feed in feedId order; the inner join drops entries whose deckId has no Deck row.
     */
    @Query("select 1 as feedType, FeedDeckOwned.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckOwned.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckOwned on " +
            "FeedDeckOwned.deckId = Deck.deckId order by FeedDeckOwned.feedId")
    DataSource.Factory<Integer, Deck> getFeed();

    /**
     * Same columns, ordered by deck name instead of feedId. The LiveData runs the query again and
     * emits a new list whenever Deck or FeedDeckOwned changes.
     */
    @Query("select 1 as feedType, FeedDeckOwned.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId, " +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckOwned.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckOwned on " +
            "FeedDeckOwned.deckId = Deck.deckId order by Deck.name asc")
    LiveData<List<Deck>> getFeedLiveOrderByName();
}
