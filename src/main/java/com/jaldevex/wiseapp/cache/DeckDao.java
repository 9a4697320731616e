/*
 * Declares the Room operations on the Deck table: insert-or-replace, in-place updates of the card
 * count and bookmark, deletes, and reads of one deck or all decks, with one of the single-deck
 * reads returned as LiveData.
 */
package com.jaldevex.wiseapp.cache;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DeckDao {

    /**
     * REPLACE makes this an upsert: a row with the same deckId is removed and the new one
     * inserted, so every column takes its value from the passed deck.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void upsert(Deck deck);

    /**
     * A negative val decrements the count; a deckId with no row changes nothing.
     */
    @Query("update Deck set numCards = numCards + :val where deckId = :deckId")
    public void incrNumCards(long deckId, int val);

    @Query("update Deck set bookmarkCardId=:bookmarkCardId, bookmarkTsSec=:bookmarkTsSec, manualBookmark = :manualBookmark where Deck.deckId = :deckId")
    void updateBookmark(long deckId, long bookmarkCardId, long bookmarkTsSec, boolean manualBookmark);

    @Query("delete from Deck where deckId = :deckId")
    public void delete(long deckId);

    @Query("delete from Deck")
    public void deleteAll();

    @Query("select * from Deck where deckId=:deckId")
    public Deck getDeck(long deckId);

    @Query("select * from Deck where deckId=:deckId")
    public LiveData<Deck> getDeckLive(long deckId);

    @Query("select * from Deck")
    public List<Deck> getDecks();
}
