/*
 * Implements UserDao on a RoomDatabase. upsert writes a whole User with INSERT OR REPLACE, and
 * delete and deleteMe remove rows by userId or by isMe=1. Each write runs in its own transaction
 * and releases its reusable statement in finally. getUser and getMe query once and return null
 * when nothing matches. getUserLive and getMeLive wrap the same queries in ComputableLiveData,
 * which recomputes on the database's query executor whenever the user table is reported changed.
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

import java.util.Set;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMe;

  public UserDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.userId);
        // isMe is stored as an integer, true as 1 and false as 0, which matches the isMe=1 filter
        // in deleteMe, getMe and getMeLive.
        final int _tmp;
        _tmp = value.isMe ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null field is bound as SQL NULL rather than passed to bindString; the same check
        // repeats for each nullable string column.
        if (value.screenName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screenName);
        }
        if (value.photoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.photoUrl);
        }
        if (value.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.email);
        }
        if (value.socialNetwork == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.socialNetwork);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`userId`,`isMe`,`screenName`,`photoUrl`,`email`,`socialNetwork`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The lowercase name reaches the same table as `User` in the insert, because SQLite table
        // names are case-insensitive.
        return "delete from user where userId=?";
      }
    };
    this.__preparedStmtOfDeleteMe = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Removes every row flagged isMe, however many there are.
        return "delete from user where isMe=1";
      }
    };
  }

  @Override
  public void upsert(final User user) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final long userId) {
    // Released in finally after endTransaction, so the shared statement is given back even when
    // execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteMe() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMe.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteMe.release(_stmt);
    }
  }

  @Override
  public User getUser(final long userId) {
    final String _sql = "select * from user where userId=?";
    // One bind argument, the userId; the pooled query is given back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

      final int _cursorIndexOfIsMe = _cursor.getColumnIndexOrThrow("isMe");

      final int _cursorIndexOfScreenName = _cursor.getColumnIndexOrThrow("screenName");

      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");

      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");

      final int _cursorIndexOfSocialNetwork = _cursor.getColumnIndexOrThrow("socialNetwork");

      final com.jaldevex.wiseapp.cache.User _result;
      // Only the first row is used, and null is returned when the id has no row.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.userId =_cursor.getLong(_cursorIndexOfUserId);
        final int _tmp_1;
        // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false, the
        // reverse of the mapping in bind.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMe);
        _result.isMe = _tmp_1 != 0;
        _result.screenName =_cursor.getString(_cursorIndexOfScreenName);
        _result.photoUrl =_cursor.getString(_cursorIndexOfPhotoUrl);
        _result.email =_cursor.getString(_cursorIndexOfEmail);
        _result.socialNetwork =_cursor.getString(_cursorIndexOfSocialNetwork);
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
  public LiveData<User> getUserLive(final long userId) {
    final String _sql = "select * from user where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // ComputableLiveData runs compute on the database query executor, off the caller's thread, and
    // getLiveData returns the LiveData that receives each computed User or null.
    return new ComputableLiveData<User>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // The observer is created and registered only on the first compute, so later
        // recomputations do not add more observers.
        if (_observer == null) {
          // Watches the whole user table, so a write to any row, not just this userId, calls
          // invalidate and schedules another compute.
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@androidx.annotation.NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly; the _observer field keeps it alive for as long
          // as this ComputableLiveData exists.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound _statement is reused on every recompute, so only the cursor is closed
        // here and the statement stays acquired.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

          final int _cursorIndexOfIsMe = _cursor.getColumnIndexOrThrow("isMe");

          final int _cursorIndexOfScreenName = _cursor.getColumnIndexOrThrow("screenName");

          final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");

          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");

          final int _cursorIndexOfSocialNetwork = _cursor.getColumnIndexOrThrow("socialNetwork");

          final com.jaldevex.wiseapp.cache.User _result;
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.userId =_cursor.getLong(_cursorIndexOfUserId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMe);
            _result.isMe = _tmp_1 != 0;
            _result.screenName =_cursor.getString(_cursorIndexOfScreenName);
            _result.photoUrl =_cursor.getString(_cursorIndexOfPhotoUrl);
            _result.email =_cursor.getString(_cursorIndexOfEmail);
            _result.socialNetwork =_cursor.getString(_cursorIndexOfSocialNetwork);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this object, since
      // compute may need it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public User getMe() {
    // No bind arguments. If several rows have isMe=1, the cursor's first row is returned, and no
    // ORDER BY fixes which one that is.
    final String _sql = "select * from user where isMe=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

      final int _cursorIndexOfIsMe = _cursor.getColumnIndexOrThrow("isMe");

      final int _cursorIndexOfScreenName = _cursor.getColumnIndexOrThrow("screenName");

      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");

      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");

      final int _cursorIndexOfSocialNetwork = _cursor.getColumnIndexOrThrow("socialNetwork");

      final com.jaldevex.wiseapp.cache.User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.userId =_cursor.getLong(_cursorIndexOfUserId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMe);
        _result.isMe = _tmp_1 != 0;
        _result.screenName =_cursor.getString(_cursorIndexOfScreenName);
        _result.photoUrl =_cursor.getString(_cursorIndexOfPhotoUrl);
        _result.email =_cursor.getString(_cursorIndexOfEmail);
        _result.socialNetwork =_cursor.getString(_cursorIndexOfSocialNetwork);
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
  public LiveData<User> getMeLive() {
    // Same pattern as getUserLive with no arguments. Any change to the user table, even to rows
    // not flagged isMe, triggers a recompute.
    final String _sql = "select * from user where isMe=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<User>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@androidx.annotation.NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

          final int _cursorIndexOfIsMe = _cursor.getColumnIndexOrThrow("isMe");

          final int _cursorIndexOfScreenName = _cursor.getColumnIndexOrThrow("screenName");

          final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoUrl");

          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");

          final int _cursorIndexOfSocialNetwork = _cursor.getColumnIndexOrThrow("socialNetwork");

          final com.jaldevex.wiseapp.cache.User _result;
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.userId =_cursor.getLong(_cursorIndexOfUserId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMe);
            _result.isMe = _tmp_1 != 0;
            _result.screenName =_cursor.getString(_cursorIndexOfScreenName);
            _result.photoUrl =_cursor.getString(_cursorIndexOfPhotoUrl);
            _result.email =_cursor.getString(_cursorIndexOfEmail);
            _result.socialNetwork =_cursor.getString(_cursorIndexOfSocialNetwork);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getUserLive, the statement is shared across recomputations and is released only on
        // finalization.
        _statement.release();
      }
    }.getLiveData();
  }
}
