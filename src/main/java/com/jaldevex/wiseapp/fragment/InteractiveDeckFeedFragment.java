/*
 * Deck list for the bottom bar's SAVED action, backed by an activity-scoped
 * InteractiveDeckFeedViewModel paged by Settings.PAGE_SIZE.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.InteractiveDeckFeedViewModel;

public class InteractiveDeckFeedFragment extends BaseDeckListFragment {
    InteractiveDeckFeedViewModel viewModel;

    @Override
    protected InteractiveDeckFeedViewModel deckListViewModel() {
        return viewModel;
    }


    @Override
    protected void postNotifSettingChange(long deckId, int notifId) {
        // do nothing
    }

    /**
     * Offers undo only for decks with a positive notification id and no bookmark: notifId 3
     * without a bookmark gives true, while notifId 0 or a bookmarked deck gives false.
     */
    @Override
    protected boolean enableUndoNotif(DeckViewIf deckViewIf) {
        return deckViewIf.notifId() > 0 && !deckViewIf.hasBookmark();
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.SAVED;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super.onActivityCreated, so deckListViewModel() is not null if the base class
        // asks during that call.
        viewModel = ViewModelProviders.of(getActivity(),
                new InteractiveDeckFeedViewModel.Factory(getActivity().getApplication(),
                        Settings.PAGE_SIZE))
                .get(InteractiveDeckFeedViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

}
