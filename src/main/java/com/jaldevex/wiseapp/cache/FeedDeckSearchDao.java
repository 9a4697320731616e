/*
 * Room access to the search feed. insert ignores a second link to the same deck, deleteAll clears
 * the feed, and getFeed pages decks tagged feedType 3 in feedId order.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FeedDeckSearchDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckSearch feed);

    @Query("delete from FeedDeckSearch")
    void deleteAll();

    /**
     * The secret = 0 filter hides secret decks even when they are linked into this feed.
     */
    @Query("select 3 as feedType, FeedDeckSearch.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckSearch.sourceCont, " +
            "Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckSearch on FeedDeckSearch.deckId = Deck.deckId where secret = 0 order by FeedDeckSearch.feedId")
    DataSource.Factory<Integer, Deck> getFeed();

}
