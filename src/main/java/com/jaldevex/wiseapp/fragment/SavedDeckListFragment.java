/*
 * A deck list backed by a SavedDeckFeedViewModel that highlights the SAVED bottom-navigation
 * action and hides the user. onActivityCreated gets the activity-scoped view model, built with the
 * application and Settings.PAGE_SIZE, before the base class setup runs. deckListViewModel returns
 * it.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseDeckListViewModel;
import com.jaldevex.wiseapp.viewmodel.SavedDeckFeedViewModel;

public class SavedDeckListFragment extends BaseDeckListFragment {

    SavedDeckFeedViewModel deckListViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated so it exists if the base class reads
        // deckListViewModel() there.
        deckListViewModel = ViewModelProviders.of(getActivity(),
                new SavedDeckFeedViewModel.Factory(getActivity().getApplication(), Settings.PAGE_SIZE))
                .get(SavedDeckFeedViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected BaseDeckListViewModel deckListViewModel() {
        return deckListViewModel;
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.SAVED;
    }

    @Override
    protected boolean showUser() {
        return false;
    }
}
