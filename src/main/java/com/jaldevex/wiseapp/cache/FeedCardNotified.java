/*
 * Holds one notified-feed entry: card id, ordering timestamp and sourceCont.
 */
package com.jaldevex.wiseapp.cache;

public class FeedCardNotified {

    public long cardId;

    public long timestamp;

    public String sourceCont;
}
