/*
 * Implements FeedDeckInteractiveDao on the Room library with three operations: inserting one feed
 * entry, clearing the FeedDeckInteractive table, and paging through decks joined to that table.
 * The constructor builds an insertion adapter and a reusable delete statement once, both tied to
 * the same RoomDatabase. Each write method wraps its work in its own transaction. getFeed runs no
 * SQL itself. It returns a factory whose data sources read pages of the join on demand and turn
 * each cursor row into a Deck whose feedType is always 5.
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

public final class FeedDeckInteractiveDao_Impl implements FeedDeckInteractiveDao {
  private final RoomDatabase db;

  /**
   * Holds the prepared INSERT OR IGNORE statement and binds one FeedDeckInteractive per call;
   * insert uses it inside a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedDeckInteractive;

  /**
   * Reusable delete statement: each deleteAll call acquires it and must release it afterwards so a
   * later call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeedDeckInteractiveDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfFeedDeckInteractive = new EntityInsertionAdapter<FeedDeckInteractive>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a feedId of 0 into NULL before it reaches the table, and OR IGNORE
        // skips a row that breaks a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `FeedDeckInteractive`(`feedId`,`deckId`,`sourceCont`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedDeckInteractive value) {
        stmt.bindLong(1, value.feedId);
        stmt.bindLong(2, value.deckId);
        // sourceCont may be null, so it is bound as SQL NULL rather than passed to bindString.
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
        final String _query = "delete from FeedDeckInteractive";
        return _query;
      }
    };
  }

  @Override
  public long insert(FeedDeckInteractive feed) {
    // Because the insert runs in a transaction, setTransactionSuccessful commits it; if
    // insertAndReturnId throws, endTransaction in the finally block rolls it back.
    db.beginTransaction();
    try {
      // Holds the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfFeedDeckInteractive.insertAndReturnId(feed);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction starts, so the finally block can release it even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned for reuse after endTransaction, whether the delete committed or rolled back.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Deck> getFeed() {
    // The constant 5 in feedType tags these rows. The inner join drops FeedDeckInteractive entries
    // with no matching Deck. The where clause keeps only decks with notifId above 0 or
    // bookmarkCardId above 0, and ordering by feedId gives the paged list a fixed order.
    final String _sql = "select 5 as feedType, FeedDeckInteractive.feedId, Deck.deckId, Deck.name, Deck.desc, Deck.numCards, Deck.notifId,Deck.ownedByMe, Deck.userId, Deck.secret, Deck.userScreenName, Deck.userPhotoUrl, FeedDeckInteractive.sourceCont, Deck.bookmarkCardId, Deck.bookmarkTsSec, Deck.manualBookmark from Deck inner join FeedDeckInteractive on FeedDeckInteractive.deckId = Deck.deckId where (notifId > 0 or bookmarkCardId > 0) order by FeedDeckInteractive.feedId";
    // Takes no bind arguments; this one query object is captured by every data source the factory
    // creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Deck>() {
      @Override
      public LimitOffsetDataSource<Deck> create() {
        // Naming Deck and FeedDeckInteractive means a write to either table invalidates the data
        // source, so the pager loads again; false means the count and page queries do not run
        // inside a transaction.
        return new LimitOffsetDataSource<Deck>(db, _statement, false, "Deck","FeedDeckInteractive") {
          @Override
          protected List<Deck> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page rather than once per row; a
            // column missing from the result makes getColumnIndexOrThrow throw.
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
            // Sized to the page's row count so the list does not have to grow while rows are
            // added.
            final List<Deck> _result = new ArrayList<Deck>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Deck _item;
              _item = new Deck();
              // feedType and feedId are nullable fields, so a NULL column becomes null here rather
              // than a number.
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
              // Booleans are stored as integers: any nonzero value, such as 1, gives true, and 0
              // gives false.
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
