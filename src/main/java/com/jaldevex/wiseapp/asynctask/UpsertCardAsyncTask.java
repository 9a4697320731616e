/*
 * Creates or updates a card through the repository on a background thread. The constructor decides
 * which: a positive cardId means update that card, while zero or a negative value means append a
 * new card to the deck. doInBackground returns the given or newly assigned card id, or 0 on
 * failure. onPostExecute uses 0 to choose between a failure toast with a listener call carrying
 * the error, and a listener call with a Bundle holding card_title and card_id.
 */
package com.jaldevex.wiseapp.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jaldevex.wiseapp.repository.DataRepository;

/**
 * AsyncTask to create or update a card in the back end asynchronously
 */
public class UpsertCardAsyncTask extends AsyncTask<Void, Void, Long> {
    private final Context context;
    private boolean update;
    private long cardId;
    private final long deckId;
    private final String title;
    private final String content;
    private PostTaskListener postTaskListener;
    String errMsg;

    public UpsertCardAsyncTask(Context context, long cardId, long deckId,
                               String title, String content, PostTaskListener postTaskListener) {
        this.context = context;
        // For example, cardId 42 updates card 42, while cardId 0 appends a card and replaces
        // cardId with the id that appendCard returns.
        this.update = cardId > 0;
        this.cardId = cardId;
        this.deckId = deckId;
        this.title = title;
        this.content = content;
        this.postTaskListener = postTaskListener;
    }

    @Override
    protected Long doInBackground(Void... params) {
        DataRepository repo = DataRepository.getRepository(context);

        try {
            if (update) {
                repo.updateCard(cardId, deckId, title, content);
            } else {
                cardId = repo.appendCard(deckId, title, content).cardId;
            }
            return cardId;
        } catch (Exception e) {
            Log.e("wiseapp",
                  String.format("The creation or update of card (%d, %d, %s, %s) failed",
                                cardId, deckId, title, content), e);
            errMsg = e.getMessage();
        }
        return 0L;
    }

    @Override
    protected void onPostExecute(Long cardId) {
        // On failure the listener gets the message and a null Bundle. On success it gets a null
        // message, and no toast is shown here.
        if (cardId == 0) { // error
            Toast.makeText(context, "Failed to create or update card: " + errMsg,
                           Toast.LENGTH_LONG).show();
            if (postTaskListener != null) {
                postTaskListener.onTaskDone(errMsg, null);
            }
        } else {
            if (postTaskListener != null) {
                Bundle result = new Bundle();
                result.putString("card_title", title);
                result.putLong("card_id", cardId);

                postTaskListener.onTaskDone(null, result);
            }
        }
    }
}
