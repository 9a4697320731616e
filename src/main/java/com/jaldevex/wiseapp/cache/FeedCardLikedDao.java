/*
 * Declares writes, per-card and full deletes, and a paged Card feed for liked cards.
 */
package com.jaldevex.wiseapp.cache;

import androidx.paging.DataSource;

public interface FeedCardLikedDao {

    void upsert(FeedCardLiked entry);

    void deleteAll();

    void deleteByCard(long cardId);

    DataSource.Factory<Integer, Card> getFeed();

}
