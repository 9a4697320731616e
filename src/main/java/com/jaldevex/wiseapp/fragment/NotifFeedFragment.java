/*
 * Shows a card list from a NotifFeedViewModel and highlights the SENT bottom-navigation action,
 * setting up the card-list base class through overrides. onActivityCreated fetches the view model,
 * and cardListViewModel returns it. Cards show timestamps and the save action, while more-actions,
 * swipe and long press are off.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseCardListViewModel;
import com.jaldevex.wiseapp.viewmodel.NotifFeedViewModel;

public class NotifFeedFragment extends BaseCardListFragment {

    NotifFeedViewModel notifFeedViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to the activity, so it is shared across that activity's
        // fragments and kept over configuration changes. It is assigned before
        // super.onActivityCreated so it exists if the base class reads it there.
        notifFeedViewModel = ViewModelProviders.of(getActivity(),
                new NotifFeedViewModel.Factory(getActivity().getApplication(),
                        Settings.PAGE_SIZE)).get(NotifFeedViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected  <T extends CardViewIf> BaseCardListViewModel<T> cardListViewModel() {
        // This is an unchecked cast through the raw type, so the element type T is not verified.
        return (BaseCardListViewModel<T>) (BaseCardListViewModel) notifFeedViewModel;
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.SENT;
    }

    @Override
    protected boolean showSaveAction(CardViewIf cardView) {
        return true;
    }

    @Override
    protected boolean showMoreActions(CardViewIf cardView) {
        return false;
    }

    @Override
    protected boolean showTimestamp() {
        return true;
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
