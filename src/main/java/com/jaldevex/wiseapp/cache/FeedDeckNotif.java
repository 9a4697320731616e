/*
 * Room entity for the FeedDeckNotif table; each row refers to a Deck through deckId.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FeedDeckNotif")
public class FeedDeckNotif {
    @PrimaryKey(autoGenerate = true)
    public long feedId;

    public long deckId;
    public String sourceCont;
}
