/*
 * Robolectric tests of writing and editing cards in NewCardActivity and of the like, save, delete,
 * bookmark and pinch actions in DeckActivity and SavedActivity lists. Robolectric does not launch
 * the screens an activity starts, so each test builds every started screen itself from the intent
 * its caller started, then passes the finished screen's result back with handBack. Decks, cards
 * and likes are made directly through the backend service, and outcomes are read back from it with
 * call, so the checks see the server's state rather than only the views.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.service.CardDeliveryService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing cards and the actions on cards in card lists, against the back-end stand-in.
 */
public class CardTest extends AppTest {

    @Test
    public void createCard() {
        // The key is kept to read the new card back from the backend.
        String key = signIn("writer@example.com");
        NewCardActivity editor = Robolectric.buildActivity(NewCardActivity.class).setup().get();

        // with no deck given, deck selection opens at once; there a new deck is made
        Intent pick = shadowOf(editor).getNextStartedActivity();
        SelectDeckActivity select = start(SelectDeckActivity.class, pick);
        // The add button in deck selection starts the new-deck screen.
        select.findViewById(R.id.fab_add).performClick();
        Intent create = shadowOf(select).getNextStartedActivity();
        NewDeckActivity newDeck = start(NewDeckActivity.class, create);
        ((EditText) newDeck.findViewById(R.id.new_deck_name_edit)).setText("Verbs");
        newDeck.findViewById(R.id.new_deck_add_button).performClick();
        // Saving ends the new-deck screen. Its result goes first to selection, and then
        // selection's result goes to the editor, unwinding the stack in order.
        waitFor(newDeck::isFinishing);
        handBack(select, create, newDeck);
        handBack(editor, pick, select);
        assertEquals("Verbs", editor.deckName.getText().toString());

        editor.titleEdit.setText("to be");
        editor.contentEdit.setText("I am, you are");
        editor.findViewById(R.id.new_card_add_button).performClick();
        waitFor(editor::isFinishing);

        // The new card's id comes back in the result under card_id and is used to read the card
        // from the backend.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Wise.Card card = card(key, shadowOf(editor).getResultIntent().getLongExtra("card_id", 0));
        assertEquals("Verbs", card.getDeckName());
        assertEquals("to be", card.getTitle());
        assertEquals("I am, you are", card.getContent());
    }

