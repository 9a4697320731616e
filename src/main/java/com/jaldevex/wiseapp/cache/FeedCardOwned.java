/*
 * Holds one owned-feed entry: feedId, card id and sourceCont.
 */
package com.jaldevex.wiseapp.cache;

public class FeedCardOwned {
    public long feedId;

    public long cardId;

    public String sourceCont;
}
