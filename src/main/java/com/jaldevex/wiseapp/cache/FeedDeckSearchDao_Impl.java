/*
 * Implements access to the search feed through Room, using the same pattern as the owned feed. The
 * constructor builds an insertion adapter and a shared delete statement, each write runs in its
 * own transaction, and a paging factory joins FeedDeckSearch to Deck. Because FeedDeckSearch has a
 * unique index on deckId, inserting a second link to a deck is skipped and reports -1. getFeed
 * tags rows with feedType 3, keeps only decks whose secret is 0 and orders them by feedId.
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
public final class FeedDeckSearchDao_Impl implements FeedDeckSearchDao {
  /**
   * Database that the statements run on; it supplies the transactions and the change tracking used
   * by the paging source.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by each insert call; it binds FeedDeckSearch fields into the INSERT OR
   * IGNORE statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckSearch;

  /**
   * Shared delete-all statement; deleteAll acquires it and returns it in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeedDeckSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedDeckSearch = new EntityInsertionAdapter<FeedDeckSearch>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps a feedId of 0 to NULL so SQLite assigns the id. OR IGNORE skips a row
        // whose deckId is already present: inserting deck 42 twice keeps only the first link.
        return "INSERT OR IGNORE INTO `FeedDeckSearch`(`feedId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckSearch value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.deckId);
        // A null sourceCont is bound as SQL NULL rather than passed to bindString.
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
        final String _query = "delete from FeedDeckSearch";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in its own transaction and returns the new row id, or -1 when the row was
   * ignored.
   */
  @Override
  public long insert(FeedDeckSearch feed) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedDeckSearch.insertAndReturnId(feed);
      // Without this call endTransaction rolls back; an exception skips it, so a failed insert
      // leaves no row.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties only the search feed; Deck rows stay.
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
      // Released after the transaction ends so the statement is returned even if the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Paging factory over the search results; the query object is acquired once and shared by every
   * data source it creates.
   */
  @Override
  public DataSource.Factory<Integer, Deck> getFeed() {
    // The where clause reads Deck's secret column, so a linked secret deck never appears, and the
    // inner join also drops links to decks that do not exist.
    final String _sql = "select 3 as feedType, FeedDeckSearch.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckSearch.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckSearch on FeedDeckSearch.deckId = Deck.deckId where secret = 0 order by FeedDeckSearch.feedId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        // Listing Deck and FeedDeckSearch makes a write to either table invalidate the source and
        // reload its pages.
        return new LimitOffsetDataSource<Deck>(__db, _statement, false, "Deck","FeedDeckSearch") {
          @Override
          protected List<Deck> convertRows(Cursor cursor) {
            // Indexes are resolved by name once per page; a renamed or dropped select column makes
            // getColumnIndexOrThrow throw.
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
              // Only feedType and feedId keep NULL as null; the other numeric columns read NULL as
              // 0.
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
              _tmp = cursor.getInt(_cursorIndexOfOwnedByMe);
              _tmpOwnedByMe = _tmp != 0;
              _item.ownedByMe = _tmpOwnedByMe;
              final long _tmpUserId;
              _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
              _item.userId = _tmpUserId;
              final boolean _tmpSecret;
              final int _tmp_1;
              // secret is read back as a boolean from its integer, and the where clause means it
              // is always false here.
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
}
