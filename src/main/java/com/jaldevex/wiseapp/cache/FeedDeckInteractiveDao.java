/*
 * Gives Room access to the interactive feed table: decks are added one at a time, all rows are
 * cleared at once, and the rows are read back joined with Deck as a paged source ordered by
 * insertion.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FeedDeckInteractiveDao {

    /**
     * With IGNORE and the unique deckId index, a deck already in the feed is skipped and Room
     * returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckInteractive feed);

    @Query("delete from FeedDeckInteractive")
    void deleteAll();

    /**
     * Interactive rows carry feedType 5. Only decks with a notification or a bookmark are listed.
     */
    @Query("select 5 as feedType, FeedDeckInteractive.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckInteractive.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckInteractive on " +
            "FeedDeckInteractive.deckId = Deck.deckId where (notifId > 0 or bookmarkCardId > 0) order by FeedDeckInteractive.feedId")
    DataSource.Factory<Integer, Deck> getFeed();
}
