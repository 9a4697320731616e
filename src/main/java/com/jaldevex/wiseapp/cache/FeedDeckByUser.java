package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * deckId is unique across all users' feeds; userId is indexed for the per-user feed.
 */
@Entity(indices={@Index(value="deckId", unique=true), @Index(value="userId")})
public class FeedDeckByUser {

    @PrimaryKey(autoGenerate = true)
    public long feedId;

    public long userId;

    public long deckId;

    public String sourceCont;
}
