/*
 * Handles the notification buttons and dismissals built by CardDeliveryService, decoding the
 * intent extras and doing the work on an AsyncTask. Dismissal only marks the notification inactive
 * in the repository. Shuffle posts a random card, and like toggles the card's like flag and
 * reposts the same fragment. Every other action moves one fragment forward, passing to the next
 * card and wrapping at the deck's end, with a random card as fallback when the deck or card is
 * gone.
 */
package com.jaldevex.wiseapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;

import java.util.Random;

public class DealCardBroadcastReceiver extends BroadcastReceiver {

        private static class NotificationAsyncTask extends AsyncTask<Void, Void, Void> {
            private final Intent intent;
            private final Context context;

            public NotificationAsyncTask(Context context, Intent intent) {
                this.intent = intent;
                this.context = context;
            }

            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    // Defaults: notifId -1 lets CardDeliveryService use the deck's own ID, and
                    // source -1 becomes PRESELECTED_DECKS.
                    int notifId = intent.getIntExtra(CardDeliveryService.EXTRA_NOTIF_ID, -1);
                    long deckId = intent.getLongExtra(CardDeliveryService.EXTRA_DECK_ID, 0);
                    long cardId = intent.getLongExtra(CardDeliveryService.EXTRA_CARD_ID, 0);
                    int fragIdx = intent.getIntExtra(CardDeliveryService.EXTRA_FRAG_IDX, 0);
                    int source = intent.getIntExtra(CardDeliveryService.EXTRA_SOURCE, -1);

                    DataRepository repo = DataRepository.getRepository(context);

                    // Checked before the source is parsed; nothing is reposted after a dismissal.
                    if (CardDeliveryService.NOTIF_CANCEL.equals(intent.getAction())) {
                        try {
                            repo.setNotificationInactive(deckId, notifId, cardId);
                        } catch (Exception e) {
                            Log.e("wiseapp", "BroadcastReceiver - notif-cancel", e);
                        }
                        return null;
                    }
                    CardDeliveryService.CandidateSource src = CardDeliveryService.CandidateSource.toCandidateSource(source,
                            CardDeliveryService.CandidateSource.PRESELECTED_DECKS);

                    if (CardDeliveryService.RANDOM_ACTION.equals(intent.getAction())) {
                        handleFeelingLucky(context, notifId, src, deckId);
                        return null;
                    }

                    Deck deck = repo.getDeck(deckId);
                    if (CardDeliveryService.LIKE_ACTION.equals(intent.getAction())) {
                        Card card = repo.getCard(cardId);

                        if (deck == null || card == null) {
                            return null;
                        }

                        try {
                            repo.updateLikedByMe(cardId, !card.likedByMe());
                        } catch (Exception e) {
                            Log.e("wiseapp", "BroadcastReceiver - updateLikedByMe", e);
                            return null;
                        }

                        // Same fragment index, no bookmark change and no feed entry, so this only
                        // redraws the like icon.
                        CardDeliveryService.sendCardNotification(context, notifId, deck.deckId, card.cardId, fragIdx, src, 0 , false);

                        return null;
                    }

                    // A deck that no longer exists gets a random card from the intent's source
                    // instead.
                    if (deck == null) {
                        CardDeliveryService.sendOneRandomCard(context, notifId, src, src, deckId, 0);
                        return null;
                    }

                    Card card = repo.getCard(cardId);

                    // Calculate the next card position

                    int position = 0;
                    // A card at position 4 with 2 fragments on fragment 1 moves to position 5,
                    // fragment 0; in a 5-card deck 5 % 5 wraps to 0. A deck with numCards 0 makes
                    // the modulo throw, which the outer catch logs.
                    if (card != null) {
                        position = card.position;

                        // Go to next
                        fragIdx++;

                        if (fragIdx >= card.fragmentSize()) {
                            position++;
                            fragIdx = 0;
                        }

                        // Wrap around
                        position = position % deck.numCards;
                    } else {
                        // A missing card restarts the deck at position 0, fragment 0.
                        fragIdx = 0;
                    }

                    // The card is fetched again only when the position changed; the next fragment
                    // of the same card reuses it.
                    if ((card == null) || (position != card.position)) {
                        card = repo.getCardAt(deckId, position);
                    }

                    if (card == null) {
                        CardDeliveryService.sendOneRandomCard(context, notifId, src, src, deckId, 0);
                        return null;
                    }

                    // Moves the bookmark (mode 2) and adds to the feed only when a new card starts
                    // at fragment 0.
                    CardDeliveryService.sendCardNotification(context, notifId, deck.deckId, card.cardId, fragIdx, src, 2, (fragIdx == 0));
                } catch (Exception e) {
                    Log.e("wiseapp", "BroadcastReceiver - Process error", e);
                }

                return null;
            }
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once; all decoding and posting happen in the task.
        new DealCardBroadcastReceiver.NotificationAsyncTask(context, intent).execute();
    }

    /**
     * Even split: n from 0 to 49 keeps the notification's source and deck; 50 to 99 draws from
     * ALL, which falls back to preselected decks when empty. The content source stays notifSource
     * either way.
     */
    private static void handleFeelingLucky(Context context, int notifId, CardDeliveryService.CandidateSource notifSource, long deckId) {
        int n = (new Random()).nextInt(100);

        if ( n < 50 ) {
            CardDeliveryService.sendOneRandomCard(context, notifId, notifSource, notifSource, deckId, 0);
        } else {
            CardDeliveryService.sendOneRandomCard(context, notifId, notifSource, CardDeliveryService.CandidateSource.ALL, 0, 0);
        }
    }
}
