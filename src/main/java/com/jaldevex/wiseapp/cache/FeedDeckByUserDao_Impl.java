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
public final class FeedDeckByUserDao_Impl implements FeedDeckByUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFeed;

  public FeedDeckByUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedDeckByUser = new EntityInsertionAdapter<FeedDeckByUser>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a feedId of 0 into NULL, so SQLite assigns the next key. A deck already in
        // any user's feed hits the unique deckId index and is ignored.
        return "INSERT OR IGNORE INTO `FeedDeckByUser`(`feedId`,`userId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckByUser value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.deckId);
        if (value.sourceCont == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sourceCont);
        }
      }
    };
    this.__preparedStmtOfDeleteFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedDeckByUser where userId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(FeedDeckByUser feed) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedDeckByUser.insertAndReturnId(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFeed(long userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeed.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFeed.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Deck> getFeed(long userId) {
    // The constant 4 tags by-user rows.
    final String _sql = "select 4 as feedType, FeedDeckByUser.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckByUser.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckByUser on FeedDeckByUser.deckId = Deck.deckId where FeedDeckByUser.userId = ? order by FeedDeckByUser.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        return new LimitOffsetDataSource<Deck>(__db, _statement, false, "Deck","FeedDeckByUser") {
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
