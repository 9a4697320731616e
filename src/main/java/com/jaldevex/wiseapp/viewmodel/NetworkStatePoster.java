/*
 * Contract for objects that publish NetworkState updates and expose them as observable LiveData.
 */
package com.jaldevex.wiseapp.viewmodel;

import androidx.lifecycle.LiveData;

public interface NetworkStatePoster {
    LiveData<NetworkState> getNetworkState();
    void postNetworkState(NetworkState networkState);
}
