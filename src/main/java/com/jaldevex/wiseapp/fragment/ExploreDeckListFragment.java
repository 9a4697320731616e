/*
 * Deck list for the bottom bar's HOME action, fed by an activity-scoped ExploreDeckFeedViewModel
 * paged by Settings.PAGE_SIZE.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseDeckListViewModel;
import com.jaldevex.wiseapp.viewmodel.ExploreDeckFeedViewModel;

public class ExploreDeckListFragment extends BaseDeckListFragment {
    ExploreDeckFeedViewModel deckListViewModel;

    @Override
    protected BaseDeckListViewModel deckListViewModel() {
        return deckListViewModel;
    }


    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.HOME;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, so deckListViewModel() already returns it if
        // the base class asks during that call. Being tied to the activity, the instance survives
        // configuration changes and is shared with the activity's other fragments.
        deckListViewModel = ViewModelProviders.of(getActivity(),
                new ExploreDeckFeedViewModel.Factory(getActivity().getApplication(),
                        Settings.PAGE_SIZE))
                .get(ExploreDeckFeedViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

}
