package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FeedDeckByUserDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckByUser feed);

    /**
     * Clears one user's feed only.
     */
    @Query("delete from FeedDeckByUser where userId = :userId")
    void deleteFeed(long userId);

    /**
     * By-user rows carry feedType 4.
     */
    @Query("select 4 as feedType, FeedDeckByUser.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckByUser.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckByUser on " +
            "FeedDeckByUser.deckId = Deck.deckId where FeedDeckByUser.userId = :userId order by FeedDeckByUser.feedId")
    DataSource.Factory<Integer, Deck> getFeed(long userId);
}
