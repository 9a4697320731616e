/*
 * Records liked cards in FeedCardLiked and serves them back as a paged list of Card objects.
 * upsert inserts or replaces one entry, while deleteAll and deleteByCard run reusable delete
 * statements, each write in its own transaction. getFeed hands out a factory whose data sources
 * run one join query in LIMIT/OFFSET pages. Each row is mapped into a Card tagged with feedType 2
 * and the liked entry's sourceCont.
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
public final class FeedCardLikedDao_Impl implements FeedCardLikedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedCardLiked;

  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __deleteByCardStatement;

  public FeedCardLikedDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFeedCardLiked = new EntityInsertionAdapter<FeedCardLiked>(__db) {
      @Override
      public String createQuery() {
        // Column order is timestamp, cardId, sourceCont, matching bind indexes 1, 2 and 3 below.
        return "INSERT OR REPLACE INTO `FeedCardLiked`(`timestamp`,`cardId`,`sourceCont`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedCardLiked value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindLong(2, value.cardId);
        // A null sourceCont is bound as SQL NULL, and bindString is only given non-null values.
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
        final String _query = "delete from FeedCardLiked";
        return _query;
      }
    };
    this.__deleteByCardStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every liked entry for the card; a card with no entry deletes zero rows without
        // error.
        final String _query = "delete from FeedCardLiked where cardId=?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(FeedCardLiked entry) {
    // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
    db.beginTransaction();
    try {
      __insertionAdapterOfFeedCardLiked.insert(entry);
      db.setTransactionSuccessful();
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
  public void deleteByCard(long cardId) {
    // The statement is acquired before the transaction and released in finally, so the shared
    // statement is reusable after a failure.
    final SupportSQLiteStatement _stmt = __deleteByCardStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cardId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __deleteByCardStatement.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Card> getFeed() {
    // The inner join drops liked entries whose card is missing from Card, and ordering by the
    // entry's timestamp descending puts the latest like first. isBookmark and notifTimestampSec
    // are not selected, so convertRows leaves them unset.
    final String _sql = "select 2 as feedType, Card.cardId, Card.deckId, Card.deckName, Card.title, Card.content, Card.numLikes, Card.likeTimestampSec, Card.ownedByMe, Card.position, Card.userId, FeedCardLiked.sourceCont from Card inner join FeedCardLiked on Card.cardId = FeedCardLiked.cardId order by FeedCardLiked.timestamp desc";
    // No arguments are bound, and every data source from this factory reuses this one query
    // object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Card>() {
      @Override
      public LimitOffsetDataSource<Card> create() {
        // LimitOffsetDataSource adds LIMIT and OFFSET to the query for each page and watches the
        // Card and FeedCardLiked tables. A change to either table invalidates the source, and the
        // pager then calls create for a fresh one.
        return new LimitOffsetDataSource<Card>(db, _statement, false, "Card","FeedCardLiked") {
          @Override
          protected List<Card> convertRows(Cursor cursor) {
            // Column indexes are looked up once per page, before the rows are walked.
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
              // Nonzero integers read as true.
              _item.ownedByMe = _tmp != 0;
              _item.position = cursor.getInt(_cursorIndexOfPosition);
              _item.userId = cursor.getLong(_cursorIndexOfUserId);
              // sourceCont comes from the FeedCardLiked row, not from Card.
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
