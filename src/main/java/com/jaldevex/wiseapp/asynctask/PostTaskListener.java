package com.jaldevex.wiseapp.asynctask;

import android.os.Bundle;

/**
 * The result Bundle may be null; some tasks pass null on both success and failure.
 */
public interface PostTaskListener {
    /**
     * Called post task completion.
     *
     * @param errMsg if not null, indicating a failure, otherwise it indicates the execution is OK
     */
    void onTaskDone(String errMsg, Bundle result);
}
