/*
 * Drives DeckActivity under Robolectric against a back end seeded for each test. Each test signs
 * in, adds decks and cards through backend, then starts the screen with an intent that carries the
 * deck id. It reads the laid-out card list through cards and text. The tests check the deck title
 * and the numbered card titles, that the view model's cached deck LiveData has no observers once
 * the screen is destroyed, that opening from a notification changes that notification's state on
 * the back end, and that tapping a long card hides and then shows its content.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.service.CardDeliveryService;
import com.jaldevex.wiseapp.viewmodel.DeckViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * A deck's screen against the back-end stand-in.
 */
public class DeckActivityTest extends AppTest {

    private DeckActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // returned activity already has its fragments and views.
        return Robolectric.buildActivity(DeckActivity.class, intent).setup().get();
    }

    private static Intent deckIntent(long deckId) {
        // putExtra returns this same Intent, so callers chain their own extras onto the deck id.
        return new Intent(RuntimeEnvironment.getApplication(), DeckActivity.class)
                .putExtra(CardDeliveryService.EXTRA_DECK_ID, deckId);
    }

    /** The card list once its first count rows are laid out. */
    private static RecyclerView cards(final DeckActivity activity, final int count) {
        // The supplier yields null until the fragment exists, which lets shown keep retrying
        // instead of failing on a missing fragment. The fragment's root view is cast straight to
        // the RecyclerView.
        return shown(() -> activity.cardListFragment == null ? null : (RecyclerView) activity.cardListFragment.getView(), count);
    }

    private static TextView text(RecyclerView list, int pos, int id) {
        // Assumes position pos already has a view holder, which is why callers run cards(activity,
        // count) first.
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    @Test
    public void deckClickShowsCardsInOrder() throws Exception {
        String key = signIn("reader@example.com");
        long deckId = backend.addDeck(key, "Capitals", "", false);
        backend.addCard(key, deckId, "France", "Paris");
        backend.addCard(key, deckId, "Italy", "Rome");
        backend.addCard(key, deckId, "Spain", "Madrid");

        // The controller is kept, not only the activity, so the test can later take the screen
        // through pause, stop and destroy.
        ActivityController<DeckActivity> screen = Robolectric.buildActivity(DeckActivity.class,
                deckIntent(deckId).putExtra("bottomAction", "HOME")).setup();
        DeckActivity activity = screen.get();
        RecyclerView list = cards(activity, 3);

        assertEquals("Capitals", activity.getTitle().toString());
        // Titles carry a 1-based position in the order the cards were added, so the third card,
        // Spain, shows as "3. Spain".
        assertEquals("1. France", text(list, 0, R.id.title).getText().toString());
        assertEquals("2. Italy", text(list, 1, R.id.title).getText().toString());
        assertEquals("3. Spain", text(list, 2, R.id.title).getText().toString());
        assertEquals("Madrid", text(list, 2, R.id.card_content).getText().toString());

        // once the screen is gone, nothing watches its deck in the cache
        Field cached = DeckViewModel.class.getDeclaredField("cacheDeckLive");
        // cacheDeckLive is private, so reflection reads it. The reference is taken before destroy
        // so the check can run afterwards.
        cached.setAccessible(true);
        LiveData<?> deckLive = (LiveData<?>) cached.get(activity.deckViewModel);
        screen.pause().stop().destroy();
        assertFalse(deckLive.hasObservers());
    }

    @Test
    public void notificationTapIsReported() {
        final String key = signIn("notified@example.com");
        final long deckId = backend.addDeck(key, "Words", "", false);
        long cardId = backend.addCard(key, deckId, "Hello", "Bonjour");

        // The card id, notification id 7 and the from-notification flag make this launch look like
        // a tap on a delivered notification.
        open(deckIntent(deckId).putExtra(CardDeliveryService.EXTRA_CARD_ID, cardId)
                .putExtra(CardDeliveryService.EXTRA_NOTIF_ID, 7)
                .putExtra(CardDeliveryService.EXTRA_FROM_NOTIFICATION, true));

        final Wise.GetNotifStateReq req = Wise.GetNotifStateReq.newBuilder()
                .setContext(ctx(key)).setNotifId(7).setDeckId(deckId).build();
        // Polls the back end until notification 7 of this deck reports status 2. The id in the
        // request must match the one in the intent.
        waitFor(() -> call(backend::getNotifState, req).getNotifState().getStatus() == 2);
    }

    @Test
    public void longCardCollapsesAndExpands() {
        String key = signIn("long@example.com");
        long deckId = backend.addDeck(key, "Essays", "", false);
        StringBuilder essay = new StringBuilder();
        // The sentence is 24 characters long: 41 repeats give 984, so the loop stops at 42 repeats
        // and 1008 characters.
        while (essay.length() < 1000) {
            essay.append("A rather long sentence. ");
        }
        backend.addCard(key, deckId, "Essay", essay.toString());

        DeckActivity activity = open(deckIntent(deckId).putExtra("bottomAction", "SAVED"));
        RecyclerView list = cards(activity, 1);
        // Content starts visible, and each tap on the row toggles it.
        assertEquals(View.VISIBLE, text(list, 0, R.id.card_content).getVisibility());

        tap(list);
        // The list is fetched again after each tap, so the check reads the row as laid out after
        // the change.
        list = cards(activity, 1);
        assertEquals(View.GONE, text(list, 0, R.id.card_content).getVisibility());

        tap(list);
        list = cards(activity, 1);
        assertEquals(View.VISIBLE, text(list, 0, R.id.card_content).getVisibility());
    }

    /** A short press on the first card. */
    private static void tap(RecyclerView list) {
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        long down = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 100 ms apart and sharing one down time, form a single
        // short press rather than a long press.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
