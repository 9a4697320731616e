package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FeedDeckExplore")
public class FeedDeckExplore {
    /**
     * A feedId of 0 lets SQLite assign the next id. deckId is not unique, so a deck may recur.
     */
    @PrimaryKey(autoGenerate = true)
    public long feedId;

    public long deckId;
    public String sourceCont;
}
