/*
 * Defines the SQLite cache schema behind CacheDatabase and hands out its data access objects. On
 * first open, RoomOpenHelper calls createAllTables to build fourteen tables, their indices and the
 * one-row room_master_table; on later opens, validateMigration compares each live table with the
 * expected layout and fails fast on any difference. createInvalidationTracker lists the same
 * fourteen tables so Room can tell observers which ones changed. clearAllTables deletes every row
 * in one transaction and then compacts the file. Each DAO accessor builds its implementation once,
 * passing this database, and returns that same instance on every later call.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class that RoomDatabase builds and drives through the overrides below. Its
 * fourteen volatile fields cache one DAO each, and every accessor guards first-time creation with
 * a lock on this object.
 */
@SuppressWarnings("unchecked")
public final class CacheDatabase_Impl extends CacheDatabase {
  /**
   * Starts as null and is set once by userDao(); it is volatile so a thread that skips the lock
   * still sees a fully built object.
   */
  private volatile UserDao _userDao;

  /**
   * Follows the same rule as every DAO field here: null until the first call to its accessor, then
   * never replaced.
   */
  private volatile DeckDao _deckDao;

  private volatile CardDao _cardDao;

  private volatile NotifStateDao _notifStateDao;

  private volatile FeedCardInDeckDao _feedCardInDeckDao;

  private volatile FeedCardOwnedDao _feedCardOwnedDao;

  private volatile FeedCardLikedDao _feedCardLikedDao;

  private volatile FeedDeckExploreDao _feedDeckExploreDao;

  private volatile FeedDeckOwnedDao _feedDeckOwnedDao;

  private volatile FeedCardNotifiedDao _feedCardNotifiedDao;

  private volatile FeedDeckNotifDao _feedDeckNotifDao;

  private volatile FeedDeckSearchDao _feedDeckSearchDao;

  private volatile FeedDeckByUserDao _feedDeckByUserDao;

  private volatile FeedDeckInteractiveDao _feedDeckInteractiveDao;

