/*
 * Room entity linking a deck to card positions, keyed by deckId and position together.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;

/*
 * Card <-> Deck associations
 */

@Entity(primaryKeys={"deckId","position"})
public class FeedCardInDeck {
    public long deckId;
    public int position;
}
