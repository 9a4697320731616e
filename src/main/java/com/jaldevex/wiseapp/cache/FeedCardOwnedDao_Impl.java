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
public final class FeedCardOwnedDao_Impl implements FeedCardOwnedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedCardOwned;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FeedCardOwnedDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFeedCardOwned = new EntityInsertionAdapter<FeedCardOwned>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a feedId of 0 into NULL, so SQLite assigns the next key. A card already in
        // the feed hits the unique cardId index and is ignored.
        return "INSERT OR IGNORE INTO `FeedCardOwned`(`feedId`,`cardId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedCardOwned value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.cardId);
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
        final String _query = "delete from FeedCardOwned";
        return _query;
      }
    };
  }

  @Override
  public long insert(FeedCardOwned entry) {
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedCardOwned.insertAndReturnId(entry);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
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
    // The constant 1 tags owned rows, whose item id is the card id. Rows follow feed order.
    final String _sql = "select 1 as feedType, Card.cardId, Card.deckId, Card.deckName, Card.title, Card.content, Card.numLikes, Card.likeTimestampSec, Card.ownedByMe, Card.position, Card.userId, FeedCardOwned.sourceCont from Card inner join FeedCardOwned on Card.cardId = FeedCardOwned.cardId order by FeedCardOwned.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Card>() {
      @Override
      public LimitOffsetDataSource<Card> create() {
        return new LimitOffsetDataSource<Card>(db, _statement, false, "Card","FeedCardOwned") {
          @Override
          protected List<Card> convertRows(Cursor cursor) {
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
              _item.ownedByMe = _tmp != 0;
              _item.position = cursor.getInt(_cursorIndexOfPosition);
              _item.userId = cursor.getLong(_cursorIndexOfUserId);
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
