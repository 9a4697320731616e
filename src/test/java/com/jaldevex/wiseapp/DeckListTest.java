/*
 * Exercises the deck screens against a seeded back end and WiseStubService's mail outbox. It
 * covers the explore feed with pull-to-refresh and paging, creating and editing through
 * NewDeckActivity, rejecting a blank name, export, import link and delete, and switching a deck's
 * notifications. The static helpers find the deck_list fragment's RecyclerView, lay it out, look
 * up rows by deck name and drive the deck_actions sheet; SearchTest reuses row and list. Checks of
 * back-end state go through backendDeck, which reads the deck with the signed-in key.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldevex.proto.Wise;
import com.jaldevex.stub.WiseStubService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The explore feed, creating and editing a deck, a deck's actions and its notifications (search
 * is in SearchTest).
 */
public class DeckListTest extends AppTest {

    static ExploreActivity explore() {
        return Robolectric.buildActivity(ExploreActivity.class).setup().get();
    }

    /** The screen's deck list, laid out on a tall screen. */
    static RecyclerView list(FragmentActivity activity) {
        // The fragment's root view is cast to the RecyclerView, and layout runs so that getChildAt
        // sees the current rows.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("deck_list").getView();
        layout(list);
        return list;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.deck_name)).getText().toString();
    }

    /** The shown row of the deck of that name, or null. */
    static View shown(FragmentActivity activity, String name) {
        RecyclerView list = list(activity);
        // Only rows attached as children are searched, so a deck scrolled out of view gives null
        // just like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View row(FragmentActivity activity, String name) {
        // Waits until the row shows, then looks it up again, since each list call lays the list
        // out afresh.
        waitFor(() -> shown(activity, name) != null);
        return shown(activity, name);
    }

    /** The deck as the back end holds it for that user; an empty deck once it is gone. */
    Wise.Deck backendDeck(String key, long deckId) {
        // The context built from the key decides whose view of the deck the back end returns.
        return call(backend::getDeck, Wise.GetDeckReq.newBuilder().setContext(ctx(key)).setDeckId(deckId).build()).getDeck();
    }

    /** Opens the deck's more-actions sheet and picks an action. */
    static void deckAction(FragmentActivity activity, String deck, int action) {
        row(activity, deck).findViewById(R.id.moreActionsImg).performClick();
        // The click posts the sheet's fragment transaction; idling the main looper commits it, so
        // findFragmentByTag can find deck_actions.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("deck_actions");
        sheet.getView().findViewById(action).performClick();
        // The second idle runs the work that the chosen action posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NewDeckActivity fillDeck(Intent intent, String name, String desc) {
        NewDeckActivity activity = Robolectric.buildActivity(NewDeckActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.new_deck_name_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.new_deck_desc_edit)).setText(desc);
        // Pressing add submits the entered name and description; callers then wait or check the
        // outcome themselves.
        activity.findViewById(R.id.new_deck_add_button).performClick();
        return activity;
    }

    /**
     * A finger drags the list down and lets go. Robolectric draws no frames, so the spinner's animation is played to
     * its end, which is where SwipeRefreshLayout tells its listener.
     */
    static void pullDown(Activity activity) throws Exception {
        View swipe = activity.findViewById(R.id.home_swiperefresh);
        long t = SystemClock.uptimeMillis();
        // Down at y=50, then 11 moves from y=100 to 600 in 50 px steps timed t+y, then up at 600:
        // a 550 px drag, which is long enough for the layout to start refreshing on release.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 600; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // mRefreshListener is the layout's private animation listener. Calling its onAnimationEnd
        // directly finishes what the never-drawn animation would have finished, which reaches the
        // refresh listener.
        Field animationEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        animationEnd.setAccessible(true);
        ((Animation.AnimationListener) animationEnd.get(swipe)).onAnimationEnd(null);
    }

    @Test
    public void exploreFeed() throws Exception {
        String key = signIn("explorer@example.com");
        // 65 decks fill more than one page, and Topic 65, added last, is the one the test waits
        // for first.
        for (int i = 1; i <= 65; i++) {
            backend.addDeck(key, "Topic " + i, "", false);
        }
        ExploreActivity activity = explore();
        row(activity, "Topic 65");

        // Added after the first load, so it appears only if the pull-down refetches the feed.
        backend.addDeck(key, "Fresh", "", false);
        pullDown(activity);
        waitFor(() -> {
            RecyclerView list = list(activity);
            return list.getChildCount() > 0 && "Fresh".equals(name(list.getChildAt(0)));
        });

        // each next page follows once the list reaches its end
        waitFor(() -> {
            RecyclerView list = list(activity);
            // Each pass scrolls to the current last item to pull in the next page. Position 65 is
            // the 66th row: with Fresh at 0 and Topic 65 down to Topic 1 after it, Topic 1 lands
            // there only once every page is in.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            RecyclerView.ViewHolder last = list(activity).findViewHolderForAdapterPosition(65);
            return last != null && "Topic 1".equals(name(last.itemView));
        });
        // back at the top, the rows that the newest page list holds as placeholders fill in
        waitFor(() -> {
            RecyclerView list = list(activity);
            list.scrollToPosition(0);
            RecyclerView.ViewHolder first = list(activity).findViewHolderForAdapterPosition(0);
            return first != null && "Fresh".equals(name(first.itemView));
        });
    }

    @Test
    public void createDeck() {
        String key = signIn("creator@example.com");
        ExploreActivity explore = explore();
        // The add menu opens the select_deck_or_card sheet. Choosing its deck entry starts
        // NewDeckActivity for a result, which is read from the shadow and not run.
        shadowOf(explore).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) explore.getSupportFragmentManager().findFragmentByTag("select_deck_or_card"))
                .getView().findViewById(R.id.doc_deck_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(explore).getNextStartedActivityForResult();

        // The name has spaces around it; the back end should then hold the trimmed "Herons".
        NewDeckActivity newDeck = fillDeck(started.intent, " Herons ", "Of the north");
        waitFor(newDeck::isFinishing);
        Intent result = shadowOf(newDeck).getResultIntent();
        // deck_id in the result intent carries the new deck's id; 0 is only the default when the
        // extra is absent.
        Wise.Deck deck = backendDeck(key, result.getLongExtra("deck_id", 0));
        assertEquals("Herons", deck.getName());
        assertEquals("Of the north", deck.getDesc());
        assertTrue(deck.getOwnedByMe());

        // Robolectric does not carry the result back between these activities, so the test hands
        // it to explore before checking the toast.
        shadowOf(explore).receiveResult(started.intent, shadowOf(newDeck).getResultCode(), result);
        assertEquals("Deck Created.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editDeck() {
        String key = signIn("editor@example.com");
        long deckId = backend.addDeck(key, "Maples", "Leaves", false);
        ExploreActivity explore = explore();
        deckAction(explore, "Maples", R.id.deck_actions_edit);
        ShadowActivity.IntentForResult started = shadowOf(explore).getNextStartedActivityForResult();

        NewDeckActivity edit = fillDeck(started.intent, "Sugar maples", "Leaves");
        // The header reads Edit Deck because the intent came from the edit action on an existing
        // deck.
        assertEquals("Edit Deck", ((TextView) edit.findViewById(R.id.new_deck_header)).getText().toString());
        waitFor(edit::isFinishing);
        assertEquals("Sugar maples", backendDeck(key, deckId).getName());
        assertEquals("Leaves", backendDeck(key, deckId).getDesc());

        shadowOf(explore).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast());
        // The explore list must refresh to show the new name.
        row(explore, "Sugar maples");
    }

    @Test
    public void emptyDeckNameIsRejected() {
        signIn("blank@example.com");
        // A bare intent with no deck, and a name of only spaces, which counts as empty.
        NewDeckActivity newDeck = fillDeck(new Intent(RuntimeEnvironment.getApplication(), NewDeckActivity.class), "   ", "x");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // The rejection leaves the progress bar hidden.
        assertEquals(View.GONE, newDeck.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void deleteExportAndImportLink() {
        String key = signIn("owner@example.com");
        long deckId = backend.addDeck(key, "Minerals", "", false);
        backend.addCard(key, deckId, "Quartz", "SiO2");
        ExploreActivity explore = explore();

        // Export and import ask for confirmation. After each success toast, the newest outbox mail
        // is checked against the owner's address.
        deckAction(explore, "Minerals", R.id.deck_actions_export);
        confirm();
        waitForToast("Email Sent");
        WiseStubService.Mail mail = server.outbox().get(server.outbox().size() - 1);
        assertEquals("owner@example.com", mail.to);
        assertEquals("Deck export: Minerals", mail.subject);
        assertTrue(mail.body.contains("Quartz"));

        // Resetting keeps the next waitForToast from matching the export's toast, which has the
        // same text.
        ShadowToast.reset();
        deckAction(explore, "Minerals", R.id.deck_actions_import);
        confirm();
        waitForToast("Email Sent");
        mail = server.outbox().get(server.outbox().size() - 1);
        assertEquals("owner@example.com", mail.to);
        assertEquals("Import link: Minerals", mail.subject);

        deckAction(explore, "Minerals", R.id.deck_actions_delete);
        confirm();
        waitForToast("Deck deleted");
        // Once the deck is gone, the back end returns an empty Deck, whose id is 0.
        assertEquals(0, backendDeck(key, deckId).getDeckId());
        waitFor(() -> shown(explore, "Minerals") == null);
    }

    @Test
    public void deckNotificationsOnOff() {
        String key = signIn("notifier@example.com");
        long deckId = backend.addDeck(key, "Stars", "", false);
        ExploreActivity explore = explore();

        // Each click on actImg flips the deck's notifications: its notification id goes to 1, then
        // back to 0.
        row(explore, "Stars").findViewById(R.id.actImg).performClick();
        waitForToast(explore.getString(R.string.msg_notif_on));
        assertEquals(1, backendDeck(key, deckId).getNotifId());
        // The row is looked up again on each poll, because the icon's tag follows the new state
        // only after the row is rebound.
        waitFor(() -> Integer.valueOf(1).equals(row(explore, "Stars").findViewById(R.id.actImg).getTag()));

        row(explore, "Stars").findViewById(R.id.actImg).performClick();
        waitForToast(explore.getString(R.string.msg_notif_off));
        assertEquals(0, backendDeck(key, deckId).getNotifId());
    }
}
