/*
 * Implements NotifStateDao on a RoomDatabase. Each NotifState row holds a notification id, a deck
 * id, a card id, a timestamp in seconds and an integer status. The constructor builds one
 * insertion adapter and five reusable update or delete statements once. Each write method acquires
 * its statement, binds arguments in placeholder order, runs it inside its own transaction and
 * releases it in finally. setStatusInactive, setStatusInactiveExceptDeck and setStatusTapped write
 * status 0, 0 and 2 to rows chosen by notifId and deckId, and getNotifState reads one row back for
 * such a pair.
 */
package com.jaldevex.wiseapp.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotifStateDao_Impl implements NotifStateDao {
  /**
   * Every statement and query below runs on this one database, so transactions opened here cover
   * only the single statement each method executes.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<NotifState> __insertionAdapterOfNotifState;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement through acquire and takes it back
   * through release, so every method that acquires must release, even on failure.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetStatusInactiveExceptDeck;

  private final SharedSQLiteStatement __preparedStmtOfSetStatusInactive;

  private final SharedSQLiteStatement __preparedStmtOfSetStatusTapped;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeck;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotifStateDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and writes the
    // new values, instead of failing with a constraint error.
    this.__insertionAdapterOfNotifState = new EntityInsertionAdapter<NotifState>(db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NotifState value) {
        // Positions 1 to 5 follow the column list in createQuery; changing the order on only one
        // side would store values in the wrong columns.
        stmt.bindLong(1, value.notifId);
        stmt.bindLong(2, value.deckId);
        stmt.bindLong(3, value.cardId);
        stmt.bindLong(4, value.timestampSec);
        stmt.bindLong(5, value.status);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NotifState`(`notifId`,`deckId`,`cardId`,`timestampSec`,`status`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfSetStatusInactiveExceptDeck = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Every other deck's row drops to 0, as NotifStateDao declares. Example with notifId 7 and
        // deckId 3: deck 1 and deck 5 rows become 0, while the deck 3 row is untouched.
        return "update NotifState set status=0 where notifId=? and deckId != ?";
      }
    };
    this.__preparedStmtOfSetStatusInactive = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Overwrites any current status, including 2.
        return "update NotifState set status=0 where notifId=? and deckId =?";
      }
    };
    this.__preparedStmtOfSetStatusTapped = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only the row for this exact notifId and deckId becomes 2; rows of other decks keep their
        // status.
        return "update NotifState set status=2 where notifId=? and deckId =?";
      }
    };
    this.__preparedStmtOfDeleteByDeck = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Removes every row of the deck, whatever its notifId or status.
        return "delete from NotifState where deckId=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties the whole table.
        return "delete from NotifState";
      }
    };
  }

  @Override
  public void upsert(final NotifState notifState) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfNotifState.insert(notifState);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void setStatusInactiveExceptDeck(final int notifId, final long deckId) {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the shared holder even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatusInactiveExceptDeck.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholder 1 is notifId and 2 is deckId, in the same order as the WHERE clause; the int
      // notifId is widened to long for binding.
      _stmt.bindLong(_argIndex, notifId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deckId);
      // The affected row count is ignored, so a pair with no matching row updates nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfSetStatusInactiveExceptDeck.release(_stmt);
    }
  }

  @Override
  public void setStatusInactive(final int notifId, final long deckId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatusInactive.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, notifId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfSetStatusInactive.release(_stmt);
    }
  }

  @Override
  public void setStatusTapped(final int notifId, final long deckId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatusTapped.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, notifId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfSetStatusTapped.release(_stmt);
    }
  }

  @Override
  public void deleteByDeck(final long deckId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeck.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deckId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteByDeck.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public NotifState getNotifState(final int notifId, final long deckId) {
    final String _sql = "select * from NotifState where notifId = ? and deckId = ?";
    // The 2 is the number of bind arguments; the query object comes from a shared pool and is
    // given back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notifId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deckId);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, instead of
      // returning -1 and failing later on a read.
      final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");

      final int _cursorIndexOfDeckId = _cursor.getColumnIndexOrThrow("deckId");

      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("cardId");

      final int _cursorIndexOfTimestampSec = _cursor.getColumnIndexOrThrow("timestampSec");

      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");

      final com.jaldevex.wiseapp.cache.NotifState _result;
      // Only the first row is read; with no match the method returns null, which callers must
      // handle.
      if(_cursor.moveToFirst()) {
        _result = new NotifState();
        _result.notifId =_cursor.getInt(_cursorIndexOfNotifId);
        _result.deckId =_cursor.getLong(_cursorIndexOfDeckId);
        _result.cardId =_cursor.getLong(_cursorIndexOfCardId);
        _result.timestampSec =_cursor.getLong(_cursorIndexOfTimestampSec);
        _result.status =_cursor.getInt(_cursorIndexOfStatus);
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
