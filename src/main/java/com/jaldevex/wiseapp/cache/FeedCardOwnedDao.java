/*
 * Declares an insert returning a long, a full delete and a paged owned-card feed.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;

public interface FeedCardOwnedDao {

    long insert(FeedCardOwned entry);

    void deleteAll();

    DataSource.Factory<Integer, Card> getFeed();
}
