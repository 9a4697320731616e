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
public final class FeedDeckExploreDao_Impl implements FeedDeckExploreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckExplore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeedDeckExploreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedDeckExplore = new EntityInsertionAdapter<FeedDeckExplore>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a feedId of 0 into NULL, so SQLite assigns the next key.
        return "INSERT OR IGNORE INTO `FeedDeckExplore`(`feedId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckExplore value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.deckId);
        if (value.sourceCont == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceCont);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedDeckExplore";
        return _query;
      }
    };
  }

  @Override
  public long insert(FeedDeckExplore feed) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedDeckExplore.insertAndReturnId(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public boolean existAfter(long feedId) {
    final String _sql = "select count(*) > 0 from FeedDeckExplore where feedId > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, Deck> getFeed() {
    // The constant 0 tags explore rows, whose item id is then the feedId.
    final String _sql = "select 0 as feedType, FeedDeckExplore.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckExplore.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckExplore on FeedDeckExplore.deckId = Deck.deckId order by FeedDeckExplore.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        return new LimitOffsetDataSource<Deck>(__db, _statement, false, "Deck","FeedDeckExplore") {
          @Override
          protected List<Deck> convertRows(Cursor cursor) {
            final int _cursorIndexOfFeedType = cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfFeedId = cursor.getColumnIndexOrThrow("feedId");
            final int _cursorIndexOfDeckId = cursor.getColumnIndexOrThrow("deckId");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfNumCards = cursor.getColumnIndexOrThrow("numCards");
            final int _cursorIndexOfNotifId = cursor.getColumnIndexOrThrow("notifId");
            final int _cursorIndexOfOwnedByMe = cursor.getColumnIndexOrThrow("ownedByMe");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfSecret = cursor.getColumnIndexOrThrow("secret");
            final int _cursorIndexOfUserScreenName = cursor.getColumnIndexOrThrow("userScreenName");
            final int _cursorIndexOfUserPhotoUrl = cursor.getColumnIndexOrThrow("userPhotoUrl");
            final int _cursorIndexOfSourceCont = cursor.getColumnIndexOrThrow("sourceCont");
            final int _cursorIndexOfBookmarkCardId = cursor.getColumnIndexOrThrow("bookmarkCardId");
            final int _cursorIndexOfBookmarkTsSec = cursor.getColumnIndexOrThrow("bookmarkTsSec");
            final int _cursorIndexOfManualBookmark = cursor.getColumnIndexOrThrow("manualBookmark");
            final List<Deck> _result = new ArrayList<Deck>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Deck _item;
              _item = new Deck();
              if (cursor.isNull(_cursorIndexOfFeedType)) {
                _item.feedType = null;
              } else {
                _item.feedType = cursor.getInt(_cursorIndexOfFeedType);
              }
              if (cursor.isNull(_cursorIndexOfFeedId)) {
                _item.feedId = null;
              } else {
                _item.feedId = cursor.getLong(_cursorIndexOfFeedId);
              }
              _item.deckId = cursor.getLong(_cursorIndexOfDeckId);
              _item.name = cursor.getString(_cursorIndexOfName);
              _item.desc = cursor.getString(_cursorIndexOfDesc);
              _item.numCards = cursor.getInt(_cursorIndexOfNumCards);
              _item.notifId = cursor.getInt(_cursorIndexOfNotifId);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOwnedByMe);
              _item.ownedByMe = _tmp != 0;
              _item.userId = cursor.getLong(_cursorIndexOfUserId);
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfSecret);
              _item.secret = _tmp_1 != 0;
              _item.userScreenName = cursor.getString(_cursorIndexOfUserScreenName);
              _item.userPhotoUrl = cursor.getString(_cursorIndexOfUserPhotoUrl);
              _item.sourceCont = cursor.getString(_cursorIndexOfSourceCont);
              _item.bookmarkCardId = cursor.getLong(_cursorIndexOfBookmarkCardId);
              _item.bookmarkTsSec = cursor.getLong(_cursorIndexOfBookmarkTsSec);
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualBookmark);
              _item.manualBookmark = _tmp_2 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
