/*
 * Holds one liked-feed entry: card id, ordering timestamp and sourceCont.
 */
package com.jaldevex.wiseapp.cache;

public class FeedCardLiked {

    public long cardId;

    public long timestamp;

    public String sourceCont;
}
