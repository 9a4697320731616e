/*
 * A deck list backed by a SearchDeckFeedViewModel that highlights the HOME bottom-navigation
 * action; search passes queries on to that view model. onActivityCreated gets the activity-scoped
 * view model, built with the application and Settings.PAGE_SIZE, before the base class setup runs.
 */
package com.jaldevex.wiseapp.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseDeckListViewModel;
import com.jaldevex.wiseapp.viewmodel.SearchDeckFeedViewModel;

public class SearchDeckListFragment extends BaseDeckListFragment {

    SearchDeckFeedViewModel deckListViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        deckListViewModel = ViewModelProviders.of(getActivity(),
                new SearchDeckFeedViewModel.Factory(getActivity().getApplication(), Settings.PAGE_SIZE))
                .get(SearchDeckFeedViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected BaseDeckListViewModel deckListViewModel() {
        return deckListViewModel;
    }

    @Override
    protected BottomNavigationBar.Action bottomAction() {
        return BottomNavigationBar.Action.HOME;
    }

    /**
     * Only valid after onActivityCreated has assigned the view model; before that the field is
     * null.
     */
    public void search(String query) {
        deckListViewModel.search(query);
    }
}
