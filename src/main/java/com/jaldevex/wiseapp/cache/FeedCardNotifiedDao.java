/*
 * Declares upsert, full delete and a paged Card feed for notified cards.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;

public interface FeedCardNotifiedDao {

    void upsert(FeedCardNotified entry);

    void deleteAll();

    DataSource.Factory<Integer, Card> getFeed();

}
