/*
 * Deletes a card through the repository on a background thread, then on the UI thread shows either
 * a Snackbar with an UNDO action or a failure toast. UNDO starts UndoDeletionAsync with the same
 * card id, listener and callback bundle, and that task restores the card in the background. Both
 * tasks report to the optional PostTaskListener with the error message, null on success. They also
 * pass a result Bundle whose task key tells delete and undo apart and which carries the caller's
 * callbackBundle.
 */
package com.jaldevex.wiseapp.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.repository.DataRepository;

public class DeleteCardTask extends AsyncTask<Void, Void, Boolean> {
    long cardId;
    String errMsg;
    Activity context;
    PostTaskListener postTaskListener;
    /**
     * Data from the caller, handed back inside the result under callbackBundle so the listener can
     * tell which request finished.
     */
    Bundle callbackBundle;

    public DeleteCardTask(Activity context, long cardId,
                          PostTaskListener postTaskListener, Bundle callbackBundle) {
        this.context = context;
        this.cardId = cardId;
        this.postTaskListener = postTaskListener;
        this.callbackBundle = callbackBundle;
    }

    protected Boolean doInBackground(Void ... o) {
        try {
            DataRepository.getRepository(context).deleteCard(cardId);
            return true;
        } catch (Exception e) {
            // onPostExecute decides success by whether this text is null, not by the returned
            // Boolean.
            errMsg = DataRepository.errorMessage(e);
        }
        return false;
    }

    protected void onPostExecute(Boolean success) {
        Bundle result = new Bundle();
        result.putString("task", "DeleteCardTask.Delete");

        if (errMsg == null) {
            // The Snackbar needs a view_root view in the activity's layout. It stays up for 5000
            // ms, and UNDO can be tapped during that time.
            Snackbar snackbar =
                Snackbar.make(context.findViewById(R.id.view_root),
                              "Card Deleted", 5000);
            snackbar.setActionTextColor(context.getResources().getColor(R.color.colorButton));
            snackbar.setAction("UNDO", new View.OnClickListener() {
                    public void onClick(View v) {
                        new UndoDeletionAsync(context, cardId,
                                              postTaskListener, callbackBundle).execute();
                    }
                });
            snackbar.show();
        } else {
            Toast.makeText(context, "Failed to delete card: " + errMsg,
                           Toast.LENGTH_SHORT).show();
        }
        // The listener hears about the deletion right away. A later undo produces a second
        // callback whose task is DeleteCardTask.Undo.
        if (postTaskListener != null) {
            result.putBundle("callbackBundle", callbackBundle);
            postTaskListener.onTaskDone(errMsg, result);
        }
    }

    /**
     * async task for undeleting a deleted card
     */
    static class UndoDeletionAsync extends AsyncTask<Void, Void, Void> {
        private long cardId;
        private String errMsg;
        private Activity context;
        PostTaskListener postTaskListener;
        Bundle callbackBundle;

        UndoDeletionAsync(Activity context, long cardId,
                          PostTaskListener postTaskListener, Bundle callbackBuncle) {
            this.context = context;
            this.cardId = cardId;
            this.errMsg = null;
            this.postTaskListener = postTaskListener;
            this.callbackBundle = callbackBuncle;
        }

        protected Void doInBackground(Void... voids) {
            try {
                DataRepository.getRepository(context).undoDeletedCard(cardId);
            } catch (Exception e) {
                errMsg = DataRepository.errorMessage(e);
            }
            return null;
        }

        protected void onPostExecute(Void v) {
            Bundle result = new Bundle();
            result.putString("task", "DeleteCardTask.Undo");
            // A successful undo shows nothing; only a failure gets a toast.
            if (errMsg != null) {
                Toast.makeText(context, "Failed to undo: " + errMsg,
                               Toast.LENGTH_SHORT).show();
            }
            if (postTaskListener != null) {
                result.putBundle("callbackBundle", callbackBundle);
                postTaskListener.onTaskDone(errMsg, result);
            }
        }
    }
}
