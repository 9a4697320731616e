/*
 * Records notified cards in FeedCardNotified and serves them back as a paged list of Card objects.
 * upsert inserts or replaces one entry and deleteAll clears the table, each in its own
 * transaction; unlike the liked feed there is no per-card delete. getFeed's data sources run one
 * join query in LIMIT/OFFSET pages. Each row is mapped into a Card with feedType 3, the entry's
 * timestamp as notifTimestampSec, and its sourceCont.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FeedCardNotifiedDao_Impl implements FeedCardNotifiedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedCardNotified;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FeedCardNotifiedDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFeedCardNotified = new EntityInsertionAdapter<FeedCardNotified>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1 to 3 follow this column order: timestamp, cardId, sourceCont.
        return "INSERT OR REPLACE INTO `FeedCardNotified`(`timestamp`,`cardId`,`sourceCont`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedCardNotified value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindLong(2, value.cardId);
        // A null sourceCont is stored as SQL NULL.
        if (value.sourceCont == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceCont);
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedCardNotified";
        return _query;
      }
    };
  }

  @Override
  public void upsert(FeedCardNotified entry) {
    // If insert throws, endTransaction runs without setTransactionSuccessful and the write is
    // rolled back.
    db.beginTransaction();
    try {
      __insertionAdapterOfFeedCardNotified.insert(entry);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is released in finally after endTransaction, so it can be reused even when the
    // delete fails.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Card> getFeed() {
    // Only entries whose card exists in Card are returned, latest notification first. The entry's
    // timestamp is exposed as notifTimestampSec, the name convertRows looks up.
    final String _sql = "select 3 as feedType, Card.cardId, Card.deckId, Card.deckName, Card.title, Card.content, Card.numLikes, Card.likeTimestampSec, Card.ownedByMe, Card.position, Card.userId, FeedCardNotified.timestamp as notifTimestampSec, FeedCardNotified.sourceCont from Card inner join FeedCardNotified on Card.cardId = FeedCardNotified.cardId order by FeedCardNotified.timestamp desc";
    // There are zero bound arguments, and the factory's data sources all share this query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Card>() {
      @Override
      public LimitOffsetDataSource<Card> create() {
        // Pages are fetched with LIMIT and OFFSET, and writes to Card or FeedCardNotified
        // invalidate the source so the pager creates a new one through create.
        return new LimitOffsetDataSource<Card>(db, _statement, false, "Card","FeedCardNotified") {
          @Override
          protected List<Card> convertRows(Cursor cursor) {
            // Indexes are resolved once per page; getColumnIndexOrThrow fails if the select list
            // loses a column.
            final int _cursorIndexOfFeedType = cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfCardId = cursor.getColumnIndexOrThrow("cardId");
            final int _cursorIndexOfDeckId = cursor.getColumnIndexOrThrow("deckId");
            final int _cursorIndexOfDeckName = cursor.getColumnIndexOrThrow("deckName");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfContent = cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfNumLikes = cursor.getColumnIndexOrThrow("numLikes");
            final int _cursorIndexOfLikeTimestampSec = cursor.getColumnIndexOrThrow("likeTimestampSec");
            final int _cursorIndexOfOwnedByMe = cursor.getColumnIndexOrThrow("ownedByMe");
            final int _cursorIndexOfPosition = cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfNotifTimestampSec = cursor.getColumnIndexOrThrow("notifTimestampSec");
            final int _cursorIndexOfSourceCont = cursor.getColumnIndexOrThrow("sourceCont");
            final List<Card> _result = new ArrayList<Card>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Card _item;
              _item = new Card();
              if (cursor.isNull(_cursorIndexOfFeedType)) {
                _item.feedType = null;
              } else {
                _item.feedType = cursor.getInt(_cursorIndexOfFeedType);
              }
              _item.cardId = cursor.getLong(_cursorIndexOfCardId);
              _item.deckId = cursor.getLong(_cursorIndexOfDeckId);
              _item.deckName = cursor.getString(_cursorIndexOfDeckName);
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.content = cursor.getString(_cursorIndexOfContent);
              _item.numLikes = cursor.getLong(_cursorIndexOfNumLikes);
              _item.likeTimestampSec = cursor.getLong(_cursorIndexOfLikeTimestampSec);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOwnedByMe);
              // Nonzero means owned.
              _item.ownedByMe = _tmp != 0;
              _item.position = cursor.getInt(_cursorIndexOfPosition);
              _item.userId = cursor.getLong(_cursorIndexOfUserId);
              // notifTimestampSec is nullable, but upsert here always binds timestamp from a
              // primitive long, so rows written through this DAO yield a value.
              if (cursor.isNull(_cursorIndexOfNotifTimestampSec)) {
                _item.notifTimestampSec = null;
              } else {
                _item.notifTimestampSec = cursor.getLong(_cursorIndexOfNotifTimestampSec);
              }
              // sourceCont is taken from the FeedCardNotified row.
              _item.sourceCont = cursor.getString(_cursorIndexOfSourceCont);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
