/*
 * Implements CardDao on a RoomDatabase. The constructor builds one insertion adapter and a
 * prepared statement for each write, and each write runs in its own transaction. Each read builds
 * a pooled query, maps the first cursor row into a Card, and releases the cursor and query in
 * finally. The column list and bind indexes in upsert, and the cursor mapping in both reads, must
 * stay in step with the Card fields and the Card table columns.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDao_Impl implements CardDao {
  // Database that every statement here compiles against and that opens each transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCard;

  // A shared statement is compiled once and reused, so each acquire must be paired with a release,
  // which the finally blocks below do.
  private final SharedSQLiteStatement __preparedStmtOfIncrPos;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardByDeck;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRange;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that conflicts on a unique key and writes the new one,
        // so upsert overwrites every column, nulls included. The 14 placeholders follow this
        // column order, not the order of the Card fields; userId is bound tenth, for example.
        return "INSERT OR REPLACE INTO `Card`(`cardId`,`deckId`,`deckName`,`title`,`content`,`numLikes`,`likeTimestampSec`,`ownedByMe`,`position`,`userId`,`feedType`,`notifTimestampSec`,`sourceCont`,`isBookmark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.cardId);
        stmt.bindLong(2, value.deckId);
        // Nullable fields are bound as SQL NULL, so a null survives the round trip through getCard
        // as null instead of becoming an empty value.
        if (value.deckName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deckName);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content);
        }
        stmt.bindLong(6, value.numLikes);
        stmt.bindLong(7, value.likeTimestampSec);
        final int _tmp;
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        _tmp = value.ownedByMe ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.position);
        stmt.bindLong(10, value.userId);
        if (value.feedType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.feedType);
        }
        if (value.notifTimestampSec == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.notifTimestampSec);
        }
        if (value.sourceCont == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sourceCont);
        }
        final Integer _tmp_1;
        // The bookmark flag keeps three states: null is stored as NULL, true as 1 and false as 0,
        // so a read can restore an unset flag as null.
        if (value.isBookmark == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isBookmark ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfIncrPos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shifts every card in the deck at or after minPos by incr. Example: deck 7, minPos 3,
        // incr 1 moves positions 3 and 4 to 4 and 5, freeing slot 3, and a negative incr shifts
        // cards down. Binds follow the placeholder order, so incr comes first.
        final String _query = "update Card set position = position + ? where deckId=? and position>=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Card where cardId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardByDeck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Card where deckId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The range is half-open: start 2, end 5 deletes positions 2, 3 and 4. The cards left
        // after the range keep their positions.
        final String _query = "delete from Card where deckId=? and position>=? and position<?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Card";
        return _query;
      }
    };
  }

  @Override
  public void upsert(Card card) {
    // A single insert still runs in a transaction, so it commits as a unit or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCard.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrPos(long deckId, int minPos, int incr) {
    // The statement is acquired before the transaction opens and released only after
    // endTransaction, even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrPos.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, incr);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deckId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, minPos);
      _stmt.executeUpdateDelete();
      // Marked successful only after the update runs; if executeUpdateDelete throws,
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrPos.release(_stmt);
    }
  }

  @Override
  public void delete(long cardId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cardId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteCardByDeck(long deckId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardByDeck.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCardByDeck.release(_stmt);
    }
  }

  @Override
  public void deleteRange(long deckId, int startPos, int endPos) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRange.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deckId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, startPos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, endPos);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRange.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every cached card in every deck.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Card getCard(long cardId) {
    final String _sql = "select * from Card where cardId=?";
    // The pooled query is sized for one argument and released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of "select *" does not matter; a
      // missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("cardId");
      final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
      final int _cursorIndexOfDeckName = _cursor.getColumnIndexOrThrow("deckName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNumLikes = _cursor.getColumnIndexOrThrow("numLikes");
      final int _cursorIndexOfLikeTimestampSec = _cursor.getColumnIndexOrThrow("likeTimestampSec");
      final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
      final int _cursorIndexOfNotifTimestampSec = _cursor.getColumnIndexOrThrow("notifTimestampSec");
      final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
      final int _cursorIndexOfIsBookmark = _cursor.getColumnIndexOrThrow("isBookmark");
      final Card _result;
      // Reads only the first row, and returns null when no card has that id.
      if (_cursor.moveToFirst()) {
        _result = new Card();
        _result.cardId = _cursor.getLong(_cursorIndexOfCardId);
        _result.deckId = _cursor.getLong(_cursorIndexOfDeckId);
        _result.deckName = _cursor.getString(_cursorIndexOfDeckName);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.numLikes = _cursor.getLong(_cursorIndexOfNumLikes);
        _result.likeTimestampSec = _cursor.getLong(_cursorIndexOfLikeTimestampSec);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
        _result.ownedByMe = _tmp != 0;
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        // isNull is checked first so nullable columns come back as null rather than as the 0 that
        // getInt gives for NULL.
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _result.feedType = null;
        } else {
          _result.feedType = _cursor.getInt(_cursorIndexOfFeedType);
        }
        if (_cursor.isNull(_cursorIndexOfNotifTimestampSec)) {
          _result.notifTimestampSec = null;
        } else {
          _result.notifTimestampSec = _cursor.getLong(_cursorIndexOfNotifTimestampSec);
        }
        _result.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsBookmark)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmark);
        }
        _result.isBookmark = _tmp_1 == null ? null : _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Card getCardByPos(long deckid, int position) {
    // With no ORDER BY, if more than one card in the deck has this position, the card returned is
    // whichever row SQLite gives first.
    final String _sql = "select * from Card where deckId=? and position=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("cardId");
      final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");
      final int _cursorIndexOfDeckName = _cursor.getColumnIndexOrThrow("deckName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNumLikes = _cursor.getColumnIndexOrThrow("numLikes");
      final int _cursorIndexOfLikeTimestampSec = _cursor.getColumnIndexOrThrow("likeTimestampSec");
      final int _cursorIndexOfOwnedByMe = _cursor.getColumnIndexOrThrow("ownedByMe");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
      final int _cursorIndexOfNotifTimestampSec = _cursor.getColumnIndexOrThrow("notifTimestampSec");
      final int _cursorIndexOfSourceCont = _cursor.getColumnIndexOrThrow("sourceCont");
      final int _cursorIndexOfIsBookmark = _cursor.getColumnIndexOrThrow("isBookmark");
      final Card _result;
      // The row is mapped the same way as in getCard, and the method returns null when no card
      // holds this position.
      if (_cursor.moveToFirst()) {
        _result = new Card();
        _result.cardId = _cursor.getLong(_cursorIndexOfCardId);
        _result.deckId = _cursor.getLong(_cursorIndexOfDeckId);
        _result.deckName = _cursor.getString(_cursorIndexOfDeckName);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.numLikes = _cursor.getLong(_cursorIndexOfNumLikes);
        _result.likeTimestampSec = _cursor.getLong(_cursorIndexOfLikeTimestampSec);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
        _result.ownedByMe = _tmp != 0;
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _result.feedType = null;
        } else {
          _result.feedType = _cursor.getInt(_cursorIndexOfFeedType);
        }
        if (_cursor.isNull(_cursorIndexOfNotifTimestampSec)) {
          _result.notifTimestampSec = null;
        } else {
          _result.notifTimestampSec = _cursor.getLong(_cursorIndexOfNotifTimestampSec);
        }
        _result.sourceCont = _cursor.getString(_cursorIndexOfSourceCont);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsBookmark)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmark);
        }
        _result.isBookmark = _tmp_1 == null ? null : _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
