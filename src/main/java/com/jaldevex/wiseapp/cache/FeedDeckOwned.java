/*
 * Room entity for FeedDeckOwned; feedId is a caller-supplied key, not generated.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FeedDeckOwned")
public class FeedDeckOwned {
    @PrimaryKey
    public long feedId;

    public long deckId;
    public String sourceCont;
}
