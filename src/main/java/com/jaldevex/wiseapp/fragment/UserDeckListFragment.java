/*
 * A list of one user's decks, backed by a UserDeckFeedViewModel, that highlights the SAVED
 * bottom-navigation action and hides the user. onActivityCreated reads the user id from the
 * arguments and gets the view model built with that id and Settings.PAGE_SIZE. It then makes the
 * inherited rootView transparent and runs the base setup.
 */
package com.jaldevex.wiseapp.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.viewmodel.BaseDeckListViewModel;
import com.jaldevex.wiseapp.viewmodel.UserDeckFeedViewModel;

public class UserDeckListFragment extends BaseDeckListFragment {

    UserDeckFeedViewModel deckListViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A missing "userId" reads as -1, and any negative id stops creation with a
        // RuntimeException, so callers must pass a non-negative id.
        long userId = getArguments().getLong("userId", -1);
        if (userId < 0)
            throw new RuntimeException("User id must be specified for UserDeckListFragment");

        deckListViewModel = ViewModelProviders.of(getActivity(),
                new UserDeckFeedViewModel.Factory(getActivity().getApplication(), userId, Settings.PAGE_SIZE))
                .get(UserDeckFeedViewModel.class);

        rootView.setBackgroundColor(Color.TRANSPARENT);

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
