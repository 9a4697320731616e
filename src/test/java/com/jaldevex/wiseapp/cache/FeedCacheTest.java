/*
 * Fills each feed table of the app's Room cache with two pages through Util's saveFeed methods and
 * reads it back through the matching DAO. It checks that rows keep page order and remember the
 * continuation of the page they came from. All database work runs inside onWorker, because Room
 * refuses main-thread queries by default. The last test checks that making one deck's notification
 * active resets every other deck with the same notification id.
 */
package com.jaldevex.wiseapp.cache;

import static com.jaldevex.wiseapp.AppTest.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.repository.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Fills each feed through Util.saveFeed*() in two pages (the second one ending with END) and reads
 * it back through its DAO on the app's Room database; and keeps one deck's notification active.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCacheTest {

    private static CacheDatabase cache() {
        return CacheDatabase.getCacheDB(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> read(DataSource.Factory<Integer, T> factory) {
        // Room's paging factories create a LimitOffsetDataSource, whose loadRange reads rows
        // synchronously. Ten is more than any feed here holds, so the whole feed comes back. The
        // cast only holds for Room-generated factories.
        return ((LimitOffsetDataSource<T>) factory.create()).loadRange(0, 10);
    }

    // notifId 1 lets the decks into the interactive feed too.
    private static Wise.Deck deck(long deckId, long userId) {
        return Wise.Deck.newBuilder().setDeckId(deckId).setName("deck " + deckId).setUserId(userId).setNotifId(1).build();
    }

    /**
     * Every deck is owned by user 7, which byUserFeed reads back.
     */
    private static Wise.DeckPagingRes decks(String cont, long... deckIds) {
        final Wise.DeckPagingRes.Builder res = Wise.DeckPagingRes.newBuilder().setContinuation(cont);
        for (long deckId : deckIds) {
            res.addDecks(deck(deckId, 7));
        }
        return res.build();
    }

    private static Wise.UserDeckPagingRes byUser(Wise.DeckPagingRes res) {
        // Copies a deck page into a by-user page, keeping its decks and its continuation.
        return Wise.UserDeckPagingRes.newBuilder().addAllDecks(res.getDecksList()).setContinuation(res.getContinuation()).build();
    }

    private static Wise.CardPagingRes cards(String cont, long... cardIds) {
        // Every card is in deck 5, and the page's decks map carries that deck as well.
        final Wise.CardPagingRes.Builder res = Wise.CardPagingRes.newBuilder().setContinuation(cont).putDecks(5L, deck(5, 7));
        for (long cardId : cardIds) {
            res.addCards(Wise.Card.newBuilder().setCardId(cardId).setDeckId(5).setDeckName("deck 5").setTitle("card " + cardId));
        }
        return res.build();
    }

    private static void assertDeckFeed(List<Deck> feed, long... deckIds) {
        // Needs at least one id, because the first and last rows are read below.
        assertEquals(deckIds.length, feed.size());
        for (int i = 0; i < deckIds.length; ++i) {
            assertEquals(deckIds[i], feed.get(i).deckId);
        }
        // Each row stores the continuation of the page that brought it: the first page's c1 at the
        // front and END at the back.
        assertEquals("c1", feed.get(0).sourceCont);
        assertEquals("END", feed.get(feed.size() - 1).sourceCont);
    }

    @Test
    public void exploreFeed() throws Exception {
        final FeedDeckExploreDao dao = cache().feedDeckExploreDao();
        final List<Deck> feed = onWorker(() -> {
            // The first page is saved with true and the second with false. The second page lands
            // after the first, so the feed reads 3, 1, 2 in page order, not in id order.
            Util.saveFeedDeckExplore(cache(), decks("c1", 3, 1), true);
            Util.saveFeedDeckExplore(cache(), decks("END", 2), false);
            return read(dao.getFeed());
        });
        assertDeckFeed(feed, 3, 1, 2);
        // The row for deck 1 is followed by deck 2, so existAfter is true; the last row has
        // nothing after it.
        assertTrue(onWorker(() -> dao.existAfter(feed.get(1).feedId)));
        assertFalse(onWorker(() -> dao.existAfter(feed.get(2).feedId)));
    }

    @Test
    public void interactiveFeed() throws Exception {
        final List<Deck> feed = onWorker(() -> {
            Util.saveFeedDeckInteractive(cache(), decks("c1", 3, 1), true);
            Util.saveFeedDeckInteractive(cache(), decks("END", 2), false);
            return read(cache().feedDeckInteractiveDao().getFeed());
        });
        assertDeckFeed(feed, 3, 1, 2);
    }

    @Test
    public void byUserFeed() throws Exception {
        final List<Deck> feed = onWorker(() -> {
            // User 8's one-deck feed is saved first, so reading user 7 must leave deck 9 out to
            // match 3, 1, 2.
            Util.saveFeedDeckByUser(cache(), 8, Wise.UserDeckPagingRes.newBuilder().addDecks(deck(9, 8)).setContinuation("END").build(), true);
            Util.saveFeedDeckByUser(cache(), 7, byUser(decks("c1", 3, 1)), true);
            Util.saveFeedDeckByUser(cache(), 7, byUser(decks("END", 2)), false);
            return read(cache().feedDeckByUserDao().getFeed(7));
        });
        assertDeckFeed(feed, 3, 1, 2);
    }

    @Test
    public void ownedCardFeed() throws Exception {
        final List<Card> feed = onWorker(() -> {
            Util.saveFeedCardOwned(cache(), cards("c1", 30, 10), true);
            Util.saveFeedCardOwned(cache(), cards("END", 20), false);
            return read(cache().feedCardOwnedDao().getFeed());
        });
        assertEquals(3, feed.size());
        assertEquals(30, feed.get(0).cardId);
        assertEquals(10, feed.get(1).cardId);
        assertEquals(20, feed.get(2).cardId);
        // The cast unboxes feedType; the first row of this feed carries type 1.
        assertEquals(1, (int) feed.get(0).feedType);
        assertEquals("END", feed.get(2).sourceCont);
    }

    private static NotifState state(long deckId, int status) {
        NotifState ns = new NotifState();
        // All states share notification 1, so they compete for the same notification.
        ns.notifId = 1;
        ns.deckId = deckId;
        ns.status = status;
        return ns;
    }

    @Test
    public void activeNotificationMakesOtherDecksInactive() throws Exception {
        final NotifStateDao dao = cache().notifStateDao();
        onWorker(() -> {
            dao.upsert(state(2, 2));
            dao.upsert(state(3, 1));
            // Deck 4 is made active through the transaction, not through a plain upsert.
            Util.setNotificationActiveTrans(cache(), state(4, 1));
            return null;
        });
        // Decks 2 and 3 both end at status 0 although they started at 2 and 1. So every other deck
        // of notification 1 is reset whatever its status was, while deck 4 keeps the status it was
        // given.
        assertEquals(0, onWorker(() -> dao.getNotifState(1, 2)).status);
        assertEquals(0, onWorker(() -> dao.getNotifState(1, 3)).status);
        assertEquals(1, onWorker(() -> dao.getNotifState(1, 4)).status);
    }
}
