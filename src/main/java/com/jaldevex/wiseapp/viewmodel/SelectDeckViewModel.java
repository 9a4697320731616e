/*
 * Exposes the owned decks from the cache, wrapped by the repository into DataWrapper values that
 * observers read from decksLive.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.repository.DataWrapper;

import java.util.List;

public class SelectDeckViewModel extends BaseViewModel {

    DataRepository repo;

    private LiveData<List<Deck>> cacheDecksLive;
    public LiveData<DataWrapper<List<Deck>>> decksLive;

    public SelectDeckViewModel(Application application) {
        super(application);
        this.repo = DataRepository.getRepository(application);
        this.cacheDecksLive = this.repo.getCacheOwnedDecksLiveOrderByName();
        // The cache LiveData must be assigned first, because the wrapper is built from it together
        // with this view model.
        this.decksLive = this.repo.wrapOwnedDecksWithSource(this.cacheDecksLive, this);
    }
}
