/*
 * Checks the Saved screen's tabs and the notification feed screen against back-end data seeded for
 * two users. assertShows polls a fragment's list until the texts in its rows equal the expected
 * ones, and reports the real list if they never do. One test fills each of the four tabs from
 * decks, notifications, own cards and likes, and checks that the card tabs let go of the font-size
 * LiveData. The other seeds one feed entry, runs the toolbar's notify action, and checks both the
 * feed and the posted notification.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaldevex.proto.Wise;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Saved screen's four tabs; the notifications feed and its deal-now action.
 */
public class SavedTest extends AppTest {

    /** The texts of view textId in the list's rows, once laid out. */
    static List<String> shown(Fragment fragment, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) fragment.getView();
        // A fragment with no view yet gives an empty list rather than failing, so polling can
        // begin before the tab's view is made.
        if (list != null) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
            }
        }
        return texts;
    }

    static void assertShows(Fragment fragment, int textId, String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            // If waitFor gives up by throwing AssertionError, assertEquals compares once more so
            // the failure shows both lists.
            waitFor(() -> want.equals(shown(fragment, textId)));
        } catch (AssertionError e) {
            assertEquals(want, shown(fragment, textId));
        }
    }

    @Test
    public void savedScreenShowsFourTabs() {
        String me = signIn("saver@example.com");
        // A second user owns the deck and card that the signed-in user follows and likes.
        String other = backend.addUser("author@example.com", "secret", "author");
        long myDeck = backend.addDeck(me, "My deck", "", false);
        backend.addCard(me, myDeck, "Own card", "mine");
        long theirDeck = backend.addDeck(other, "Their deck", "", false);
        long theirCard = backend.addCard(other, theirDeck, "Their card", "theirs");
        // Notification id 3 on their deck, set for me, puts it in tab 1; liking their card puts it
        // in Likes.
        call(backend::setDeckNotifId, Wise.NotifDeckReq.newBuilder().setContext(ctx(me)).setDeckId(theirDeck).setNotifId(3).build());
        call(backend::likeCard, Wise.LikeCardReq.newBuilder().setContext(ctx(me)).setCardId(theirCard).setLike(true).build());

        SavedActivity<?> activity = Robolectric.buildActivity(SavedActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Decks", tabs.getTabAt(0).getText().toString());
        // Tab 1 shows a custom view holding tab_tile instead of plain text.
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tile) != null);
        assertEquals("Cards", tabs.getTabAt(2).getText().toString());
        assertEquals("Likes", tabs.getTabAt(3).getText().toString());

        assertShows(activity.deckListFragment, R.id.deck_name, "My deck");
        tabs.getTabAt(1).select();
        assertShows(activity.notifDeckFragment, R.id.deck_name, "Their deck");
        tabs.getTabAt(2).select();
        // Card rows read deck name, a dash, then card title.
        assertShows(activity.cardListFragment, R.id.title, "My deck - Own card");
        tabs.getTabAt(3).select();
        assertShows(activity.likesFeedFragment, R.id.title, "Their deck - Their card");

        // the card tabs' views go when the first tab shows, and leave nothing watching the font size;
        // shown again, a tab fills its new view
        tabs.getTabAt(0).select();
        // Idling runs the fragment transactions, so the card tabs' views are destroyed before the
        // font-size LiveData is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(repo.readUIPrefCardFontSize().hasObservers());
        tabs.getTabAt(3).select();
        assertShows(activity.likesFeedFragment, R.id.title, "Their deck - Their card");
    }

    @Test
    public void notifFeedDealsCardNow() {
        String me = signIn("dealt@example.com");
        long deck = backend.addDeck(me, "Words", "", false);
        backend.addCard(me, deck, "Hello", "Bonjour");
        long earlier = backend.addCard(me, deck, "Bye", "Au revoir");
        // The feed starts with only the earlier card, at timestamp 1000 seconds.
        call(backend::addNotifFeed, Wise.AddNotifFeedReq.newBuilder().setContext(ctx(me)).setCardId(earlier).setTimestampSec(1000).build());

        NotifFeedActivity activity = Robolectric.buildActivity(NotifFeedActivity.class).setup().get();
        Fragment feed = activity.getSupportFragmentManager().findFragmentById(R.id.notiffeed_fragment);
        assertShows(feed, R.id.title, "Words - Bye");

        Toolbar toolbar = activity.findViewById(R.id.app_bar);
        // The notify item must be visible before it is run by its id.
        assertTrue(toolbar.getMenu().findItem(R.id.action_notif).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_notif, 0);

        // no bookmark yet: delivery starts at the deck's first card, newest in the feed first
        assertShows(feed, R.id.title, "Words - Hello", "Words - Bye");
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The notification is looked up by the deck id cast to int, and its title has the same
        // "deck - card" form as the feed rows.
        assertEquals("Words - Hello", shadowOf(notifications).getNotification((int) deck).extras.getString(Notification.EXTRA_TITLE));
    }
}
