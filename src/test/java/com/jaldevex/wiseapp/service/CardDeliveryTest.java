/*
 * Tests card delivery end to end. A signed-in user gets decks and cards on the back end, and each
 * deck is placed in a notification slot. The job is scheduled either by ExploreActivity or by
 * scheduleCardDeliveryService, and runJob starts it as the host would. posted then waits for the
 * notification under the slot's id, and taps on its expanded view fire the buttons' intents, which
 * repost a card or change back-end state. The default time zone is shifted so that local time is
 * midday during each test, and restored afterwards.
 */
package com.jaldevex.wiseapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.AppTest;
import com.jaldevex.wiseapp.ExploreActivity;
import com.jaldevex.wiseapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Card delivery (the scheduled job posts a card notification, the receiver handles its buttons), then the
 * branches it rests on: next fragment and next card with wrap-around, ALL falling back to preselected decks, and
 * the bookmark that delivery starts from.
 */
public class CardDeliveryTest extends AppTest {
    /**
     * TimeZone.setDefault changes the whole JVM, so the original zone is kept for restoreZone.
     */
    private TimeZone zone;
    private Application app;
    private NotificationManager notifications;

    /** Delivery runs between 06:00 and 21:59 local time: a zone where it is midday now. */
    @Before
    public void midday() {
        zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offsets local time by (12 - UTC hour) hours. At 20:00 UTC the offset is -8 hours and
        // local time is 12:00; at 03:00 UTC it is +9 hours.
        TimeZone.setDefault(new SimpleTimeZone((12 - hour) * 3600 * 1000, "midday"));
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void notifyFrom(String key, long deckId, int notifId) {
        // Puts the deck in the user's notification slot notifId, and the posted notification uses
        // that number as its id. Slot 0 takes the deck out of the candidates, as
        // dealAllFallsBackToPreselectedDecks shows.
        call(backend::setDeckNotifId, Wise.NotifDeckReq.newBuilder().setContext(ctx(key)).setDeckId(deckId).setNotifId(notifId).build());
    }

    /** The host's call of the scheduled job, with the parameters of the job it holds. */
    private void runJob() {
        // Clears old notifications so that posted() cannot match one from an earlier run.
        notifications.cancelAll();
        // The service is scheduled under job id 1. getPendingJob gives null when nothing scheduled
        // it, so each test schedules the job before calling this.
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1);
        CardDeliveryService service = Robolectric.buildService(CardDeliveryService.class).create().get();
        // onStartJob must return true, meaning the delivery continues in the background.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null)));
        // the job runs until the delivery in the background is done
        waitFor(() -> shadowOf(service).getIsJobFinished());
    }

    /** Waits for notification notifId with the given title; returns it. */
    private Notification posted(int notifId, String title) {
        waitFor(() -> {
            // Taps and new runs repost under the same id, so the title is what tells the new card
            // apart.
            Notification n = shadowOf(notifications).getNotification(notifId);
            return n != null && title.equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        return shadowOf(notifications).getNotification(notifId);
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** Taps a button of the notification's expanded view; the notification is taken down first. */
    private void tap(Notification n, int buttonId) {
        // The expanded RemoteViews are inflated into a real view, so their buttons and the pending
        // intents behind them can be clicked.
        View view = n.bigContentView.apply(app, new FrameLayout(app));
        // Taken down before the click, so the following posted() only sees the repost.
        notifications.cancelAll();
        assertEquals(View.VISIBLE, view.findViewById(buttonId).getVisibility());
        assertTrue(view.findViewById(buttonId).performClick());
    }

    @Test
    public void cardDeliveryPostsCardAndHandlesActions() throws Exception {
        String key = signIn("delivered@example.com");
        long deck = backend.addDeck(key, "Words", "", false);
        backend.addCard(key, deck, "Hello", "Bonjour");
        long bye = backend.addCard(key, deck, "Bye", "Au revoir");
        notifyFrom(key, deck, 5);

        // Starting ExploreActivity while signed in is what schedules the delivery job in this
        // test.
        Robolectric.buildActivity(ExploreActivity.class).setup();
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1);
        assertEquals(CardDeliveryService.class.getName(), job.getService().getClassName());
        // The job repeats every 15 minutes, given in milliseconds, and is kept across reboots.
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        runJob();
        // The title is the deck name, a dash and the card title; the text is the card's content.
        Notification n = posted(5, "Words - Hello");
        assertEquals("Bonjour", text(n));

        tap(n, R.id.imgb_next);
        n = posted(5, "Words - Bye");

        // Like reposts the same card and records a like time on the back end.
        tap(n, R.id.imgb_like);
        n = posted(5, "Words - Bye");
        assertTrue(call(backend::getCard, Wise.GetCardReq.newBuilder().setContext(ctx(key)).setCardId(bye).build())
                .getCard().getLikeTimestampSec() > 0);

        // Shuffle may deal any card of the deck, so only the deck prefix is checked.
        tap(n, R.id.imgb_shuffle);
        waitFor(() -> shadowOf(notifications).getNotification(5) != null);
        n = shadowOf(notifications).getNotification(5);
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE).startsWith("Words - "));

        // deleteIntent fires as it would when the user dismisses the notification; the back end's
        // state for this deck and slot then goes to status 0.
        n.deleteIntent.send();
        Wise.GetNotifStateReq state = Wise.GetNotifStateReq.newBuilder().setContext(ctx(key)).setNotifId(5).setDeckId(deck).build();
        waitFor(() -> call(backend::getNotifState, state).getNotifState().getStatus() == 0);
    }