    @Test
    public void createCardChecks() {
        signIn("hasty@example.com");
        // The controller is kept so the activity can be recreated below.
        ActivityController<NewCardActivity> screen = Robolectric.buildActivity(NewCardActivity.class).setup();
        NewCardActivity editor = screen.get();
        editor.titleEdit.setText("Title");
        // Adding without a deck is refused with a toast. The deck-pick request the screen started
        // on creation is still pending and is answered next.
        editor.findViewById(R.id.new_card_add_button).performClick();
        assertEquals("Please select a deck", ShadowToast.getTextOfLatestToast());

        // This answers that pick with deck 5 named Any, which the editor then shows.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("deck_id", 5L).putExtra("deck_name", "Any"));
        // the picked deck outlives the screen's recreation, as on a rotation
        editor = screen.recreate().get();
        assertEquals("Any", editor.deckName.getText().toString());
        // The title is only spaces and the content was never set, so the empty check has to ignore
        // whitespace.
        editor.titleEdit.setText("  ");
        editor.findViewById(R.id.new_card_add_button).performClick();
        assertEquals("Please write some title or content", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void editCard() {
        String key = signIn("editor@example.com");
        long deckId = backend.addDeck(key, "Capitals", "", false);
        long cardId = backend.addCard(key, deckId, "France", "Lyon");
        // openDeck returns once the first card row is laid out, which moreActions needs.
        DeckActivity deck = openDeck(deckId);

        moreActions(deck, R.id.card_actions_edit);
        Intent edit = shadowOf(deck).getNextStartedActivity();
        NewCardActivity editor = start(NewCardActivity.class, edit);
        // The editor opens filled in from the card and its deck.
        assertEquals("France", editor.titleEdit.getText().toString());
        assertEquals("Capitals", editor.deckName.getText().toString());
        editor.contentEdit.setText("Paris");
        editor.findViewById(R.id.new_card_add_button).performClick();
        waitFor(editor::isFinishing);
        // The toast is checked after the result is handed back to the deck screen.
        handBack(deck, edit, editor);

        assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Paris", card(key, cardId).getContent());
    }

    @Test
    public void unlikeCardWithUndo() {
        String key = signIn("fan@example.com");
        // The liked card belongs to another user, so it shows in the signed-in user's likes.
        long cardId = likedCard(key);
        SavedActivity<?> saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        RecyclerView list = likes(saved);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeImg).performClick();
        // The test waits for both the backend's cleared like timestamp and the snackbar, because
        // the undo action is tapped only once both hold.
        waitFor(() -> card(key, cardId).getLikeTimestampSec() == 0 && snackbarAction(saved) != null);
        assertEquals("Card Unliked", ((TextView) saved.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        snackbarAction(saved).performClick();
        // Undo likes the card again, so its timestamp becomes nonzero.
        waitFor(() -> card(key, cardId).getLikeTimestampSec() > 0);
    }

    @Test
    public void saveCardIntoAnotherDeck() {
        String key = signIn("collector@example.com");
        likedCard(key);
        long mine = backend.addDeck(key, "Keep", "", false);
        SavedActivity<?> saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        RecyclerView list = likes(saved);

        // The save button starts deck selection, and the chosen deck receives a copy of the card.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.saveImg).performClick();
        Intent pick = shadowOf(saved).getNextStartedActivity();
        SelectDeckActivity select = start(SelectDeckActivity.class, pick);
        RecyclerView decks = select.findViewById(R.id.select_deck);
        shown(() -> decks, 1);
        // Tapping the first row picks that deck, and the result is then handed back to the saved
        // screen.
        decks.findViewHolderForAdapterPosition(0).itemView.performClick();
        handBack(saved, pick, select);

        waitForToast("Card Saved");
        // Position 0 of Keep holds the copy, so its title matches the liked card.
        Wise.GetCardRes copy = call(backend::getCardAt, Wise.GetCardAtReq.newBuilder()
                .setContext(ctx(key)).setDeckId(mine).setPosition(0).build());
        assertEquals("Early bird", copy.getCard().getTitle());
    }

    @Test
    public void deleteCardWithUndo() {
        String key = signIn("cleaner@example.com");
        long deckId = backend.addDeck(key, "Drafts", "", false);
        long cardId = backend.addCard(key, deckId, "Old", "news");
        DeckActivity deck = openDeck(deckId);

        moreActions(deck, R.id.card_actions_delete);
        // Once deleted, card returns null because the response carries no card.
        waitFor(() -> card(key, cardId) == null && snackbarAction(deck) != null);
        assertEquals("Card Deleted", ((TextView) deck.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        snackbarAction(deck).performClick();
        waitFor(() -> card(key, cardId) != null);
    }

    @Test
    public void bookmarkCardByLongPress() {
        String key = signIn("reader2@example.com");
        long deckId = backend.addDeck(key, "Novel", "", false);
        backend.addCard(key, deckId, "Chapter 1", "It begins");
        // The second card's id is kept, because it is the card that gets bookmarked.
        long cardId = backend.addCard(key, deckId, "Chapter 2", "It goes on");
        DeckActivity deck = openDeck(deckId);
        // Both rows must be laid out before the second one can be pressed.
        RecyclerView list = shown(() -> (RecyclerView) deck.cardListFragment.getView(), 2);

        View card = list.findViewHolderForAdapterPosition(1).itemView;
        // A down and an up at the same point, held 700 ms apart, make a long press on the second
        // row.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 10, 10, 0));

        waitForToast("Bookmark Set");
        Wise.GetDeckRes res = call(backend::getDeck, Wise.GetDeckReq.newBuilder()
                .setContext(ctx(key)).setDeckId(deckId).build());
        // The bookmark is stored on the backend's deck as the pressed card's id.
        assertEquals(cardId, res.getDeck().getBookmarkCardId());
    }

    @Test
    public void pinchChangesCardFontSize() {
        String key = signIn("squinter@example.com");
        long deckId = backend.addDeck(key, "Small print", "", false);
        backend.addCard(key, deckId, "Terms", "apply");
        DeckActivity deck = openDeck(deckId);
        RecyclerView list = shown(() -> (RecyclerView) deck.cardListFragment.getView(), 1);

        // two fingers spread apart below the card
        long t = SystemClock.uptimeMillis();
        // The first finger goes down at x 390, and a second finger at 690 joins as pointer index
        // 1, encoded in the action's pointer-index bits.
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 390));
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 390, 690));
        // Five moves spread the fingers evenly. At x = 240 they stand at 240 and 840, and they end
        // at 40 and 1040, so the gap grows from 300 to 1000.
        for (int x = 240; x >= 40; x -= 50) {
            list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, x, 1080 - x));
        }
        // Pointer 1 lifts first, and then the last finger's up ends the gesture.
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 1040));
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, 40));

        // The array lets the lambda keep the size it tested.
        final Float[] size = new Float[1];
        // The spread must raise the stored size above 16.
        waitFor(() -> (size[0] = repo.readUIPrefCardFontSize().getValue()) > 16);
        // Laying the list out again lets the row take the new size.
        shown(() -> list, 1);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        // The title's pixel size divided by scaledDensity gives sp, which must equal the stored
        // size.
        assertEquals(size[0], title.getTextSize() / list.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen built from the caller's intent through create, start and
        // resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Gives the caller the result the started screen finished with. */
    private static void handBack(Activity caller, Intent started, Activity done) {
        // This is called only after done has finished, so its result code and intent are already
        // set.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private DeckActivity openDeck(long deckId) {
        // The deck id goes under the delivery service's extra key, together with bottomAction
        // HOME.
        final DeckActivity deck = start(DeckActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeckActivity.class)
                .putExtra(CardDeliveryService.EXTRA_DECK_ID, deckId).putExtra("bottomAction", "HOME"));
        // deck and cardListFragment are set after loading, so the test waits for both before it
        // touches the list.
        waitFor(() -> deck.deck != null && deck.cardListFragment != null);
        shown(() -> (RecyclerView) deck.cardListFragment.getView(), 1);
        return deck;
    }

    /** Opens the first card's more-actions sheet and taps the action. */
    private static void moreActions(DeckActivity activity, int action) {
        RecyclerView list = (RecyclerView) activity.cardListFragment.getView();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreActionsImg).performClick();
        // The sheet is a dialog fragment under the tag card_actions, and its dialog exists only
        // after the transaction runs, which this wait ensures.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("card_actions") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("card_actions"))
                .getDialog().findViewById(action).performClick();
    }

    /** Another user's card, liked by the signed-in user; returns its id. */
    private long likedCard(String key) {
        // The author's email embeds the key's hash, so each signed-in user gets a distinct author.
        // The author owns the Proverbs deck.
        String author = backend.addUser("author" + key.hashCode() + "@example.com", "secret", "author");
        long deckId = backend.addDeck(author, "Proverbs", "", false);
        long cardId = backend.addCard(author, deckId, "Early bird", "gets the worm");
        // The like is sent with the signed-in user's key.
        call(backend::likeCard, Wise.LikeCardReq.newBuilder().setContext(ctx(key)).setCardId(cardId)
                .setLike(true).build());
        return cardId;
    }

    /** The liked-cards tab, once its first card is laid out. */
    private static RecyclerView likes(SavedActivity<?> saved) {
        // Index 3 is the likes tab. With smooth scrolling off, the page is set at once.
        saved.pager.setCurrentItem(3, false);
        // Laying out the whole window lets the pager lay out its current page before the list is
        // fetched.
        layout(saved.getWindow().getDecorView());
        return shown(() -> (RecyclerView) saved.likesFeedFragment.getView(), 1);
    }

    private static View snackbarAction(Activity activity) {
        return activity.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    /** A touch event with a finger at each x, at y 1500. */
    private static MotionEvent fingers(long downTime, int action, int... xs) {
        // Pointer ids match their index, so pointer index 1 in the pointer actions above is the
        // second x.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 1500;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time is the gesture's start and the event time is now. All pointers share one
        // action, and the source is a touchscreen.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** The stand-in's card as the user sees it, or null once deleted. */
    private Wise.Card card(String key, long cardId) {
        Wise.GetCardRes res = call(backend::getCard, Wise.GetCardReq.newBuilder()
                .setContext(ctx(key)).setCardId(cardId).build());
        // A missing or deleted card comes back with no card set rather than as an error, which
        // call would turn into a test failure.
        return res.hasCard() ? res.getCard() : null;
    }
}
