/*
 * Converts protobuf API messages into Room cache entities and writes them to the cache database.
 * The fromProto overloads map fields one to one; the Card, Deck and User overloads return null for
 * null input. The card and deck edits keep each deck's card positions and card count in step. Each
 * xxxTrans method wraps its plain twin in one transaction, and the plain versions can be called
 * inside a caller's larger transaction. Every feed saver works the same way: it optionally empties
 * its feed table, upserts the cached entity and then stores a feed row tagged with the page's
 * continuation, all in one transaction.
 */
package com.jaldevex.wiseapp.repository;

import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.cache.CacheDatabase;
import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.cache.CardDao;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.cache.DeckDao;
import com.jaldevex.wiseapp.cache.FeedCardLiked;
import com.jaldevex.wiseapp.cache.FeedCardNotified;
import com.jaldevex.wiseapp.cache.FeedCardOwned;
import com.jaldevex.wiseapp.cache.FeedDeckByUser;
import com.jaldevex.wiseapp.cache.FeedDeckExplore;
import com.jaldevex.wiseapp.cache.FeedDeckInteractive;
import com.jaldevex.wiseapp.cache.FeedDeckNotif;
import com.jaldevex.wiseapp.cache.FeedDeckOwned;
import com.jaldevex.wiseapp.cache.FeedDeckSearch;
import com.jaldevex.wiseapp.cache.NotifState;
import com.jaldevex.wiseapp.cache.NotifStateDao;
import com.jaldevex.wiseapp.cache.User;

import java.util.Map;

// Util is not a repository! It contains shared methods to go between:
// data API objects <--> persistence layer / Room cache
public class Util {

    // START Convert proto to cache (persistence) objects

    public static Card fromProto(Wise.Card fromCard) {
        // A null input gives a null result instead of an empty Card.
        if (fromCard == null) {
            return null;
        }
        Card c = new Card();
        c.cardId = fromCard.getCardId();
        c.deckId = fromCard.getDeckId();
        c.deckName = fromCard.getDeckName();
        c.title = fromCard.getTitle();
        c.content = fromCard.getContent();
        c.numLikes = fromCard.getNumLikes();
        c.likeTimestampSec = fromCard.getLikeTimestampSec();
        c.ownedByMe = fromCard.getOwnedByMe();
        c.position = fromCard.getPosition();
        c.userId = fromCard.getUserId();
        c.notifTimestampSec = fromCard.getNotifTimestampSec();
        return c;
    }

    public static Deck fromProto(Wise.Deck fromDeck) {
        if (fromDeck == null) {
            return null;
        }
        Deck d = new Deck();
        d.deckId = fromDeck.getDeckId();
        d.name = fromDeck.getName();
        d.desc = fromDeck.getDesc();
        d.numCards = fromDeck.getNumCards();
        d.notifId = fromDeck.getNotifId();
        d.ownedByMe = fromDeck.getOwnedByMe();
        d.userId = fromDeck.getUserId();
        d.secret = fromDeck.getSecret();
        d.userScreenName = fromDeck.getUserScreenName();
        d.userPhotoUrl = fromDeck.getUserPhotoUrl();
        d.bookmarkCardId = fromDeck.getBookmarkCardId();
        d.bookmarkTsSec = fromDeck.getBookmarkTsSec();
        d.manualBookmark = fromDeck.getManualBookmark();
        return d;
    }

    public static User fromProto(Wise.User fromUser) {
        if (fromUser == null) {
            return null;
        }
        User u = new User();
        u.userId = fromUser.getUserId();
        u.email = fromUser.getEmail();
        u.screenName = fromUser.getScreenName();
        u.photoUrl = fromUser.getPhotoUrl();
        u.socialNetwork = fromUser.getSn();
        u.isMe = fromUser.getIsMe();
        return u;
    }

    public static NotifState fromProto(Wise.NotifState fromNS) {
        NotifState ns = new NotifState();
        ns.notifId = fromNS.getNotifId();
        ns.deckId = fromNS.getDeckId();
        ns.cardId = fromNS.getCardId();
        ns.timestampSec = fromNS.getTimestampSec();
        ns.status = fromNS.getStatus();
        return ns;
    }
    // END convert proto to cache (persistence) objects

    // START Database update logic. Combining multiple updates to be atomic, using transactions.

