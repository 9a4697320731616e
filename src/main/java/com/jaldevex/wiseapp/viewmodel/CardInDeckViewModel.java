/*
 * View model for paging through the cards of one deck. The repository builds the paged list and is
 * handed this view model; each CardInDeckDataSource then registers itself here through
 * setDataSource. A refresh fetches the first page from the network, clearing all cached cards, and
 * then invalidates the current source so a new one reads the refreshed cache.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.repository.DataRepository;

public class CardInDeckViewModel extends BaseCardListViewModel<Card> {
    /**
     * Most recently created source; null until the paging library creates the first one.
     */
    CardInDeckDataSource dataSource;
    DataRepository repo;
    public LiveData<PagedList<Card>> cardsPagedLive;
    int pageSize;

    public CardInDeckViewModel(@NonNull Application application, long deckId, int pageSize, int initPosition) {
        super(application);
        repo = DataRepository.getRepository(application);
        this.pageSize = pageSize;
        // Passes this view model, so sources built for the deck can report network state and
        // register themselves.
        cardsPagedLive = repo.getTiledCardsPaged(deckId, pageSize, initPosition, this);
    }

    void setDataSource(CardInDeckDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public LiveData<PagedList<Card>> getCardList() {
        return cardsPagedLive;
    }

    @Override
    public void refreshDataSource() {
        // Before any source exists, refresh does nothing.
        if (dataSource != null) {
            // The fetch finishes on this thread before invalidation, so the new source reads rows
            // that are already updated; a page size of 20 refetches positions 0 to 19.
            dataSource.refreshFromSource(0, pageSize, true);
            invalidateDataSource();
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        int pageSize;
        long deckId;
        int initPos;

        public Factory(@NonNull Application application, long deckId, int pageSize, int initPos) {
            this.application = application;
            this.deckId = deckId;
            this.pageSize = pageSize;
            this.initPos = initPos;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a CardInDeckViewModel, so the unchecked cast
            // holds only when that class is requested.
            return (T) new CardInDeckViewModel(application, deckId, pageSize, initPos);
        }
    }
}
