/*
 * Implements FeedDeckNotifDao against a RoomDatabase using a prepared INSERT OR IGNORE, a shared
 * delete statement, and a join of Deck with FeedDeckNotif. The join keeps only decks whose notifId
 * is above 0 and tags each row with feedType 2. getFeed returns a factory of limit/offset data
 * sources that read the join page by page, while getDecks runs the identical query once and
 * returns the whole list. Both readers copy columns into Deck fields in the same way, so any
 * change to the selected column list affects both mappings.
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

public final class FeedDeckNotifDao_Impl implements FeedDeckNotifDao {
  private final RoomDatabase db;

  /**
   * Prepared insert for FeedDeckNotif rows, used only by insert and always inside a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckNotif;

  /**
   * Shared delete statement; deleteAll acquires it and always releases it in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeedDeckNotifDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfFeedDeckNotif = new EntityInsertionAdapter<FeedDeckNotif>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FeedDeckNotif`(`feedId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckNotif value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.deckId);
        // A null sourceCont is bound as SQL NULL, because bindString would not accept it.
        if (value.sourceCont == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceCont);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedDeckNotif";
        return _query;
      }
    };
  }

  @Override
  public long insert(FeedDeckNotif feed) {
    // If insertAndReturnId throws, setTransactionSuccessful is never reached and endTransaction
    // rolls the insert back.
    db.beginTransaction();
    try {
      // For example, inserting feedId 0 into a table that has never held rows returns 1; inserting
      // a feedId already present returns -1.
      long _result = __insertionAdapterOfFeedDeckNotif.insertAndReturnId(feed);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction begins so the finally block always has a statement to
    // release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // Removes every FeedDeckNotif row; the Deck rows they pointed at are left as they are.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // its transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Deck> getFeed() {
    // Rows whose Deck has notifId 0 or less are filtered out even when a FeedDeckNotif entry
    // exists for them, and feedId order keeps paging positions consistent between loads.
    final String _sql = "select 2 as feedType, FeedDeckNotif.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckNotif.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckNotif on FeedDeckNotif.deckId = Deck.deckId where notifId > 0 order by FeedDeckNotif.feedId";
    // One query object with no bind arguments, captured by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        // Listing both joined tables means a write to Deck or FeedDeckNotif invalidates the data
        // source and triggers a reload.
        return new LimitOffsetDataSource<Deck>(db, _statement, false, "Deck","FeedDeckNotif") {
          @Override
          protected List<Deck> convertRows(Cursor cursor) {
            // Indices are resolved by column name once per page; a missing column makes the lookup
            // throw.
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
            // Presized to the cursor's row count, so the list needs no resizing while rows are
            // added.
            final List<Deck> _result = new ArrayList<Deck>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Deck _item;
              _item = new Deck();
              // feedType and feedId are nullable, so a NULL column is kept as null instead of
              // being read as a number.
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
              // ownedByMe, secret and manualBookmark are stored as integers; any nonzero value
              // gives true and 0 gives false.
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

  @Override
  public List<Deck> getDecks() {
    // Same statement as getFeed, but run once over the whole result with no limit or offset
    // applied.
    final String _sql = "select 2 as feedType, FeedDeckNotif.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckNotif.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckNotif on FeedDeckNotif.deckId = Deck.deckId where notifId > 0 order by FeedDeckNotif.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread, and the cursor covers every matching row.
    final Cursor _cursor = db.query(_statement);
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
      // Presized to the full result count, since every row is read in this single pass.
      final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Deck _item;
        _item = new Deck();
        // Same null handling as the paged reader: NULL feedType or feedId becomes null.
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
        _item.userScreenName = _cursor.getString(_cursorIndexOfUserScreenName);
        _item.userPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
        _item.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
        _item.bookmarkCardId = _cursor.getLong(_cursorIndexOfBookmarkCardId);
        _item.bookmarkTsSec = _cursor.getLong(_cursorIndexOfBookmarkTsSec);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManualBookmark);
        _item.manualBookmark = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to RoomSQLiteQuery's shared pool even
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
