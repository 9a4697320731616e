/*
 * Implements access to the owned-deck feed through Room: it adds and clears FeedDeckOwned link
 * rows and reads them back joined with Deck as Deck objects. The constructor builds one insertion
 * adapter and one shared delete statement, and the write methods reuse them on each call, each
 * inside its own transaction. Both read methods select the same columns and tag every row with
 * feedType 1. They differ only in delivery and order: getFeed pages rows by feedId, while
 * getFeedLiveOrderByName re-runs the whole query by deck name whenever Deck or FeedDeckOwned
 * changes. Rows are mapped to Deck fields by column name, so the select list and the Deck fields
 * must stay in step.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class FeedDeckOwnedDao_Impl implements FeedDeckOwnedDao {
  /**
   * Database that every statement and query here runs against; it also supplies the transaction
   * calls, the query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insert call; it binds a FeedDeckOwned into
   * the INSERT OR IGNORE statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckOwned;

  /**
   * Reusable delete-all statement; deleteAll must acquire it and release it afterwards so that
   * later calls can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeedDeckOwnedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedDeckOwned = new EntityInsertionAdapter<FeedDeckOwned>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a feedId of 0 into NULL, which makes SQLite assign the next row id,
        // so a new object with feedId 0 gets an automatic id while a nonzero feedId is stored as
        // given. OR IGNORE drops a row that breaks a constraint instead of failing the call.
        return "INSERT OR IGNORE INTO `FeedDeckOwned`(`feedId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckOwned value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.deckId);
        // A null sourceCont is bound as SQL NULL, because bindString does not accept null.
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
        final String _query = "delete from FeedDeckOwned";
        return _query;
      }
    };
  }

  /**
   * Inserts one link row inside a transaction and returns its row id. When OR IGNORE skips the
   * row, the id comes back as -1, so callers can tell a skipped row from a new one.
   */
  @Override
  public long insert(FeedDeckOwned feed) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedDeckOwned.insertAndReturnId(feed);
      // Success is marked before endTransaction; if insertAndReturnId throws, this line is never
      // reached and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every FeedDeckOwned row but leaves the Deck rows in place, so the decks simply drop
   * out of both reads below.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends and inside finally, so the shared statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a paging factory for the feed ordered by feedId. The inner join leaves out any link
   * row whose deckId has no matching Deck. The query object is acquired once here and shared by
   * every data source the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, Deck> getFeed() {
    // The constant 1 selected as feedType labels each row as coming from this feed; the search
    // feed selects 3 in the same slot.
    final String _sql = "select 1 as feedType, FeedDeckOwned.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckOwned.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckOwned on FeedDeckOwned.deckId = Deck.deckId order by FeedDeckOwned.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        // Pages the query with LIMIT and OFFSET. Naming Deck and FeedDeckOwned here makes a write
        // to either table invalidate the data source, so the paged list reloads.
        return new LimitOffsetDataSource<Deck>(__db, _statement, false, "Deck","FeedDeckOwned") {
          @Override
          protected List<Deck> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page, not once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException if the select list loses one
            // of these columns.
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
            // Sized to the page's row count so the list does not have to grow while it is being
            // filled.
            final List<Deck> _result = new ArrayList<Deck>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Deck _item;
              _item = new Deck();
              // feedType and feedId are boxed and keep NULL as null; the other numeric columns
              // read NULL as 0.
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
              final long _tmpDeckId;
              _tmpDeckId = cursor.getLong(_cursorIndexOfDeckId);
              _item.deckId = _tmpDeckId;
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.name = _tmpName;
              final String _tmpDesc;
              _tmpDesc = cursor.getString(_cursorIndexOfDesc);
              _item.desc = _tmpDesc;
              final int _tmpNumCards;
              _tmpNumCards = cursor.getInt(_cursorIndexOfNumCards);
              _item.numCards = _tmpNumCards;
              final int _tmpNotifId;
              _tmpNotifId = cursor.getInt(_cursorIndexOfNotifId);
              _item.notifId = _tmpNotifId;
              final boolean _tmpOwnedByMe;
              final int _tmp;
              // Booleans are stored as integers and any nonzero value reads as true, so ownedByMe
              // 1 gives true and 0 gives false; secret and manualBookmark follow the same rule.
              _tmp = cursor.getInt(_cursorIndexOfOwnedByMe);
              _tmpOwnedByMe = _tmp != 0;
              _item.ownedByMe = _tmpOwnedByMe;
              final long _tmpUserId;
              _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
              _item.userId = _tmpUserId;
              final boolean _tmpSecret;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfSecret);
              _tmpSecret = _tmp_1 != 0;
              _item.secret = _tmpSecret;
              final String _tmpUserScreenName;
              _tmpUserScreenName = cursor.getString(_cursorIndexOfUserScreenName);
              _item.userScreenName = _tmpUserScreenName;
              final String _tmpUserPhotoUrl;
              _tmpUserPhotoUrl = cursor.getString(_cursorIndexOfUserPhotoUrl);
              _item.userPhotoUrl = _tmpUserPhotoUrl;
              final String _tmpSourceCont;
              _tmpSourceCont = cursor.getString(_cursorIndexOfSourceCont);
              _item.sourceCont = _tmpSourceCont;
              final long _tmpBookmarkCardId;
              _tmpBookmarkCardId = cursor.getLong(_cursorIndexOfBookmarkCardId);
              _item.bookmarkCardId = _tmpBookmarkCardId;
              final long _tmpBookmarkTsSec;
              _tmpBookmarkTsSec = cursor.getLong(_cursorIndexOfBookmarkTsSec);
              _item.bookmarkTsSec = _tmpBookmarkTsSec;
              final boolean _tmpManualBookmark;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfManualBookmark);
              _tmpManualBookmark = _tmp_2 != 0;
              _item.manualBookmark = _tmpManualBookmark;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the same rows as getFeed, sorted by deck name with SQLite's default case-sensitive
   * comparison, so a deck named Zebra lists before one named apple. The whole list is rebuilt on
   * each change instead of being paged.
   */
  @Override
  public LiveData<List<Deck>> getFeedLiveOrderByName() {
    final String _sql = "select 1 as feedType, FeedDeckOwned.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckOwned.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckOwned on FeedDeckOwned.deckId = Deck.deckId order by Deck.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread.
    return new ComputableLiveData<List<Deck>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Deck> compute() {
        // The observer is created and registered on the first compute only, and later runs reuse
        // it. It is added weakly, so the tracker does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Deck","FeedDeckOwned") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to Deck or FeedDeckOwned makes compute run again and post a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, so an exception while mapping rows does not leak it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
          final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
          final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfNumCards = _cursor.getColumnIndexOrThrow("numCards");
          final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
          final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
          final int _cursorIndexOfUserScreenName = _cursor.getColumnIndexOrThrow("userScreenName");
          final int _cursorIndexOfUserPhotoUrl = _cursor.getColumnIndexOrThrow("userPhotoUrl");
          final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
          final int _cursorIndexOfBookmarkCardId = _cursor.getColumnIndexOrThrow("bookmarkCardId");
          final int _cursorIndexOfBookmarkTsSec = _cursor.getColumnIndexOrThrow("bookmarkTsSec");
          final int _cursorIndexOfManualBookmark = _cursor.getColumnIndexOrThrow("manualBookmark");
          final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Deck _item;
            _item = new Deck();
            // The row mapping matches getFeed's convertRows field for field, so a change to the
            // select list has to be made in both places.
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _item.feedType = null;
            } else {
              _item.feedType = _cursor.getInt(_cursorIndexOfFeedType);
            }
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _item.feedId = null;
            } else {
              _item.feedId = _cursor.getLong(_cursorIndexOfFeedId);
            }
            final long _tmpDeckId;
            _tmpDeckId = _cursor.getLong(_cursorIndexOfDeckId);
            _item.deckId = _tmpDeckId;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.name = _tmpName;
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            _item.desc = _tmpDesc;
            final int _tmpNumCards;
            _tmpNumCards = _cursor.getInt(_cursorIndexOfNumCards);
            _item.numCards = _tmpNumCards;
            final int _tmpNotifId;
            _tmpNotifId = _cursor.getInt(_cursorIndexOfNotifId);
            _item.notifId = _tmpNotifId;
            final boolean _tmpOwnedByMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
            _tmpOwnedByMe = _tmp != 0;
            _item.ownedByMe = _tmpOwnedByMe;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.userId = _tmpUserId;
            final boolean _tmpSecret;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSecret);
            _tmpSecret = _tmp_1 != 0;
            _item.secret = _tmpSecret;
            final String _tmpUserScreenName;
            _tmpUserScreenName = _cursor.getString(_cursorIndexOfUserScreenName);
            _item.userScreenName = _tmpUserScreenName;
            final String _tmpUserPhotoUrl;
            _tmpUserPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
            _item.userPhotoUrl = _tmpUserPhotoUrl;
            final String _tmpSourceCont;
            _tmpSourceCont = _cursor.getString(_cursorIndexOfSourceCont);
            _item.sourceCont = _tmpSourceCont;
            final long _tmpBookmarkCardId;
            _tmpBookmarkCardId = _cursor.getLong(_cursorIndexOfBookmarkCardId);
            _item.bookmarkCardId = _tmpBookmarkCardId;
            final long _tmpBookmarkTsSec;
            _tmpBookmarkTsSec = _cursor.getLong(_cursorIndexOfBookmarkTsSec);
            _item.bookmarkTsSec = _tmpBookmarkTsSec;
            final boolean _tmpManualBookmark;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManualBookmark);
            _tmpManualBookmark = _tmp_2 != 0;
            _item.manualBookmark = _tmpManualBookmark;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared query object to Room's pool when this LiveData is garbage collected,
      // because the LiveData holds it for its whole life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
