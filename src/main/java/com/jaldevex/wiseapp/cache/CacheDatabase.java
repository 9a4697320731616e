/*
 * Keeps the app's local cache as a Room database with one DAO per cached table. getCacheDB opens
 * it lazily, once per process, and every caller gets the same instance.
 */
package com.jaldevex.wiseapp.cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CacheDatabase extends RoomDatabase {
    public abstract UserDao userDao();
    public abstract CardDao cardDao();
    public abstract DeckDao deckDao();
    public abstract NotifStateDao notifStateDao();
    public abstract FeedCardInDeckDao feedCardInDeckDao();
    public abstract FeedCardLikedDao feedCardLikedDao();
    public abstract FeedCardOwnedDao feedCardOwnedDao();
    public abstract FeedCardNotifiedDao feedCardNotifiedDao();
    public abstract FeedDeckExploreDao feedDeckExploreDao();
    public abstract FeedDeckInteractiveDao feedDeckInteractiveDao();
    public abstract FeedDeckOwnedDao feedDeckOwnedDao();
    public abstract FeedDeckNotifDao feedDeckNotifDao();
    public abstract FeedDeckByUserDao feedDeckByUserDao();
    public abstract FeedDeckSearchDao feedDeckSearchDao();

    /**
     * Declared volatile so that, with the double-checked lock below, other threads see either null
     * or a fully built database.
     */
    private static volatile CacheDatabase CACHE_INSTANCE;
    /**
     * Only the context passed on the first call is used to build the database; later calls ignore
     * their context argument.
     */
    public static CacheDatabase getCacheDB(Context context) {
        if (CACHE_INSTANCE == null) {
            synchronized (CacheDatabase.class) {
                if (CACHE_INSTANCE == null) {
                    // The database file is named "wise_cache". With destructive migration, a
                    // schema version change that has no migration drops and rebuilds the tables,
                    // so cached rows are lost instead of carried over.
                    CACHE_INSTANCE = Room.databaseBuilder(context, CacheDatabase.class, "wise_cache")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return CACHE_INSTANCE;
    }
}
