/*
 * Shows a card list from a LikesFeedViewModel and highlights the SAVED bottom-navigation action,
 * setting up the card-list base class through overrides. onActivityCreated fetches the view model,
 * and cardListViewModel hands it back. The other overrides turn on the save action and like undo.
 * They turn off more-actions, timestamps, swipe and long press.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseCardListViewModel;
import com.jaldevex.wiseapp.viewmodel.LikesFeedViewModel;

public class LikesFeedFragment extends BaseCardListFragment {

    LikesFeedViewModel likesFeedViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to the activity, so fragments of the same activity share one
        // instance and it survives configuration changes. The factory supplies the application and
        // Settings.PAGE_SIZE. It is assigned before super.onActivityCreated so it is ready if the
        // base class reads it there.
        likesFeedViewModel = ViewModelProviders.of(getActivity(),
                new LikesFeedViewModel.Factory(getActivity().getApplication(),
                        Settings.PAGE_SIZE)).get(LikesFeedViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected  <T extends CardViewIf> BaseCardListViewModel<T> cardListViewModel() {
        // The cast goes through the raw type to get past the generic mismatch, so nothing checks T
        // at run time.
        return (BaseCardListViewModel<T>) (BaseCardListViewModel) likesFeedViewModel;
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.SAVED;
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
        return false;
    }

    @Override
    protected boolean enableUndoLike() {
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