    @Test
    public void nextGoesThroughFragmentsThenCardsAndWrapsAround() {
        String key = signIn("reader@example.com");
        long deck = backend.addDeck(key, "Words", "", false);
        StringBuilder content = new StringBuilder();
        // 100 repetitions of a five-character word make 500 characters, long enough for the card
        // to be split into fragments.
        while (content.length() < 500) {
            content.append("word ");
        }
        long longCard = backend.addCard(key, deck, "Long", content.toString());
        backend.addCard(key, deck, "Short", "Brief");
        notifyFrom(key, deck, 6);
        CardDeliveryService.scheduleCardDeliveryService(app, app.getSystemService(JobScheduler.class));

        runJob();
        Notification n = posted(6, "Words - Long");
        assertTrue(text(n).startsWith("word "));
        // Continue shows the next fragment of the same card, prefixed with an ellipsis and two
        // spaces.
        tap(n, R.id.imgb_continue);
        n = posted(6, "Words - Long");
        assertTrue(text(n).startsWith("...  word "));
        tap(n, R.id.imgb_next);
        // From inside a fragment, Next skips the rest of the card and goes to the next card.
        n = posted(6, "Words - Short");
        tap(n, R.id.imgb_next);
        // Past the last card, Next wraps around to the first card and starts again from its first
        // fragment.
        n = posted(6, "Words - Long");
        assertTrue(text(n).startsWith("word "));
        Wise.GetDeckReq req = Wise.GetDeckReq.newBuilder().setContext(ctx(key)).setDeckId(deck).build();
        // The bookmark follows the card last dealt, so it ends on the long card.
        waitFor(() -> call(backend::getDeck, req).getDeck().getBookmarkCardId() == longCard);
    }

    @Test
    public void dealAllFallsBackToPreselectedDecks() throws Exception {
        String key = signIn("follower@example.com");
        String author = backend.addUser("writer@example.com", "secret", "writer");
        // The deck belongs to another user but is placed in this user's slot 4.
        long deck = backend.addDeck(author, "Theirs", "", false);
        backend.addCard(author, deck, "Tip", "Rest well");
        notifyFrom(key, deck, 4);
        // the app holds the preselected decks; then the back end has no candidate decks left
        onWorker(() -> repo.getDecksForNotification());
        // Setting the slot back to 0 on the back end leaves the app's held list as the only source
        // of decks.
        notifyFrom(key, deck, 0);
        assertEquals(0, call(backend::getNotifCandidateDecks, Wise.NotifCandidateDeckReq.newBuilder().setContext(ctx(key)).build()).getDecksCount());

        // With ALL and no back-end candidates, delivery must still deal from the held preselected
        // deck into slot 4.
        CardDeliveryService.sendBookmarkFromRandomAsync(app, CardDeliveryService.CandidateSource.ALL, 0);
        posted(4, "Theirs - Tip");
    }

    @Test
    public void deliveryStartsFromBookmark() {
        String key = signIn("bookmarker@example.com");
        long deck = backend.addDeck(key, "Words", "", false);
        backend.addCard(key, deck, "A", "a");
        long b = backend.addCard(key, deck, "B", "b");
        backend.addCard(key, deck, "C", "c");
        notifyFrom(key, deck, 7);
        // A manual bookmark on the middle card.
        call(backend::saveBookmark, Wise.SaveBookmarkReq.newBuilder().setContext(ctx(key)).setDeckId(deck).setCardId(b).setManualBookmark(true).build());
        // No activity is started in this test, so the job is scheduled directly.
        CardDeliveryService.scheduleCardDeliveryService(app, app.getSystemService(JobScheduler.class));

        // a manual bookmark is dealt itself, an automatic one moves on, past the last card to the first
        runJob();
        // Each runJob takes the previous notification down, so each wait sees only that run's
        // card.
        posted(7, "Words - B");
        runJob();
        posted(7, "Words - C");
        runJob();
        posted(7, "Words - A");
    }
}