    public static void deleteCardTrans(CacheDatabase cache, final Card card) {
        // Deletes the card and decrements position of all cards after this one, keeps ascending sequence invariant
        cache.beginTransaction();
        try {
            deleteCard(cache, card);
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Takes no transaction of its own; use deleteCardTrans unless a transaction is already open.
     */
    public static void deleteCard(CacheDatabase cache, final Card card) {
        CardDao dao = cache.cardDao();
        dao.delete(card.cardId);
        // Shifts every card after the deleted one back by one. For example, deleting position 3
        // from positions 1 to 5 moves 4 and 5 to 3 and 4, leaving no gap.
        dao.incrPos(card.deckId, card.position + 1, -1);
        DeckDao ddao = cache.deckDao();
        // The deck's stored card count drops by one to match the removed row.
        ddao.incrNumCards(card.deckId, -1);
    }

    /**
     * Runs undeleteCard in one transaction, committed only if it completes without throwing.
     */
    public static void undeleteCardTrans(CacheDatabase cache, final Card card) {
        // Re-adds a deleted card and restores proper position of all cards after it
        cache.beginTransaction();
        try {
            undeleteCard(cache, card);
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    public static void undeleteCard(CacheDatabase cache, final Card card) {
        CardDao dao = cache.cardDao();
        // This undoes deleteCard in the reverse order: it opens the slot first and writes the card
        // second. For example, with positions 1 to 4, restoring a card at 3 moves 3 and 4 to 4 and
        // 5, and then the card takes position 3.
        dao.incrPos(card.deckId, card.position, 1);
        dao.upsert(card);
        DeckDao ddao = cache.deckDao();
        ddao.incrNumCards(card.deckId, 1);
    }

    public static void addCardTrans(CacheDatabase cache, final Card card) {
        cache.beginTransaction();
        try {
            // Runs addCard in one transaction, so the card row and the deck's count change
            // together.
            addCard(cache, card);
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    public static void addCard(CacheDatabase cache, final Card card) {
        CardDao dao = cache.cardDao();
        // The card is written with the position it already carries, and no other card is shifted.
        // The caller must pick a free position, such as the end of the deck.
        dao.upsert(card);
        DeckDao ddao = cache.deckDao();
        ddao.incrNumCards(card.deckId, 1);

    }

    public static void deleteDeckCascadingTrans(CacheDatabase cache, long deckId) {
        // Delete a deck, cascading to cards and notifications
        cache.beginTransaction();
        try {
            DeckDao deckDao = cache.deckDao();
            CardDao cardDao = cache.cardDao();
            NotifStateDao notifDao = cache.notifStateDao();
            // Notification states and cards that carry this deckId are removed before the deck
            // itself. If any step throws, all three deletions roll back together.
            notifDao.deleteByDeck(deckId);
            cardDao.deleteCardByDeck(deckId);
            deckDao.delete(deckId);
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    public static void setNotificationActiveTrans(CacheDatabase cache, NotifState ns) {
        // Stores the state, then marks the notification inactive for every other deck
        cache.beginTransaction();
        try {
            NotifStateDao dao = cache.notifStateDao();
            // The incoming state is stored first, so the next call can exclude its own deck and
            // leave it as set.
            dao.upsert(ns);
            // Other decks sharing this notifId are marked inactive, so at most one deck per
            // notifId stays active after each call.
            dao.setStatusInactiveExceptDeck(ns.notifId, ns.deckId);
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }
    // END database update logic

    // START FeedXxx DB updates
    public static void saveFeedDeckNotif(CacheDatabase cache, final Wise.DeckPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                // When clearsOlder is true, the page replaces the whole feed, as on a refresh.
                // When it is false, the page is appended.
                cache.feedDeckNotifDao().deleteAll();
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckNotif feedDeckNotif = deck.toFeedDeckNotif();
                // Every row from one response carries that response's continuation token.
                feedDeckNotif.sourceCont = res.getContinuation();
                // The deck is upserted before its feed row is inserted, so the feed row always has
                // a matching cached deck.
                cache.deckDao().upsert(deck);
                cache.feedDeckNotifDao().insert(feedDeckNotif);

            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern as saveFeedDeckNotif, for search results. It uses Wise.SearchDeckRes as its
     * response type.
     */
    public static void saveFeedDeckSearch(CacheDatabase cache, final Wise.SearchDeckRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedDeckSearchDao().deleteAll();
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckSearch feedDeckSearch = deck.toFeedDeckSearch();
                feedDeckSearch.sourceCont = res.getContinuation();
                cache.deckDao().upsert(deck);
                cache.feedDeckSearchDao().insert(feedDeckSearch);
            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern for the explore feed. Decks already cached are overwritten with the newer
     * fields.
     */
    public static void saveFeedDeckExplore(CacheDatabase cache, final Wise.DeckPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedDeckExploreDao().deleteAll();
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckExplore feedDeckExplore = deck.toFeedDeckExplore();
                feedDeckExplore.sourceCont = res.getContinuation();
                cache.deckDao().upsert(deck);
                cache.feedDeckExploreDao().insert(feedDeckExplore);
            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern for the user's own decks. A page with no decks still clears the feed when
     * clearsOlder is true.
     */
    public static void saveFeedDeckOwned(CacheDatabase cache, final Wise.DeckPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedDeckOwnedDao().deleteAll();
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckOwned feedDeckOwned = deck.toFeedDeckOwned();
                feedDeckOwned.sourceCont = res.getContinuation();
                cache.deckDao().upsert(deck);
                cache.feedDeckOwnedDao().insert(feedDeckOwned);
            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern for the interactive deck feed.
     */
    public static void saveFeedDeckInteractive(CacheDatabase cache, final Wise.DeckPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedDeckInteractiveDao().deleteAll();
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckInteractive feedDeckInteractive = deck.toFeedDeckInteractive();
                feedDeckInteractive.sourceCont = res.getContinuation();
                cache.deckDao().upsert(deck);
                cache.feedDeckInteractiveDao().insert(feedDeckInteractive);
            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    public static void saveFeedDeckByUser(CacheDatabase cache, long wantedUserId, final Wise.UserDeckPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                // Only the feed rows for wantedUserId are cleared, so feeds cached for other users
                // stay as they are.
                cache.feedDeckByUserDao().deleteFeed(wantedUserId);
            }
            for (int i = 0; i < res.getDecksCount(); ++i) {
                final Deck deck = fromProto(res.getDecks(i));
                final FeedDeckByUser feedDeckByUser = deck.toFeedDeckByUser();
                feedDeckByUser.sourceCont = res.getContinuation();
                cache.deckDao().upsert(deck);
                cache.feedDeckByUserDao().insert(feedDeckByUser);
            }
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Takes no transaction of its own and relies on the caller's open one. A null map writes
     * nothing.
     */
    private static void saveDeckMap(CacheDatabase cache, final Map<Long, Wise.Deck> decksMap) {
        if (decksMap != null) {
            // make all decks in the map available to joins
            for (Wise.Deck deck : decksMap.values()) {
                // Decks referenced by the page's cards are cached here, so card feeds that join to
                // decks find their rows.
                cache.deckDao().upsert(fromProto(deck));
            }
        }
    }

    public static void saveFeedCardLiked(CacheDatabase cache, final Wise.CardPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedCardLikedDao().deleteAll();
            }
            // Same pattern as the deck feeds, but for cards. The feed row is upserted, so a card
            // that shows up again overwrites its earlier row instead of adding a second one.
            for (int i = 0; i < res.getCardsCount(); ++i) {
                final Card card = fromProto(res.getCards(i));
                final FeedCardLiked feedCardLiked = card.toFeedCardLiked();
                feedCardLiked.sourceCont = res.getContinuation();
                cache.cardDao().upsert(card);
                cache.feedCardLikedDao().upsert(feedCardLiked);
            }
            // The page's deck map is saved inside the same transaction, so the cards and their
            // decks commit together.
            saveDeckMap(cache, res.getDecksMap());
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern for cards the user owns. Here the feed row is inserted rather than upserted.
     */
    public static void saveFeedCardOwned(CacheDatabase cache, final Wise.CardPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedCardOwnedDao().deleteAll();
            }
            for (int i = 0; i < res.getCardsCount(); ++i) {
                final Card card = fromProto(res.getCards(i));
                final FeedCardOwned feedCardOwned = card.toFeedCardOwned();
                feedCardOwned.sourceCont = res.getContinuation();
                cache.cardDao().upsert(card);
                cache.feedCardOwnedDao().insert(feedCardOwned);
            }
            saveDeckMap(cache, res.getDecksMap());
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }

    /**
     * Same pattern for cards from notifications. The feed row is upserted, as in the liked feed.
     */
    public static void saveFeedCardNotified(CacheDatabase cache, final Wise.CardPagingRes res, boolean clearsOlder) {
        cache.beginTransaction();
        try {
            if (clearsOlder) {
                cache.feedCardNotifiedDao().deleteAll();
            }
            for (int i = 0; i < res.getCardsCount(); ++i) {
                final Card card = fromProto(res.getCards(i));
                final FeedCardNotified feedCardNotified = card.toFeedCardNotified();
                feedCardNotified.sourceCont = res.getContinuation();
                cache.cardDao().upsert(card);
                cache.feedCardNotifiedDao().upsert(feedCardNotified);
            }
            // Saves the decks behind the notified cards in the same transaction as the cards
            // themselves.
            saveDeckMap(cache, res.getDecksMap());
            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
    }
    // END FeedXxx DB updates

    public static void upsertDeck(CacheDatabase cache, final Deck deck) {
    }
}
