/*
 * Room entity in the notiffState table holding one row per notifId and deckId pair, with a status,
 * a card id and a timestamp.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;

import java.util.Date;

@Entity(tableName = "notiffState", primaryKeys = {"notifId", "deckId"})
public class NotifState {

    public int notifId;

    public long deckId;

    public int status;

    public long timestampSec;

    public long cardId;

    public Date notifTs() {
        return DateConverter.toDate(timestampSec);
    }

}
