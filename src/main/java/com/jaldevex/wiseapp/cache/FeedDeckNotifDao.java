/*
 * Room DAO for FeedDeckNotif that adds and clears entries and reads the decks they refer to. Decks
 * come back either as a paged source or as one list, both through the same join tagged with
 * feedType 2 and limited to decks whose notifId is above 0.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FeedDeckNotifDao {
    /**
     * A row that conflicts with an existing one is skipped rather than replacing it, and the
     * returned id is then -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FeedDeckNotif feed);

    @Query("delete from FeedDeckNotif")
    void deleteAll();

    @Query("select 2 as feedType, FeedDeckNotif.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckNotif.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckNotif on " +
            "FeedDeckNotif.deckId = Deck.deckId where notifId > 0 order by FeedDeckNotif.feedId")
    DataSource.Factory<Integer, Deck> getFeed();

    /**
     * Same SQL as getFeed, but every matching row is returned at once on the calling thread.
     */
    @Query("select 2 as feedType, FeedDeckNotif.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId," +
            "Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckNotif.sourceCont, Deck.bookmarkCardId, " +
            "Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckNotif on " +
            "FeedDeckNotif.deckId = Deck.deckId where notifId > 0 order by FeedDeckNotif.feedId")
    List<Deck> getDecks();
}
