/*
 * Shows a card list from a SavedCardFeedViewModel and highlights the SAVED bottom-navigation
 * action. The save action, more-actions, swipe and long press are all off. onActivityCreated
 * fetches the view model, and cardListViewModel returns it.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.viewmodel.BaseCardListViewModel;
import com.jaldevex.wiseapp.viewmodel.SavedCardFeedViewModel;

public class SavedCardsFeedFragment extends BaseCardListFragment {

    SavedCardFeedViewModel feedViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // No factory is passed, so the default provider factory builds the view model without a
        // page size. It is scoped to the activity and shared with the activity's other fragments.
        feedViewModel = ViewModelProviders.of(getActivity()).get(SavedCardFeedViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected  <T extends CardViewIf> BaseCardListViewModel<T> cardListViewModel() {
        // This is an unchecked cast through the raw type, so T is not verified at run time.
        return (BaseCardListViewModel<T>) (BaseCardListViewModel) feedViewModel;
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.SAVED;
    }

    @Override
    protected boolean showSaveAction(CardViewIf card) {
        return false;
    }

    @Override
    protected boolean showMoreActions(CardViewIf card) {
        return false;
    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }

    @Override
    protected boolean enableLongPress() {
        return false;
    }
}
