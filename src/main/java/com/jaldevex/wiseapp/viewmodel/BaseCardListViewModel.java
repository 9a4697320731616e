/*
 * Abstract base for view models that show a paged list of card items: subclasses supply the list
 * and a refresh step, and this class adds a shared way to drop the current paging source.
 */
package com.jaldevex.wiseapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jaldevex.wiseapp.fragment.CardViewIf;

public abstract class BaseCardListViewModel<T extends CardViewIf> extends BaseViewModel {

    public abstract LiveData<? extends PagedList<T>> getCardList();

    public BaseCardListViewModel(Application application) {
        super(application);
    }

    public abstract void refreshDataSource();

    /**
     * Requires getCardList to already hold a PagedList, since a null value throws here;
     * invalidation makes the paging library build a fresh source.
     */
    public void invalidateDataSource() {
        getCardList().getValue().getDataSource().invalidate();
    }
}
