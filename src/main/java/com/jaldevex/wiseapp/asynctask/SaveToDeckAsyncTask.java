/*
 * Appends a card with the given title and content to a deck through the repository on a background
 * thread, then reports the outcome with a toast. doInBackground returns the new card id, or 0 when
 * the call throws. onPostExecute treats 0 as failure and shows the stored exception message.
 */
package com.jaldevex.wiseapp.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jaldevex.wiseapp.repository.DataRepository;

/** AsyncTask to create a card in the back end asynchronously */
public class SaveToDeckAsyncTask extends AsyncTask<Void, Void, Long> {
    private final Context context;
    private final long deckId;
    private final String title;
    private final String content;
    String errMsg;

    public SaveToDeckAsyncTask(Context context, long deckId, String title,
                               String content) {
        this.context = context;
        this.deckId = deckId;
        this.title = title;
        this.content = content;
    }

    @Override
    protected Long doInBackground(Void... params) {
        DataRepository repo = DataRepository.getRepository(context);

        try {
            return repo.appendCard(deckId, title, content).cardId;
        } catch (Exception e) {
            Log.e("wiseapp",
                  String.format("The creation of card (%d, %s, %s) failed",
                                deckId, title, content), e);
            // Only the message is kept for the toast; the full exception goes to the log above.
            errMsg = e.getMessage();
        }
        // 0 is the only failure signal onPostExecute checks.
        return 0L;
    }

    @Override
    protected void onPostExecute(Long cardId) {
        if (cardId == 0) { // error
            Toast.makeText(context, "Failed to create card: " + errMsg,
                           Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Card Saved", Toast.LENGTH_LONG).show();
        }
    }
}
