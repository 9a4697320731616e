/*
 * View model exposing one deck as LiveData. It reads the deck's cached LiveData from the
 * repository and then has the repository wrap it into a DataWrapper stream. The view model itself
 * is passed in as the network-state poster.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.repository.DataWrapper;

public class DeckViewModel extends BaseViewModel {
    public LiveData<DataWrapper<Deck>> deckLive;
    /**
     * Kept in a field so the cached LiveData stays referenced for as long as the wrapped stream
     * built from it.
     */
    private LiveData<Deck> cacheDeckLive;

    public DeckViewModel(Application application, long deckId) {
        super(application);

        DataRepository repo = DataRepository.getRepository(application);
        cacheDeckLive = repo.getCacheDeckLive(deckId);
        // Passes this view model, a NetworkStatePoster, along with the deck id and cached
        // LiveData.
        deckLive = repo.wrapDeckWithSource(deckId, cacheDeckLive, this);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private Application application;
        long deckId;

        public Factory(@NonNull Application application, long deckId) {
            this.application = application;
            this.deckId = deckId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always builds a DeckViewModel whatever class is requested.
            return (T) new DeckViewModel(application, deckId);
        }
    }
}
