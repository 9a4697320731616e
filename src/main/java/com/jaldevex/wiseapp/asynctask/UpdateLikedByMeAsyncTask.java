/*
 * Records on a background thread, through the given repository, whether the current user likes a
 * card, with the like timestamp in seconds. Any exception becomes errMsg. onPostExecute passes
 * errMsg, null on success, to the optional listener together with a null result Bundle.
 */
package com.jaldevex.wiseapp.asynctask;

import android.os.AsyncTask;

import com.jaldevex.wiseapp.repository.DataRepository;

public class UpdateLikedByMeAsyncTask extends AsyncTask<Void, Void, Void> {
    long cardId;
    boolean isLikedByMe;
    long likeTsSec;
    PostTaskListener postTaskListener;
    DataRepository repo;
    String errMsg;

    public UpdateLikedByMeAsyncTask(DataRepository repo, long cardId,
                                    boolean isLikedByMe, long tsSec,
                                    PostTaskListener postTaskListener) {
        this.repo = repo;
        this.cardId = cardId;
        this.isLikedByMe = isLikedByMe;
        this.likeTsSec = tsSec;
        this.postTaskListener = postTaskListener;
    }

    protected Void doInBackground(Void ... o) {
        try {
            repo.updateLikedByMe(cardId, isLikedByMe, likeTsSec);
        } catch (Exception e) {
            errMsg = DataRepository.errorMessage(e);
        }
        return null;
    }

    protected void onPostExecute(Void v) {
        if (postTaskListener != null) {
            postTaskListener.onTaskDone(errMsg, null);
        }
    }
}
