/*
 * Abstract base for deck-list view models: subclasses supply the paged deck list and a refresh
 * step, and network state comes from BaseViewModel.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jaldevex.wiseapp.fragment.DeckViewIf;

public abstract class BaseDeckListViewModel<T extends DeckViewIf> extends BaseViewModel implements NetworkStatePoster {
    public abstract LiveData<PagedList<T>> getDeckList();

    public BaseDeckListViewModel(Application application) {
        super(application);
    }

    public abstract void refreshDataSource();

    /**
     * Works only once getDeckList holds a loaded PagedList, because a null value throws; the
     * invalidated source is then replaced by a new one.
     */
    public void invalidateDataSource() {
        getDeckList().getValue().getDataSource().invalidate();
    }

}
