/*
 * Shared view model state for reporting network activity: any fetch posts a NetworkState into one
 * LiveData that the UI observes.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends AndroidViewModel implements NetworkStatePoster {
    /**
     * One LiveData per view model instance; it holds no value until the first post.
     */
    protected MutableLiveData<NetworkState> liveNetworkState = new MutableLiveData();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData<NetworkState> getNetworkState() {
        return liveNetworkState;
    }


    @Override
    public void postNetworkState(NetworkState state) {
        // postValue can be called from background threads; if several values are posted before the
        // main thread runs, observers see only the last.
        liveNetworkState.postValue(state);
    }

    /**
     * Convenience overload that wraps a status and optional message.
     */
    public void postNetworkState(NetworkState.STATUS status, String msg) {
        postNetworkState(new NetworkState(status, msg));
    }
}
