package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique deckId index keeps each deck in the interactive feed at most once.
 */
@Entity(indices={@Index(value="deckId", unique=true)})
public class FeedDeckInteractive {

    @PrimaryKey(autoGenerate = true)
    public long feedId;

    public long deckId;

    public String sourceCont;
}
