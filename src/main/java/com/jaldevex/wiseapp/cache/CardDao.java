/*
 * Declares the card cache operations: upsert, lookups by id or deck position, position shifting,
 * and deletes.
 */
package com.jaldevex.wiseapp.cache;

public interface CardDao {
    void upsert(Card card);

    Card getCard(long cardId);

    void delete(long cardId);

    void incrPos(long deckId, int minPos, int incr);

    void deleteCardByDeck(long deckId);

    Card getCardByPos(long deckid, int position);

    void deleteRange(long deckId, int startPos, int endPos);

    void deleteAll();
}
