/*
 * Implements DeckDao against a RoomDatabase. The constructor builds one insertion adapter and four
 * reusable statements. Each write method acquires its statement, begins a transaction, binds and
 * executes, marks the transaction successful, and then ends it and releases the statement in
 * finally, so a failure rolls back. getDeck and getDecks query on the caller's thread, while
 * getDeckLive recomputes on the database's query executor whenever the Deck table is invalidated.
 * Column names and bind positions must stay in step with Deck's fields.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeckDao_Impl implements DeckDao {
  // Shared database handle; every statement and query below runs through it, and its invalidation
  // tracker drives getDeckLive.
  private final RoomDatabase __db;

  // Binds all sixteen Deck columns into one INSERT OR REPLACE statement; only upsert uses it.
  private final EntityInsertionAdapter __insertionAdapterOfDeck;

  // Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire; every
  // acquire must be followed by release so later calls can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfIncrNumCards;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DeckDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeck = new EntityInsertionAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder indexes 1 to 16 that bind uses, so
        // adding or moving a field means changing both.
        return "INSERT OR REPLACE INTO `Deck`(`deckId`,`name`,`desc`,`numCards`,`notifId`,`ownedByMe`,`userId`,`secret`,`bookmarkCardId`,`bookmarkTsSec`,`manualBookmark`,`userScreenName`,`userPhotoUrl`,`feedType`,`feedId`,`sourceCont`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Deck value) {
        stmt.bindLong(1, value.deckId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.desc);
        }
        stmt.bindLong(4, value.numCards);
        stmt.bindLong(5, value.notifId);
        final int _tmp;
        _tmp = value.ownedByMe ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.userId);
        final int _tmp_1;
        _tmp_1 = value.secret ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.bookmarkCardId);
        stmt.bindLong(10, value.bookmarkTsSec);
        final int _tmp_2;
        _tmp_2 = value.manualBookmark ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.userScreenName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.userScreenName);
        }
        if (value.userPhotoUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userPhotoUrl);
        }
        // feedType and feedId are boxed, so a null stays NULL in the column instead of being
        // stored as 0.
        if (value.feedType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.feedType);
        }
        if (value.feedId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.feedId);
        }
        if (value.sourceCont == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.sourceCont);
        }
      }
    };
    // Parameters follow the ? positions: the increment first, then deckId.
    this.__preparedStmtOfIncrNumCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Deck set numCards = numCards + ? where deckId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: card id, timestamp, manual flag as 0 or 1, then deckId.
        final String _query = "update Deck set bookmarkCardId=?, bookmarkTsSec=?, manualBookmark = ? where Deck.deckId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Deck";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Deck where deckId = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(Deck deck) {
    // The transaction makes the replace, a delete plus an insert, atomic. setTransactionSuccessful
    // must run before endTransaction, or the work is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeck.insert(deck);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrNumCards(long deckId, int val) {
    // Acquired outside the try; the finally block ends the transaction first and then returns the
    // statement to the shared slot.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrNumCards.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the increment and index 2 the deckId; for example, val -1 and deckId 7 run
      // numCards = numCards + -1 for deck 7.
      _stmt.bindLong(_argIndex, val);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deckId);
      // Touches zero rows when the deckId is absent, without raising an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrNumCards.release(_stmt);
    }
  }

  @Override
  public void updateBookmark(long deckId, long bookmarkCardId, long bookmarkTsSec,
      boolean manualBookmark) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, bookmarkCardId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, bookmarkTsSec);
      _argIndex = 3;
      final int _tmp;
      // The flag is stored as an integer, 1 for true and 0 for false, which matches how the
      // readers map it back with != 0.
      _tmp = manualBookmark ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause, this removes every Deck row in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(long deckId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The only placeholder is the deckId to remove; an absent id deletes nothing.
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Deck getDeck(long deckId) {
    final String _sql = "select * from Deck where deckId=?";
    // Borrows a pooled query object sized for one argument; finally releases it after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once before any row is read, so the mapping does not
      // depend on the table's column order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfNumCards = _cursor.getColumnIndexOrThrow("numCards");
      final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
      final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
      final int _cursorIndexOfBookmarkCardId = _cursor.getColumnIndexOrThrow("bookmarkCardId");
      final int _cursorIndexOfBookmarkTsSec = _cursor.getColumnIndexOrThrow("bookmarkTsSec");
      final int _cursorIndexOfManualBookmark = _cursor.getColumnIndexOrThrow("manualBookmark");
      final int _cursorIndexOfUserScreenName = _cursor.getColumnIndexOrThrow("userScreenName");
      final int _cursorIndexOfUserPhotoUrl = _cursor.getColumnIndexOrThrow("userPhotoUrl");
      final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
      final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
      final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
      final Deck _result;
      // deckId is the primary key, so at most one row matches; when no row matches, the method
      // returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new Deck();
        _result.deckId = _cursor.getLong(_cursorIndexOfDeckId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.desc = _cursor.getString(_cursorIndexOfDesc);
        _result.numCards = _cursor.getInt(_cursorIndexOfNumCards);
        _result.notifId = _cursor.getInt(_cursorIndexOfNotifId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
        // Any nonzero integer reads back as true.
        _result.ownedByMe = _tmp != 0;
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSecret);
        _result.secret = _tmp_1 != 0;
        _result.bookmarkCardId = _cursor.getLong(_cursorIndexOfBookmarkCardId);
        _result.bookmarkTsSec = _cursor.getLong(_cursorIndexOfBookmarkTsSec);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualBookmark);
        _result.manualBookmark = _tmp_2 != 0;
        _result.userScreenName = _cursor.getString(_cursorIndexOfUserScreenName);
        _result.userPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
        // isNull is checked first so a NULL column leaves the boxed field null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _result.feedType = null;
        } else {
          _result.feedType = _cursor.getInt(_cursorIndexOfFeedType);
        }
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _result.feedId = null;
        } else {
          _result.feedId = _cursor.getLong(_cursorIndexOfFeedId);
        }
        _result.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Deck> getDeckLive(long deckId) {
    final String _sql = "select * from Deck where deckId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active and
    // again after each invalidate call, then delivers the result to observers.
    return new ComputableLiveData<Deck>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Deck compute() {
        // The observer is created and registered only on the first compute; a weak registration
        // means the tracker does not keep this object alive by itself.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Deck") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the Deck table triggers a recompute, not only changes to this
              // deckId.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is reused on every recompute, so it is not released here but in
        // finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfNumCards = _cursor.getColumnIndexOrThrow("numCards");
          final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
          final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
          final int _cursorIndexOfBookmarkCardId = _cursor.getColumnIndexOrThrow("bookmarkCardId");
          final int _cursorIndexOfBookmarkTsSec = _cursor.getColumnIndexOrThrow("bookmarkTsSec");
          final int _cursorIndexOfManualBookmark = _cursor.getColumnIndexOrThrow("manualBookmark");
          final int _cursorIndexOfUserScreenName = _cursor.getColumnIndexOrThrow("userScreenName");
          final int _cursorIndexOfUserPhotoUrl = _cursor.getColumnIndexOrThrow("userPhotoUrl");
          final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
          final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
          final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
          final Deck _result;
          if(_cursor.moveToFirst()) {
            _result = new Deck();
            _result.deckId = _cursor.getLong(_cursorIndexOfDeckId);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.desc = _cursor.getString(_cursorIndexOfDesc);
            _result.numCards = _cursor.getInt(_cursorIndexOfNumCards);
            _result.notifId = _cursor.getInt(_cursorIndexOfNotifId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
            _result.ownedByMe = _tmp != 0;
            _result.userId = _cursor.getLong(_cursorIndexOfUserId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSecret);
            _result.secret = _tmp_1 != 0;
            _result.bookmarkCardId = _cursor.getLong(_cursorIndexOfBookmarkCardId);
            _result.bookmarkTsSec = _cursor.getLong(_cursorIndexOfBookmarkTsSec);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManualBookmark);
            _result.manualBookmark = _tmp_2 != 0;
            _result.userScreenName = _cursor.getString(_cursorIndexOfUserScreenName);
            _result.userPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _result.feedType = null;
            } else {
              _result.feedType = _cursor.getInt(_cursorIndexOfFeedType);
            }
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _result.feedId = null;
            } else {
              _result.feedId = _cursor.getLong(_cursorIndexOfFeedId);
            }
            _result.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
          } else {
            // If the deck is deleted after observation starts, the next recompute delivers null to
            // observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Deck> getDecks() {
    final String _sql = "select * from Deck";
    // The query takes no arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfNumCards = _cursor.getColumnIndexOrThrow("numCards");
      final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
      final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
      final int _cursorIndexOfBookmarkCardId = _cursor.getColumnIndexOrThrow("bookmarkCardId");
      final int _cursorIndexOfBookmarkTsSec = _cursor.getColumnIndexOrThrow("bookmarkTsSec");
      final int _cursorIndexOfManualBookmark = _cursor.getColumnIndexOrThrow("manualBookmark");
      final int _cursorIndexOfUserScreenName = _cursor.getColumnIndexOrThrow("userScreenName");
      final int _cursorIndexOfUserPhotoUrl = _cursor.getColumnIndexOrThrow("userPhotoUrl");
      final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
      final int _cursorIndexOfFeedId = _cursor.getColumnIndexOrThrow("feedId");
      final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
      // The list is pre-sized to the row count; an empty table gives an empty list, never null.
      final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row exactly once and returns false
      // after the last.
      while(_cursor.moveToNext()) {
        final Deck _item;
        _item = new Deck();
        _item.deckId = _cursor.getLong(_cursorIndexOfDeckId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.numCards = _cursor.getInt(_cursorIndexOfNumCards);
        _item.notifId = _cursor.getInt(_cursorIndexOfNotifId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
        _item.ownedByMe = _tmp != 0;
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSecret);
        _item.secret = _tmp_1 != 0;
        _item.bookmarkCardId = _cursor.getLong(_cursorIndexOfBookmarkCardId);
        _item.bookmarkTsSec = _cursor.getLong(_cursorIndexOfBookmarkTsSec);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualBookmark);
        _item.manualBookmark = _tmp_2 != 0;
        _item.userScreenName = _cursor.getString(_cursorIndexOfUserScreenName);
        _item.userPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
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
        _item.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
