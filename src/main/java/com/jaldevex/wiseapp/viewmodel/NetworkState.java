/*
 * Value object pairing a fetch status with an optional error message, posted through view model
 * LiveData.
 */
package com.jaldevex.wiseapp.viewmodel;

public class NetworkState {
    public enum STATUS {
        FETCHING,
        DONE,
        ERROR
    }

    public STATUS status;
    /**
     * Set to the exception message for ERROR; the shown code passes null for FETCHING and DONE.
     */
    public String errMsg;

    public NetworkState(STATUS status, String errMsg) {
        this.status = status;
        this.errMsg = errMsg;
    }
}