  /**
   * Builds the open helper that Room uses for all database access. The helper is only configured
   * here and not opened, so the schema callbacks below run later, the first time Room asks the
   * helper for a readable or writable database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to decide between onCreate, a migration, or a plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the primary key, so a second row with the same userId can only be written as a
        // replace, never as a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `isMe` INTEGER NOT NULL, `screenName` TEXT, `photoUrl` TEXT, `email` TEXT, `socialNetwork` TEXT, PRIMARY KEY(`userId`))");
        // Non-unique index on isMe, so lookups by that flag avoid a full scan even when many rows
        // share the same value.
        _db.execSQL("CREATE  INDEX `index_User_isMe` ON `User` (`isMe`)");
        // cardId is the key. The composite index is ordered deckId first, so a query filtered on
        // deckId and sorted by position can use it, while a query on position alone cannot.
        // feedType, notifTimestampSec and isBookmark have no NOT NULL, so rows may leave them
        // empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`cardId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `deckName` TEXT, `title` TEXT, `content` TEXT, `numLikes` INTEGER NOT NULL, `likeTimestampSec` INTEGER NOT NULL, `ownedByMe` INTEGER NOT NULL, `position` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `feedType` INTEGER, `notifTimestampSec` INTEGER, `sourceCont` TEXT, `isBookmark` INTEGER, PRIMARY KEY(`cardId`))");
        _db.execSQL("CREATE  INDEX `index_Card_deckId_position` ON `Card` (`deckId`, `position`)");
        // Deck has no secondary index; any query that filters on a column other than deckId scans
        // the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Deck` (`deckId` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `numCards` INTEGER NOT NULL, `notifId` INTEGER NOT NULL, `ownedByMe` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `secret` INTEGER NOT NULL, `bookmarkCardId` INTEGER NOT NULL, `bookmarkTsSec` INTEGER NOT NULL, `manualBookmark` INTEGER NOT NULL, `userScreenName` TEXT, `userPhotoUrl` TEXT, `feedType` INTEGER, `feedId` INTEGER, `sourceCont` TEXT, PRIMARY KEY(`deckId`))");
        // The key is the pair (notifId, deckId). For example, (7, 3) and (7, 4) can coexist, but a
        // second (7, 3) collides. The extra deckId index serves lookups by deck alone, which the
        // key, led by notifId, cannot serve.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotifState` (`notifId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `timestampSec` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`notifId`, `deckId`))");
        _db.execSQL("CREATE  INDEX `index_NotifState_deckId` ON `NotifState` (`deckId`)");
        // timestamp is the whole primary key here, so two entries with the same timestamp value
        // cannot both be stored, even for different cards. cardId has its own non-unique index for
        // lookups by card.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedCardLiked` (`timestamp` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `sourceCont` TEXT, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE  INDEX `index_FeedCardLiked_cardId` ON `FeedCardLiked` (`cardId`)");
        // AUTOINCREMENT makes each new feedId larger than any id used before, so ordering by
        // feedId gives insertion order. The unique cardId index allows at most one row per card.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedCardOwned` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedCardOwned_cardId` ON `FeedCardOwned` (`cardId`)");
        // Keyed by timestamp like FeedCardLiked, but with no cardId index, so lookups by card scan
        // this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedCardNotified` (`timestamp` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `sourceCont` TEXT, PRIMARY KEY(`timestamp`))");
        // Holds only the (deckId, position) pair, and that pair is the key, so each slot in a deck
        // appears once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedCardInDeck` (`deckId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`deckId`, `position`))");
        // Unlike the other FeedDeck tables, this one gets no unique deckId index, so the same deck
        // may appear in several rows with different feedId values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckExplore` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckOwned` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        // The unique index limits this feed to one row per deckId; an insert with a deckId already
        // present fails with a constraint error unless the insert replaces or ignores.
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedDeckOwned_deckId` ON `FeedDeckOwned` (`deckId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckNotif` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedDeckNotif_deckId` ON `FeedDeckNotif` (`deckId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckSearch` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedDeckSearch_deckId` ON `FeedDeckSearch` (`deckId`)");
        // This feed has two indices: a unique one on deckId, which allows each deck only once
        // across all users, and a plain one on userId for per-user lookups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckByUser` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedDeckByUser_deckId` ON `FeedDeckByUser` (`deckId`)");
        _db.execSQL("CREATE  INDEX `index_FeedDeckByUser_userId` ON `FeedDeckByUser` (`userId`)");
        // Same layout as the other deck feeds that have a unique deckId: feedId gives insertion
        // order, and each deck appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedDeckInteractive` (`feedId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deckId` INTEGER NOT NULL, `sourceCont` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedDeckInteractive_deckId` ON `FeedDeckInteractive` (`deckId`)");
        // room_master_table is Room's own bookkeeping table, not one of the entity tables;
        // dropAllTables, clearAllTables and the invalidation tracker leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 together with INSERT OR REPLACE keeps exactly one row. The stored
        // string must match the first hash passed to RoomOpenHelper below, or Room rejects the
        // file on a later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4c5b9cd733cb833a3254bb5a2159c2d7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Card`");
        _db.execSQL("DROP TABLE IF EXISTS `Deck`");
        _db.execSQL("DROP TABLE IF EXISTS `NotifState`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedCardLiked`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedCardOwned`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedCardNotified`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedCardInDeck`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckExplore`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckOwned`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckNotif`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckByUser`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedDeckInteractive`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle for RoomDatabase; later calls made through the base class use it.
        mDatabase = _db;
        // Prepares the tracker's own bookkeeping on this connection. Observers of the tables
        // listed in createInvalidationTracker depend on this having run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(6);
        // The Column arguments are name, type affinity, not-null flag, and position in the primary
        // key. A position of 0 means the column is not part of the key, and 1 means it is the
        // first key column.
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUser.put("isMe", new TableInfo.Column("isMe", "INTEGER", true, 0));
        _columnsUser.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0));
        _columnsUser.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("socialNetwork", new TableInfo.Column("socialNetwork", "TEXT", false, 0));
        // No table here declares foreign keys, so every expected set is empty, and an existing
        // table that has a foreign key would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag and ordered column list. They must agree with
        // the CREATE INDEX statement for this table, including the non-unique flag.
        _indicesUser.add(new TableInfo.Index("index_User_isMe", false, Arrays.asList("isMe")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality covers the table name, columns, foreign keys and indices. For
        // example, a migration that added every column but forgot index_User_isMe would throw
        // here.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jaldevex.wiseapp.cache.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(14);
        _columnsCard.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 1));
        _columnsCard.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsCard.put("deckName", new TableInfo.Column("deckName", "TEXT", false, 0));
        _columnsCard.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCard.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCard.put("numLikes", new TableInfo.Column("numLikes", "INTEGER", true, 0));
        _columnsCard.put("likeTimestampSec", new TableInfo.Column("likeTimestampSec", "INTEGER", true, 0));
        _columnsCard.put("ownedByMe", new TableInfo.Column("ownedByMe", "INTEGER", true, 0));
        _columnsCard.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsCard.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCard.put("feedType", new TableInfo.Column("feedType", "INTEGER", false, 0));
        _columnsCard.put("notifTimestampSec", new TableInfo.Column("notifTimestampSec", "INTEGER", false, 0));
        _columnsCard.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        _columnsCard.put("isBookmark", new TableInfo.Column("isBookmark", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(1);
        // Column order in the list matters: an existing index on (position, deckId) would not
        // match this one.
        _indicesCard.add(new TableInfo.Index("index_Card_deckId_position", false, Arrays.asList("deckId", "position")));
        final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
        final TableInfo _existingCard = TableInfo.read(_db, "Card");
        if (! _infoCard.equals(_existingCard)) {
          throw new IllegalStateException("Migration didn't properly handle Card(com.jaldevex.wiseapp.cache.Card).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        final HashMap<String, TableInfo.Column> _columnsDeck = new HashMap<String, TableInfo.Column>(16);
        _columnsDeck.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 1));
        _columnsDeck.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDeck.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsDeck.put("numCards", new TableInfo.Column("numCards", "INTEGER", true, 0));
        _columnsDeck.put("notifId", new TableInfo.Column("notifId", "INTEGER", true, 0));
        _columnsDeck.put("ownedByMe", new TableInfo.Column("ownedByMe", "INTEGER", true, 0));
        _columnsDeck.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsDeck.put("secret", new TableInfo.Column("secret", "INTEGER", true, 0));
        _columnsDeck.put("bookmarkCardId", new TableInfo.Column("bookmarkCardId", "INTEGER", true, 0));
        _columnsDeck.put("bookmarkTsSec", new TableInfo.Column("bookmarkTsSec", "INTEGER", true, 0));
        _columnsDeck.put("manualBookmark", new TableInfo.Column("manualBookmark", "INTEGER", true, 0));
        _columnsDeck.put("userScreenName", new TableInfo.Column("userScreenName", "TEXT", false, 0));
        _columnsDeck.put("userPhotoUrl", new TableInfo.Column("userPhotoUrl", "TEXT", false, 0));
        _columnsDeck.put("feedType", new TableInfo.Column("feedType", "INTEGER", false, 0));
        _columnsDeck.put("feedId", new TableInfo.Column("feedId", "INTEGER", false, 0));
        _columnsDeck.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeck = new HashSet<TableInfo.ForeignKey>(0);
        // The empty index set means an index added to Deck by a migration would also make
        // validation fail.
        final HashSet<TableInfo.Index> _indicesDeck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeck = new TableInfo("Deck", _columnsDeck, _foreignKeysDeck, _indicesDeck);
        final TableInfo _existingDeck = TableInfo.read(_db, "Deck");
        if (! _infoDeck.equals(_existingDeck)) {
          throw new IllegalStateException("Migration didn't properly handle Deck(com.jaldevex.wiseapp.cache.Deck).\n"
                  + " Expected:\n" + _infoDeck + "\n"
                  + " Found:\n" + _existingDeck);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifState = new HashMap<String, TableInfo.Column>(5);
        _columnsNotifState.put("notifId", new TableInfo.Column("notifId", "INTEGER", true, 1));
        // Key positions 1 and 2 record that the primary key is (notifId, deckId) in that order, as
        // declared in the CREATE TABLE statement.
        _columnsNotifState.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 2));
        _columnsNotifState.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0));
        _columnsNotifState.put("timestampSec", new TableInfo.Column("timestampSec", "INTEGER", true, 0));
        _columnsNotifState.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifState = new HashSet<TableInfo.Index>(1);
        _indicesNotifState.add(new TableInfo.Index("index_NotifState_deckId", false, Arrays.asList("deckId")));
        final TableInfo _infoNotifState = new TableInfo("NotifState", _columnsNotifState, _foreignKeysNotifState, _indicesNotifState);
        final TableInfo _existingNotifState = TableInfo.read(_db, "NotifState");
        if (! _infoNotifState.equals(_existingNotifState)) {
          throw new IllegalStateException("Migration didn't properly handle NotifState(com.jaldevex.wiseapp.cache.NotifState).\n"
                  + " Expected:\n" + _infoNotifState + "\n"
                  + " Found:\n" + _existingNotifState);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedCardLiked = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedCardLiked.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsFeedCardLiked.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0));
        _columnsFeedCardLiked.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedCardLiked = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedCardLiked = new HashSet<TableInfo.Index>(1);
        _indicesFeedCardLiked.add(new TableInfo.Index("index_FeedCardLiked_cardId", false, Arrays.asList("cardId")));
        final TableInfo _infoFeedCardLiked = new TableInfo("FeedCardLiked", _columnsFeedCardLiked, _foreignKeysFeedCardLiked, _indicesFeedCardLiked);
        final TableInfo _existingFeedCardLiked = TableInfo.read(_db, "FeedCardLiked");
        if (! _infoFeedCardLiked.equals(_existingFeedCardLiked)) {
          throw new IllegalStateException("Migration didn't properly handle FeedCardLiked(com.jaldevex.wiseapp.cache.FeedCardLiked).\n"
                  + " Expected:\n" + _infoFeedCardLiked + "\n"
                  + " Found:\n" + _existingFeedCardLiked);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedCardOwned = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedCardOwned.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedCardOwned.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0));
        _columnsFeedCardOwned.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedCardOwned = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedCardOwned = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, matching CREATE UNIQUE INDEX. A plain index with the
        // same name and column would not pass.
        _indicesFeedCardOwned.add(new TableInfo.Index("index_FeedCardOwned_cardId", true, Arrays.asList("cardId")));
        final TableInfo _infoFeedCardOwned = new TableInfo("FeedCardOwned", _columnsFeedCardOwned, _foreignKeysFeedCardOwned, _indicesFeedCardOwned);
        final TableInfo _existingFeedCardOwned = TableInfo.read(_db, "FeedCardOwned");
        if (! _infoFeedCardOwned.equals(_existingFeedCardOwned)) {
          throw new IllegalStateException("Migration didn't properly handle FeedCardOwned(com.jaldevex.wiseapp.cache.FeedCardOwned).\n"
                  + " Expected:\n" + _infoFeedCardOwned + "\n"
                  + " Found:\n" + _existingFeedCardOwned);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedCardNotified = new HashMap<String, TableInfo.Column>(3);
        // timestamp carries key position 1 as the only key column, mirroring the PRIMARY
        // KEY(`timestamp`) clause.
        _columnsFeedCardNotified.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsFeedCardNotified.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0));
        _columnsFeedCardNotified.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedCardNotified = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedCardNotified = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedCardNotified = new TableInfo("FeedCardNotified", _columnsFeedCardNotified, _foreignKeysFeedCardNotified, _indicesFeedCardNotified);
        final TableInfo _existingFeedCardNotified = TableInfo.read(_db, "FeedCardNotified");
        if (! _infoFeedCardNotified.equals(_existingFeedCardNotified)) {
          throw new IllegalStateException("Migration didn't properly handle FeedCardNotified(com.jaldevex.wiseapp.cache.FeedCardNotified).\n"
                  + " Expected:\n" + _infoFeedCardNotified + "\n"
                  + " Found:\n" + _existingFeedCardNotified);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedCardInDeck = new HashMap<String, TableInfo.Column>(2);
        _columnsFeedCardInDeck.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 1));
        // position is the second key column after deckId, matching PRIMARY KEY(`deckId`,
        // `position`).
        _columnsFeedCardInDeck.put("position", new TableInfo.Column("position", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedCardInDeck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedCardInDeck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedCardInDeck = new TableInfo("FeedCardInDeck", _columnsFeedCardInDeck, _foreignKeysFeedCardInDeck, _indicesFeedCardInDeck);
        final TableInfo _existingFeedCardInDeck = TableInfo.read(_db, "FeedCardInDeck");
        if (! _infoFeedCardInDeck.equals(_existingFeedCardInDeck)) {
          throw new IllegalStateException("Migration didn't properly handle FeedCardInDeck(com.jaldevex.wiseapp.cache.FeedCardInDeck).\n"
                  + " Expected:\n" + _infoFeedCardInDeck + "\n"
                  + " Found:\n" + _existingFeedCardInDeck);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckExplore = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedDeckExplore.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckExplore.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckExplore.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckExplore = new HashSet<TableInfo.ForeignKey>(0);
        // No index is expected, matching the CREATE statement that gives this feed no deckId
        // index.
        final HashSet<TableInfo.Index> _indicesFeedDeckExplore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedDeckExplore = new TableInfo("FeedDeckExplore", _columnsFeedDeckExplore, _foreignKeysFeedDeckExplore, _indicesFeedDeckExplore);
        final TableInfo _existingFeedDeckExplore = TableInfo.read(_db, "FeedDeckExplore");
        if (! _infoFeedDeckExplore.equals(_existingFeedDeckExplore)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckExplore(com.jaldevex.wiseapp.cache.FeedDeckExplore).\n"
                  + " Expected:\n" + _infoFeedDeckExplore + "\n"
                  + " Found:\n" + _existingFeedDeckExplore);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckOwned = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedDeckOwned.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckOwned.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckOwned.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckOwned = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedDeckOwned = new HashSet<TableInfo.Index>(1);
        _indicesFeedDeckOwned.add(new TableInfo.Index("index_FeedDeckOwned_deckId", true, Arrays.asList("deckId")));
        final TableInfo _infoFeedDeckOwned = new TableInfo("FeedDeckOwned", _columnsFeedDeckOwned, _foreignKeysFeedDeckOwned, _indicesFeedDeckOwned);
        final TableInfo _existingFeedDeckOwned = TableInfo.read(_db, "FeedDeckOwned");
        if (! _infoFeedDeckOwned.equals(_existingFeedDeckOwned)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckOwned(com.jaldevex.wiseapp.cache.FeedDeckOwned).\n"
                  + " Expected:\n" + _infoFeedDeckOwned + "\n"
                  + " Found:\n" + _existingFeedDeckOwned);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckNotif = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedDeckNotif.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckNotif.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckNotif.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckNotif = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedDeckNotif = new HashSet<TableInfo.Index>(1);
        _indicesFeedDeckNotif.add(new TableInfo.Index("index_FeedDeckNotif_deckId", true, Arrays.asList("deckId")));
        final TableInfo _infoFeedDeckNotif = new TableInfo("FeedDeckNotif", _columnsFeedDeckNotif, _foreignKeysFeedDeckNotif, _indicesFeedDeckNotif);
        final TableInfo _existingFeedDeckNotif = TableInfo.read(_db, "FeedDeckNotif");
        if (! _infoFeedDeckNotif.equals(_existingFeedDeckNotif)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckNotif(com.jaldevex.wiseapp.cache.FeedDeckNotif).\n"
                  + " Expected:\n" + _infoFeedDeckNotif + "\n"
                  + " Found:\n" + _existingFeedDeckNotif);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedDeckSearch.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckSearch.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckSearch.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedDeckSearch = new HashSet<TableInfo.Index>(1);
        _indicesFeedDeckSearch.add(new TableInfo.Index("index_FeedDeckSearch_deckId", true, Arrays.asList("deckId")));
        final TableInfo _infoFeedDeckSearch = new TableInfo("FeedDeckSearch", _columnsFeedDeckSearch, _foreignKeysFeedDeckSearch, _indicesFeedDeckSearch);
        final TableInfo _existingFeedDeckSearch = TableInfo.read(_db, "FeedDeckSearch");
        if (! _infoFeedDeckSearch.equals(_existingFeedDeckSearch)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckSearch(com.jaldevex.wiseapp.cache.FeedDeckSearch).\n"
                  + " Expected:\n" + _infoFeedDeckSearch + "\n"
                  + " Found:\n" + _existingFeedDeckSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckByUser = new HashMap<String, TableInfo.Column>(4);
        _columnsFeedDeckByUser.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckByUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsFeedDeckByUser.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckByUser.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckByUser = new HashSet<TableInfo.ForeignKey>(0);
        // Sized for two entries: the unique deckId index and the non-unique userId index. Both
        // must exist with these exact flags.
        final HashSet<TableInfo.Index> _indicesFeedDeckByUser = new HashSet<TableInfo.Index>(2);
        _indicesFeedDeckByUser.add(new TableInfo.Index("index_FeedDeckByUser_deckId", true, Arrays.asList("deckId")));
        _indicesFeedDeckByUser.add(new TableInfo.Index("index_FeedDeckByUser_userId", false, Arrays.asList("userId")));
        final TableInfo _infoFeedDeckByUser = new TableInfo("FeedDeckByUser", _columnsFeedDeckByUser, _foreignKeysFeedDeckByUser, _indicesFeedDeckByUser);
        final TableInfo _existingFeedDeckByUser = TableInfo.read(_db, "FeedDeckByUser");
        if (! _infoFeedDeckByUser.equals(_existingFeedDeckByUser)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckByUser(com.jaldevex.wiseapp.cache.FeedDeckByUser).\n"
                  + " Expected:\n" + _infoFeedDeckByUser + "\n"
                  + " Found:\n" + _existingFeedDeckByUser);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedDeckInteractive = new HashMap<String, TableInfo.Column>(3);
        // feedId is the key column here as in the other deck feeds. AUTOINCREMENT does not show up
        // in the column info, so only the type, not-null flag and key position are compared.
        _columnsFeedDeckInteractive.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1));
        _columnsFeedDeckInteractive.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 0));
        _columnsFeedDeckInteractive.put("sourceCont", new TableInfo.Column("sourceCont", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedDeckInteractive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedDeckInteractive = new HashSet<TableInfo.Index>(1);
        _indicesFeedDeckInteractive.add(new TableInfo.Index("index_FeedDeckInteractive_deckId", true, Arrays.asList("deckId")));
        final TableInfo _infoFeedDeckInteractive = new TableInfo("FeedDeckInteractive", _columnsFeedDeckInteractive, _foreignKeysFeedDeckInteractive, _indicesFeedDeckInteractive);
        final TableInfo _existingFeedDeckInteractive = TableInfo.read(_db, "FeedDeckInteractive");
        if (! _infoFeedDeckInteractive.equals(_existingFeedDeckInteractive)) {
          throw new IllegalStateException("Migration didn't properly handle FeedDeckInteractive(com.jaldevex.wiseapp.cache.FeedDeckInteractive).\n"
                  + " Expected:\n" + _infoFeedDeckInteractive + "\n"
                  + " Found:\n" + _existingFeedDeckInteractive);
        }
      }
    }, "4c5b9cd733cb833a3254bb5a2159c2d7", "6ab7eed6afefcc3603cbb426fa35f012");
    // The first string passed to RoomOpenHelper above is the identity hash that also sits in
    // room_master_table. The second is a fallback value RoomOpenHelper also accepts. The file name
    // comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whichever SupportSQLiteOpenHelper
    // implementation the builder set up is the one used. It receives the callback that holds the
    // schema logic above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","Card","Deck","NotifState","FeedCardLiked","FeedCardOwned","FeedCardNotified","FeedCardInDeck","FeedDeckExplore","FeedDeckOwned","FeedDeckNotif","FeedDeckSearch","FeedDeckByUser","FeedDeckInteractive");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Asking for the writable database opens the file and runs the open callbacks if that has not
    // happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so Room can
      // refresh its invalidation tracking when the transaction ends.
      super.beginTransaction();
      // All fourteen deletes share one transaction, so readers see either the old data or empty
      // tables, never a mix.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Card`");
      _db.execSQL("DELETE FROM `Deck`");
      _db.execSQL("DELETE FROM `NotifState`");
      _db.execSQL("DELETE FROM `FeedCardLiked`");
      _db.execSQL("DELETE FROM `FeedCardOwned`");
      _db.execSQL("DELETE FROM `FeedCardNotified`");
      _db.execSQL("DELETE FROM `FeedCardInDeck`");
      _db.execSQL("DELETE FROM `FeedDeckExplore`");
      _db.execSQL("DELETE FROM `FeedDeckOwned`");
      _db.execSQL("DELETE FROM `FeedDeckNotif`");
      _db.execSQL("DELETE FROM `FeedDeckSearch`");
      _db.execSQL("DELETE FROM `FeedDeckByUser`");
      _db.execSQL("DELETE FROM `FeedDeckInteractive`");
      // Reached only if every DELETE succeeded. If any statement throws, this is skipped and
      // endTransaction rolls back all the deletes.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception, so the transaction is never left open on this
      // thread.
      super.endTransaction();
      // Runs a full WAL checkpoint so the deletions reach the main database file before
      // compaction. The returned cursor is closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer one,
      // endTransaction above leaves it active, and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public DeckDao deckDao() {
    if (_deckDao != null) {
      return _deckDao;
    } else {
      synchronized(this) {
        if(_deckDao == null) {
          _deckDao = new DeckDao_Impl(this);
        }
        return _deckDao;
      }
    }
  }

  @Override
  public CardDao cardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDao_Impl(this);
        }
        return _cardDao;
      }
    }
  }

  @Override
  public NotifStateDao notifStateDao() {
    if (_notifStateDao != null) {
      return _notifStateDao;
    } else {
      synchronized(this) {
        if(_notifStateDao == null) {
          _notifStateDao = new NotifStateDao_Impl(this);
        }
        return _notifStateDao;
      }
    }
  }

  @Override
  public FeedCardInDeckDao feedCardInDeckDao() {
    if (_feedCardInDeckDao != null) {
      return _feedCardInDeckDao;
    } else {
      synchronized(this) {
        if(_feedCardInDeckDao == null) {
          _feedCardInDeckDao = new FeedCardInDeckDao_Impl(this);
        }
        return _feedCardInDeckDao;
      }
    }
  }

  @Override
  public FeedCardOwnedDao feedCardOwnedDao() {
    if (_feedCardOwnedDao != null) {
      return _feedCardOwnedDao;
    } else {
      synchronized(this) {
        if(_feedCardOwnedDao == null) {
          _feedCardOwnedDao = new FeedCardOwnedDao_Impl(this);
        }
        return _feedCardOwnedDao;
      }
    }
  }

  @Override
  public FeedCardLikedDao feedCardLikedDao() {
    if (_feedCardLikedDao != null) {
      return _feedCardLikedDao;
    } else {
      synchronized(this) {
        if(_feedCardLikedDao == null) {
          _feedCardLikedDao = new FeedCardLikedDao_Impl(this);
        }
        return _feedCardLikedDao;
      }
    }
  }

  @Override
  public FeedDeckExploreDao feedDeckExploreDao() {
    if (_feedDeckExploreDao != null) {
      return _feedDeckExploreDao;
    } else {
      synchronized(this) {
        if(_feedDeckExploreDao == null) {
          _feedDeckExploreDao = new FeedDeckExploreDao_Impl(this);
        }
        return _feedDeckExploreDao;
      }
    }
  }

  @Override
  public FeedDeckOwnedDao feedDeckOwnedDao() {
    if (_feedDeckOwnedDao != null) {
      return _feedDeckOwnedDao;
    } else {
      synchronized(this) {
        if(_feedDeckOwnedDao == null) {
          _feedDeckOwnedDao = new FeedDeckOwnedDao_Impl(this);
        }
        return _feedDeckOwnedDao;
      }
    }
  }

  @Override
  public FeedCardNotifiedDao feedCardNotifiedDao() {
    if (_feedCardNotifiedDao != null) {
      return _feedCardNotifiedDao;
    } else {
      synchronized(this) {
        if(_feedCardNotifiedDao == null) {
          _feedCardNotifiedDao = new FeedCardNotifiedDao_Impl(this);
        }
        return _feedCardNotifiedDao;
      }
    }
  }

  @Override
  public FeedDeckNotifDao feedDeckNotifDao() {
    if (_feedDeckNotifDao != null) {
      return _feedDeckNotifDao;
    } else {
      synchronized(this) {
        if(_feedDeckNotifDao == null) {
          _feedDeckNotifDao = new FeedDeckNotifDao_Impl(this);
        }
        return _feedDeckNotifDao;
      }
    }
  }

  @Override
  public FeedDeckSearchDao feedDeckSearchDao() {
    if (_feedDeckSearchDao != null) {
      return _feedDeckSearchDao;
    } else {
      synchronized(this) {
        if(_feedDeckSearchDao == null) {
          _feedDeckSearchDao = new FeedDeckSearchDao_Impl(this);
        }
        return _feedDeckSearchDao;
      }
    }
  }

  @Override
  public FeedDeckByUserDao feedDeckByUserDao() {
    if (_feedDeckByUserDao != null) {
      return _feedDeckByUserDao;
    } else {
      synchronized(this) {
        if(_feedDeckByUserDao == null) {
          _feedDeckByUserDao = new FeedDeckByUserDao_Impl(this);
        }
        return _feedDeckByUserDao;
      }
    }
  }

  @Override
  public FeedDeckInteractiveDao feedDeckInteractiveDao() {
    if (_feedDeckInteractiveDao != null) {
      return _feedDeckInteractiveDao;
    } else {
      synchronized(this) {
        if(_feedDeckInteractiveDao == null) {
          _feedDeckInteractiveDao = new FeedDeckInteractiveDao_Impl(this);
        }
        return _feedDeckInteractiveDao;
      }
    }
  }
}
