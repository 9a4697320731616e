/*
 * Room access to notiffState rows keyed by notifId and deckId. The update queries write status 0
 * or 2, deleteByDeck drops every notification row of a deck, and getNotifState returns the
 * matching row or null.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface NotifStateDao {

    @Insert
    void upsert(NotifState notifState);

    @Query("delete from notiffState WHERE deckId=:deckId")
    void deleteByDeck(long deckId);

    @Query("delete from notiffState")
    void deleteAll();

    @Query("update notiffState set status=0 where notifId=:notifId and deckId=:deckId")
    void setStatusInactive(int notifId, long deckId);

    @Query("update notiffState set status=2 where notifId=:notifId and deckId=:deckId")
    void setStatusTapped(int notifId, long deckId);

    /**
     * For example, notifId 5 with deckId 7 leaves row (5,7) unchanged and sets row (5,8) to 0.
     */
    @Query("update notiffState set status=0 where notifId=:notifId and deckId <> :deckId")
    void setStatusInactiveExceptDeck(int notifId, long deckId);

    @Query("select * from notiffState where notifId=:notifId and deckId=:deckId")
    NotifState getNotifState(int notifId, long deckId);

}
