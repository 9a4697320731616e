/*
 * Declares Room operations for deck position rows: an upsert, a full clear, and deck-scoped or
 * range-scoped deletes and loads of Card rows that are selected through FeedCardInDeck.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FeedCardInDeckDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void upsert(FeedCardInDeck item);

    /**
     * The range is half-open: positionBegin 0 and positionEnd 20 cover positions 0 to 19. Rows are
     * removed from Card, not from FeedCardInDeck.
     */
    @Query("delete from Card where cardId in ( select cardId from FeedCardInDeck where deckId=:deckId and position >= :positionBegin and position < :positionEnd )")
    public void deleteRange(long deckId, int positionBegin, int positionEnd);

    @Query("delete from FeedCardInDeck")
    public void deleteAll();

    @Query("delete from Card where cardId in ( select cardId from FeedCardInDeck where deckId=:deckId)")
    public void deleteByDeck(long deckId);

    /**
     * Uses the same half-open range as deleteRange, and results are ordered by position.
     */
    @Query("select Card.* from Card where cardId in ( select cardId from FeedCardInDeck where deckId=:deckId and position >= :positionBegin and position < :positionEnd) order by position")
    public List<Card> loadRange(long deckId, int positionBegin, int positionEnd);
}
