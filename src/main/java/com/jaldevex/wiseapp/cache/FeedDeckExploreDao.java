package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FeedDeckExploreDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckExplore feed);

    @Query("delete from FeedDeckExplore")
    void deleteAll();

    /**
     * True when the feed holds a row with a feedId above the given one; 0 asks whether it holds any.
     */
    @Query("select count(*) > 0 from FeedDeckExplore where feedId > :feedId")
    boolean existAfter(long feedId);

    /**
     * Explore rows carry feedType 0, so their item id is the feedId: a deck may appear twice.
     */
    @Query("select 0 as feedType, FeedDeckExplore.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckExplore.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckExplore on " +
            "FeedDeckExplore.deckId = Deck.deckId order by FeedDeckExplore.feedId")
    DataSource.Factory<Integer, Deck> getFeed();
}
