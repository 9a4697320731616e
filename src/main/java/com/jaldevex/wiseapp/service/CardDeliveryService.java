/*
 * Runs as a periodic JobScheduler job that, during daytime hours, picks a random candidate deck
 * whose notification is neither showing nor already handled today. It takes the card after that
 * deck's bookmark and posts it as an expandable notification. sendCardNotificationSync builds that
 * notification with a content intent into DeckActivity and four broadcast PendingIntents to
 * DealCardBroadcastReceiver, each carrying notification, deck, card, fragment and source extras.
 * It then records the active notification, the bookmark and the feed entry in DataRepository. The
 * job path reports completion through jobFinished in onPostExecute, and
 * scheduleCardDeliveryService registers the persisted periodic job once.
 */
package com.jaldevex.wiseapp.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaldevex.wiseapp.DeckActivity;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.cache.NotifState;
import com.jaldevex.wiseapp.repository.DataRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CardDeliveryService extends JobService {

    /**
     * Chooses where candidate decks come from; its int form travels in EXTRA_SOURCE and is read
     * back by toCandidateSource.
     */
    public enum CandidateSource {
        SPECIFIED_DECK,
        PRESELECTED_DECKS,
        ALL;

        public int toInt() {
            switch (this) {
                case ALL: return 2;
                case PRESELECTED_DECKS: return 1;
                case SPECIFIED_DECK: return 0;
            }

            // Never reached for the three constants, but the compiler requires a return after a
            // switch over an enum.
            return -1;
        }

        public static CandidateSource toCandidateSource(int x, CandidateSource dflt) {
            switch (x) {
                case 0: return SPECIFIED_DECK;
                case 1: return PRESELECTED_DECKS;
                case 2: return ALL;
            }

            // Any other int, such as the -1 default when the extra is absent, maps to dflt.
            return dflt;
        }
    }

    /**
     * 900000 ms; used both as the job period and as the interval matched against pending jobs
     * before scheduling again.
     */
    public static final long JOB_INTERVAL_MILLIS = 15 * 60 * 1000;

    /**
     * A pending job with this ID, persisted and with the same interval, stops
     * scheduleCardDeliveryService from scheduling another.
     */
    private static final int NOTIFICATION_DELIVERY_JOB_ID = 1;

    /**
     * Both the card notifications and their group summary are posted on this channel.
     */
    public static final String CHANNEL_ID = "hello_notif_channel";

    /**
     * Action strings set on the notification's broadcast intents; DealCardBroadcastReceiver
     * dispatches on them.
     */
    public static final String LIKE_ACTION = "com.jaldevex.wiseapp.LIKE";
    public static final String MORE_ACTION = "com.jaldevex.wiseapp.MORE";
    public static final String NOTIF_CANCEL = "com.jaldevex.wiseapp.NOTIF_CANCEL";
    public static final String RANDOM_ACTION = "com.jaldevex.wiseapp.RANDOM";

    public static final String EXTRA_NOTIF_ID = "com.jaldevex.wiseapp.extra_notif_id";
    public static final String EXTRA_DECK_ID = "com.jaldevex.wiseapp.extra_deck_id";
    public static final String EXTRA_CARD_ID = "com.jaldevex.wiseapp.extra_card_id";
    public static final String EXTRA_FRAG_IDX = "com.jaldevex.wiseapp.extra_frag_idx";
    public static final String EXTRA_FROM_NOTIFICATION = "com.jaldevex.wiseapp.extra_from_notif";
    public static final String EXTRA_SOURCE = "com.jaldevex.wiseapp.extra_source";

    /**
     * Every card notification joins this group, and the summary is always reposted under the fixed
     * ID 999, so it is replaced rather than duplicated.
     */
    private static final String NOTIFICATION_GROUP_KEY = "wise_cards";
    private static final int SUM_NOTIFICATION_ID = 999;

    /**
     * Set in onStartJob; the static helpers fetch their own repository instead.
     */
    DataRepository repo;

    @Override
    public boolean onStartJob(JobParameters params) {
        repo = DataRepository.getRepository(this);
        // Without a stored API key the job returns false, meaning no work is pending and the job
        // ends at once.
        String apiKey = repo.readApiKey();

        if ( null == apiKey) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23; at 05:59 the hour is 5 and nothing is sent, at 21:30 the hour
        // is 21 and delivery goes ahead.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Deliver only between 06:00 and 21:59
        if ( hour <= 5 || hour >= 22 ) {
            return false;
        }

        // Exceptions thrown inside the background task are caught there, so this catch only covers
        // failures while creating or starting the task.
        try {
            sendBookmarkFromRandomPreselectedDeckAsync(this, params);
        } catch (Exception e) {
            Log.e("wiseapp", "CardDeliveryService - Job Error", e);
            return false;
        }

        // The job keeps running until the background task calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again if it is stopped before
        // jobFinished is called.
        return true;
    }

    /**
     * Compares the day of year within the current year. A timestamp from the same date in an
     * earlier year does not match.
     */
    public static boolean isSameDayOfYear(Date d, int day) {
        final Calendar dc = Calendar.getInstance();
        // The year is read before setTime, so it is the current year, not the year of d; a
        // timestamp on day 45 of last year does not match day 45 now.
        int year = dc.get(Calendar.YEAR);
        dc.setTime(d);

        return (dc.get(Calendar.DAY_OF_YEAR) == day) && (dc.get(Calendar.YEAR) == year);
    }

    /**
     * The periodic job's path: it always draws from PRESELECTED_DECKS, so the deck ID 0 is never
     * looked up.
     */
    public static void sendBookmarkFromRandomPreselectedDeckAsync(final JobService context, final JobParameters jobParams) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    sendBookmarkFromRandomDeck(context, CandidateSource.PRESELECTED_DECKS, 0);
                } catch (Exception e) {
                    Log.e("wiseapp", "CardDeliveryService - sendBookmarkFromRandomPreselectedDeckAsync", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Runs on the main thread after the background work, even after a failure, because
                // doInBackground catches everything; false means no retry is requested.
                context.jobFinished(jobParams, false);
            }
        }.execute();
    }

    /**
     * Same work as the job path, but with no job to finish, so nothing happens after the
     * background step.
     */
    public static void sendBookmarkFromRandomAsync(final Context context, final CandidateSource source, final long deckId_by_intention) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    sendBookmarkFromRandomDeck(context, source, deckId_by_intention);
                } catch (Exception e) {
                    Log.e("wiseapp", "CardDeliveryService - sendBookmarkFromRandomAsync", e);
                }

                return null;
            }
        }.execute();
    }

    /**
     * Returns null when SPECIFIED_DECK finds no deck; callers treat null like an empty list.
     */
    private static List<Deck> getCandidateDecks(final Context context, CandidateSource source, long deckId_by_intention) {
        DataRepository repo = DataRepository.getRepository(context);
        List<Deck> candidateDecks = null;

        switch (source) {
            case ALL:
                candidateDecks = repo.getNotifCandidateDecks();
                if ( !candidateDecks.isEmpty() ) {
                    break;
                }

            // Reached directly, or from ALL when its list is empty, because ALL has no break on
            // that branch.
            case PRESELECTED_DECKS:
                candidateDecks = repo.getDecksForNotification();
                break;

            case SPECIFIED_DECK:
                Deck deck = repo.getDeck(deckId_by_intention);
                if ( null != deck ) {
                    candidateDecks = new ArrayList<>();
                    candidateDecks.add(deck);
                }
                break;
        }

        return candidateDecks;
    }

    /*
     - Pick one candidate deck randomly and check if it can be notified.
     - Create a notification.
     - Deliver it.
    */
    private static void sendBookmarkFromRandomDeck(final Context context, CandidateSource source, long deckId) {
        // May be null; the selection loop checks for that before using it.
        List<Deck> candidateDecks = getCandidateDecks(context, source, deckId);

        DataRepository repo = DataRepository.getRepository(context);
        int todayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // Get active notifications
        final Map<Integer, Integer> notificationsActiveMap = new HashMap<>();
        // getActiveNotifications needs API 23; below it the map stays empty and the stored
        // notification state alone decides exclusion.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification notification : manager.getActiveNotifications()) {
                // Only the presence of an ID matters; the value 1 just satisfies the v > 0 check
                // below.
                notificationsActiveMap.put(notification.getId(), 1);
            }
        }

        Random rand = new Random();

        NotifState notifState = null;
        Deck deck = null;
        int notifId = -1;

        // Take a random deck.
        while ((candidateDecks != null) && (candidateDecks.size() > 0) && (deck == null)) {

            // Pick one deck randomly.
            int index = rand.nextInt(candidateDecks.size());
            Deck deckTry = candidateDecks.get(index);
            // Passing -1 keeps the deck's own notification ID, or derives one from the deck ID
            // when that is 0.
            notifId = resolveNotifId(deckTry.deckId, deckTry.notifId, -1);

            boolean exclude = false;
            Integer v = notificationsActiveMap.get(notifId);
            if ( ( v != null ) && ( v > 0 ) ) {
                exclude = true;
            } else {
                // A deck already showing its notification is skipped without a repository lookup.
                // Otherwise, status 0 or 2 stamped today excludes it. Before API 23 any other
                // status stamped today also excludes it, so there any state from today blocks the
                // deck.
                notifState = repo.getNotifState(notifId, deckTry.deckId);
                if (notifState == null) {
                    exclude = false;
                } else if ((notifState.status == 0) && isSameDayOfYear(notifState.notifTs(), todayOfYear)) {
                    exclude = true;
                } else if ((notifState.status == 2) && isSameDayOfYear(notifState.notifTs(), todayOfYear)) {
                    exclude = true;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (notifState.status != 2) && isSameDayOfYear(notifState.notifTs(), todayOfYear)) {
                    exclude = true;
                }
            }

            if ( exclude ) {
                if (notifState != null) {
                    Calendar next = Calendar.getInstance();
                    next.setTime(notifState.notifTs());
                }

                deck = null;

                candidateDecks.remove(index);
                continue;
            }

            deck = deckTry;
        }

        // No need to send anything.
        if (deck == null) {
            return;
        }

        // Unless the bookmark is manual, delivery moves one past it: a bookmark at position 4
        // yields the card at position 5.
        Card card = repo.getBookmarkCard(deck.deckId);

        if ( !deck.manualBookmark && ( null != card ) ) {
            card = repo.getCardAt(deck.id(), card.position + 1);
        }

        // No bookmark, or a bookmark on the last card, leaves card null, so delivery wraps to the
        // first card.
        if ( null == card ) {
            deck.hasBookmark();
            card = repo.getCardAt(deck.id(), 0);
        }

        // A deck with no card at position 0 produces no notification.
        if ( null == card ) {
            return;
        }

        // Starts at fragment 0; changeBookmark 2 moves the bookmark to this card with false as
        // addBookmark's flag, and the card is added to the feed.
        sendCardNotification(context, notifId, deck.deckId, card.cardId, 0, source, 2, true);
    }

    /*
     - Pick one card from candidate decks or one deck
     - Create a notification.
     - Deliver it.
    */

    public static void sendOneRandomCard(final Context context, int notifId, CandidateSource notifContentSource, CandidateSource source, long deckId, int changeBookmark) {
        // notifContentSource only goes into the notification's extras, while source chooses the
        // decks; the receiver passes different values only when it widens the pool to ALL.
        List<Deck> candidateDecks = getCandidateDecks(context, source, deckId);

        sendOneRandomCard(context, notifId, notifContentSource, candidateDecks, changeBookmark);
    }

    private static void sendOneRandomCard(final Context context, int notifId, CandidateSource source, List<Deck> candidateDecks, int changeBookmark) {
        // Calculate the total number of cards
        int numCards = 0;

        if ( null != candidateDecks ) {
            for (Deck deck : candidateDecks) {
                numCards += deck.numCards;
            }
        }

        // Also covers a null list; because the draw is below the total, the loop below finds a
        // deck as long as no count is negative.
        if ( numCards == 0 ) {
            return;
        }

        int cardIndex = (new Random().nextInt(numCards));

        // Find the deck from the index.
        int accum = 0;
        Deck theDeck = null;
        for ( int i = 0; i < candidateDecks.size(); i++ ) {
            Deck deck = candidateDecks.get(i);

            if (( accum + deck.numCards) > cardIndex) {
                theDeck = deck;
                cardIndex -= accum;
                break;
            }

            accum += deck.numCards;
        }

        // Relies on numCards matching the stored cards; a missing card at that index posts
        // nothing.
        Card card = DataRepository.getRepository(context).getCardAt(theDeck.deckId, cardIndex);

        if ( null == card ) {
            return;
        }

        sendCardNotification(context, notifId, theDeck.deckId, card.cardId, 0, source, changeBookmark, true);
    }

    /**
     * The deck extra is taken from the card, and the source is stored as its int form.
     */
    private static void fillExtra(Intent intent, int notifId, Card card, int fragIndex, CandidateSource source) {
        intent.putExtra(EXTRA_NOTIF_ID, notifId);
        intent.putExtra(EXTRA_DECK_ID, card.deckId);
        intent.putExtra(EXTRA_CARD_ID, card.cardId);
        intent.putExtra(EXTRA_FRAG_IDX, fragIndex);
        intent.putExtra(EXTRA_SOURCE, source.toInt());
    }

    private static PendingIntent getBroadcastPendingIntent(Context context, String action, int notifId, Card card, int fragIndex, CandidateSource source) {
        Intent intent = new Intent(context, DealCardBroadcastReceiver.class);
        intent.setAction(action);
        fillExtra(intent, notifId, card, fragIndex, source);

        // All four actions share notifId as request code but differ by action string, so they stay
        // separate PendingIntents. Reposting with the same action and ID updates the extras of the
        // earlier one.
        return PendingIntent.getBroadcast(
                context,
                notifId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A requested ID other than -1 wins over the deck's own; an ID of 0 is then derived from the
     * deck's database ID, for example 2147483650 gives 3.
     */
    private static int resolveNotifId(long deckDatabaseId, int deckNotifId, int requestedNotifId) {
        if (requestedNotifId != -1) {
            deckNotifId = requestedNotifId;
        }
        if ( deckNotifId == 0 ) {
            // Derive an ID from the deck ID.
            deckNotifId = (int)(deckDatabaseId % Integer.MAX_VALUE);
        }

        return deckNotifId;
    }

    /**
     * Fire-and-forget wrapper; failures are only logged.
     */
    public static void sendCardNotification(final Context context, final int notifId, final long deckId, final long cardId, final int fragIndex, final CandidateSource source, final int changeBookmark, final boolean addToNotifFeed) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    sendCardNotificationSync(context, notifId, deckId, cardId, fragIndex, source, changeBookmark, addToNotifFeed);
                } catch (Exception e) {
                    Log.e("wiseapp", "CardDeliveryService - sendCardNotification", e);
                }

                return null;
            }
        }.execute();
    }

    public static void sendCardNotificationSync(final Context context, final int notifId, final long deckId, final long cardId, final int fragIndex, final CandidateSource source, final int changeBookmark, final boolean addToNotifFeed) {
        DataRepository repo = DataRepository.getRepository(context);
        Deck deck = repo.getDeck(deckId);
        Card card = repo.getCard(cardId);

        if (( null == deck ) || ( null == card )) {
            return;
        }

        // A caller passing -1 gets the deck's own notification ID, so each deck keeps one
        // notification slot.
        final int theNotifId = resolveNotifId(deck.id(), deck.notifId(), notifId);

        final Intent resultIntent = new Intent(context, DeckActivity.class);
        fillExtra(resultIntent, theNotifId, card, fragIndex, source);
        resultIntent.putExtra(EXTRA_FROM_NOTIFICATION, true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds any manifest parent activities before resultIntent; when there is one, the entry
        // just below it also receives the deck ID.
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        if ( stackBuilder.getIntentCount() > 1 ) {
            Intent deckActivityIntent = stackBuilder.editIntentAt(stackBuilder.getIntentCount() - 2);
            deckActivityIntent.putExtra(EXTRA_DECK_ID, deck.id());
        }

        // Using the notification ID as request code keeps the content intents of different decks
        // from overwriting each other.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(theNotifId, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent morePendingIntent = getBroadcastPendingIntent(context, MORE_ACTION, theNotifId, card, fragIndex, source);
        PendingIntent dealAgainPendingIntent = getBroadcastPendingIntent(context, RANDOM_ACTION, theNotifId, card, fragIndex, source);
        PendingIntent notifCancelIntent = getBroadcastPendingIntent(context, NOTIF_CANCEL, theNotifId, card, fragIndex, source);
        PendingIntent likeIntent = getBroadcastPendingIntent(context, LIKE_ACTION, theNotifId, card, fragIndex, source);

        // A missing fragment posts nothing and skips every repository update below.
        String content = card.getFragment(fragIndex);

        if ( null == content ) {
            return;
        }

        boolean more = false;

        // For a card with 3 fragments, index 1 becomes "...  text ..." with more set, and index 2
        // only gets the leading ellipsis.
        if ( ( fragIndex + 1) < card.fragmentSize() ) {
            content += " ...";
            more = true;
        }

        if ( fragIndex > 0 ) {
            content = "...  " + content;
        }

        String title = card.deckName;

        if ( ( null != card.title ) && ( !card.title.isEmpty() ) ) {
            title += " - " + card.title;
        }

        // The collapsed view shows at most the first 100 characters.
        String preview = content.substring(0, content.length() <= 100 ? content.length() : 100);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.content_text, content);
        remoteViews.setTextViewText(R.id.title_text, title);

        // While fragments remain, only the continue button is shown. On the last fragment, next,
        // shuffle and like appear instead, and next reuses MORE_ACTION, which the receiver uses to
        // advance.
        if ( more ) {
            remoteViews.setViewVisibility(R.id.imgb_next, View.GONE);
            remoteViews.setViewVisibility(R.id.imgb_shuffle, View.GONE);
            remoteViews.setViewVisibility(R.id.imgb_like, View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.imgb_continue, morePendingIntent);
        } else {
            remoteViews.setViewVisibility(R.id.imgb_continue, View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.imgb_next, morePendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.imgb_shuffle, dealAgainPendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.imgb_like, likeIntent);

            // The icon shows the current like state; the receiver flips it and reposts this
            // notification.
            if ( card.likedByMe() ) {
                remoteViews.setImageViewResource(R.id.imgb_like, R.drawable.baseline_favorite_24);
            }
            else {
                remoteViews.setImageViewResource(R.id.imgb_like, R.drawable.outline_favorite_border_24);
            }
        }

        // The delete intent sends NOTIF_CANCEL, so dismissing the notification lets the receiver
        // mark it inactive.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSound(null)
                        .setSmallIcon(R.drawable.notif_ic)
                        .setContentTitle(title)
                        .setContentText(preview)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomBigContentView(remoteViews)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setGroup(NOTIFICATION_GROUP_KEY)
                        .setDeleteIntent(notifCancelIntent)
                        .setColor(context.getResources().getColor(R.color.colorNotifAct));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting under the same ID replaces the deck's previous notification, so button presses
        // update it in place.
        notificationManager.notify(theNotifId, notificationBuilder.build());

        NotificationCompat.Builder summaryNotification =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSound(null)
                        .setSmallIcon(R.drawable.notif_ic)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setGroup(NOTIFICATION_GROUP_KEY)
                        .setGroupSummary(true)
                        .setAutoCancel(true)
                        .setColor(context.getResources().getColor(R.color.colorNotifAct));

        notificationManager.notify(SUM_NOTIFICATION_ID, summaryNotification.build());

        // This state is what the job's selection loop reads to skip decks already notified today.
        repo.setNotificationActive(deck.deckId, theNotifId, card.cardId);

        // 0 leaves the bookmark alone; 1 passes true to addBookmark and 2 passes false.
        if ( changeBookmark > 0 ) {
            repo.addBookmark(deck.deckId, card.cardId, changeBookmark == 1);
        }

        // The receiver passes false when reposting after a like and when moving between fragments
        // of one card.
        if ( addToNotifFeed ) {
			repo.addNotifFeed(card.cardId);
		}
    }


    /**
     * Returns true only when a new job was scheduled.
     */
    public static boolean scheduleCardDeliveryService(Context context, JobScheduler jobScheduler) {

        ComponentName deliveryServiceComponent =
                new ComponentName(context, CardDeliveryService.class);
        JobInfo periodicTask = new JobInfo.Builder(NOTIFICATION_DELIVERY_JOB_ID, deliveryServiceComponent)
                .setPeriodic(JOB_INTERVAL_MILLIS)
                .setPersisted(true)
                .build();

        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();

        // Check if there is any job scheduled the same way.
        for ( JobInfo job : jobs ) {
            // A matching pending job is left as is, so repeated calls do not restart its period; a
            // job with the same ID but another interval is replaced by schedule.
            if (( job.getId() == NOTIFICATION_DELIVERY_JOB_ID ) &&
                    ( job.isPersisted() ) &&
                    ( job.getIntervalMillis() == JOB_INTERVAL_MILLIS )) {
                Log.v("wiseapp", "JobScheduler: The same job already exists.");
                return false;
            }
        }

        int result = jobScheduler.schedule(periodicTask);
        if (result == JobScheduler.RESULT_SUCCESS) {
            Log.v("wiseapp", "JobScheduler: Job is scheduled successfully");
        } else {
            Log.v("wiseapp", "JobScheduler: Job faled to be scheduled");
            return false;
        }

        return true;
    }
}
