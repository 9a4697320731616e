/*
 * Holds one user's cached record, wrapped by the repository into DataWrapper values, and reloads
 * it on demand. The constructor reads the cache LiveData for userId and hands it, with this view
 * model, to wrapUserWithSource. refreshDataSource fetches the user into the cache and posts
 * FETCHING, then DONE or ERROR.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldevex.wiseapp.cache.User;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.repository.DataWrapper;

public class UserViewModel extends BaseViewModel {

    private long userId;

    private DataRepository repo;
    private LiveData<User> cacheUserLive;
    public LiveData<DataWrapper<User>> userLive;

    public UserViewModel(Application application, long userId) {
        super(application);
        this.userId = userId;
        this.repo = DataRepository.getRepository(application);
        this.cacheUserLive = repo.getCacheUserLive(userId);
        this.userLive = repo.wrapUserWithSource(userId, this.cacheUserLive, this);
    }

    /**
     * Runs on the caller's thread and does not log; an exception only becomes an ERROR state
     * carrying its message.
     */
    public void refreshDataSource() {
        try {
            postNetworkState(NetworkState.STATUS.FETCHING, null);
            repo.fetchUserToCache(this.userId);
            postNetworkState(NetworkState.STATUS.DONE, null);
        } catch (Exception e) {
            postNetworkState(NetworkState.STATUS.ERROR, e.getMessage());
        }
    }


    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        long userId;

        public Factory(@NonNull Application application, long userId) {
            super();
            this.application = application;
            this.userId = userId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a UserViewModel for the stored userId.
            return (T) new UserViewModel(application, this.userId);
        }
    }
}
