/*
 * Keeps the FeedCardInDeck table, which lists the positions of cards in a deck's feed, and reads
 * back the cards for a window of those positions. Writes use an INSERT OR REPLACE adapter and
 * three reusable delete statements. Each write runs in its own transaction, which commits only
 * when the statement finishes without throwing. loadRange joins Card to FeedCardInDeck on deck and
 * position, left-joins Deck to mark the bookmarked card, and maps each row into a Card with
 * feedType 0. All methods run against the one RoomDatabase passed to the constructor.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FeedCardInDeckDao_Impl implements FeedCardInDeckDao {
  private final RoomDatabase db;

  /**
   * With OR REPLACE, a row that conflicts with an existing one on a unique constraint replaces it
   * instead of failing, so upsert can be called again for the same slot.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedCardInDeck;

  /**
   * Each shared statement is compiled once and reused, so callers must acquire it before binding
   * and release it afterwards, as the methods below do in their finally blocks.
   */
  private final SharedSQLiteStatement __deleteRangeStatement;

  private final SharedSQLiteStatement __deleteByDeckStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FeedCardInDeckDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFeedCardInDeck = new EntityInsertionAdapter<FeedCardInDeck>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FeedCardInDeck`(`deckId`,`position`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedCardInDeck value) {
        // Bind indexes 1 and 2 follow the column order in createQuery, so changing one requires
        // changing the other.
        stmt.bindLong(1, value.deckId);
        stmt.bindLong(2, value.position);
      }
    };
    this.__deleteRangeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The range is half-open: startPos 10 and endPos 20 remove positions 10 through 19, and an
        // endPos at or below startPos removes nothing.
        final String _query = "delete from FeedCardInDeck where deckId=? and position>=? and position<?";
        return _query;
      }
    };
    this.__deleteByDeckStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedCardInDeck where deckId=?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FeedCardInDeck";
        return _query;
      }
    };
  }

  @Override
  public void upsert(FeedCardInDeck entry) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfFeedCardInDeck.insert(entry);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteRange(long deckId, int startPos, int endPos) {
    // The statement is acquired outside the try but released in finally after endTransaction, so
    // it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __deleteRangeStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deckId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, startPos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, endPos);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __deleteRangeStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByDeck(long deckId) {
    final SupportSQLiteStatement _stmt = __deleteByDeckStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __deleteByDeckStatement.release(_stmt);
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
  public List<Card> loadRange(long deckId, int startPos, int size) {
    // The inner join keeps only cards whose deck and position appear in FeedCardInDeck for this
    // deck. The left join matches a Deck row only when this card is that deck's bookmark, and
    // ifnull turns a miss into 0. Rows start at the first stored position at or above startPos and
    // at most size of them come back, so with gaps, startPos 20 and size 10 may return positions
    // past 29.
    final String _sql = "select 0 as feedType, Card.cardId, Card.deckId, Card.deckName, Card.title, Card.content, Card.numLikes, Card.likeTimestampSec, Card.ownedByMe, Card.position, Card.userId, ifnull(Deck.bookmarkCardId, 0) as isBookmark from Card inner join FeedCardInDeck on Card.deckId = FeedCardInDeck.deckId and Card.position = FeedCardInDeck.position left join Deck on Card.deckId = Deck.deckId and Card.cardId = Deck.bookmarkCardId where FeedCardInDeck.deckId=? and FeedCardInDeck.position>=? order by FeedCardInDeck.position limit ?";
    // The 3 is the number of bound arguments; the query object comes from Room's pool and must be
    // released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startPos);
    _argIndex = 3;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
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
      final int _cursorIndexOfIsBookmark = _cursor.getColumnIndexOrThrow("isBookmark");
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _item.feedType = null;
        } else {
          _item.feedType = _cursor.getInt(_cursorIndexOfFeedType);
        }
        _item.cardId = _cursor.getLong(_cursorIndexOfCardId);
        _item.deckId = _cursor.getLong(_cursorIndexOfDeckId);
        _item.deckName = _cursor.getString(_cursorIndexOfDeckName);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.numLikes = _cursor.getLong(_cursorIndexOfNumLikes);
        _item.likeTimestampSec = _cursor.getLong(_cursorIndexOfLikeTimestampSec);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwnedByMe);
        // ownedByMe is stored as an integer, and any nonzero value reads as true.
        _item.ownedByMe = _tmp != 0;
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsBookmark)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmark);
        }
        // Because of ifnull the column is not NULL here: a bookmark id of 42 matched for card 42
        // gives true, and no match gives 0 and false.
        _item.isBookmark = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even if a column lookup throws, for example
      // when the select list no longer names a column.
      _cursor.close();
      _statement.release();
    }
  }
}
