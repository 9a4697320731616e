/*
 * Card list for one deck that gets its collapse state and its setup from the hosting DeckActivity.
 * It casts getActivity() to that class each time, so it only works inside that activity. It turns
 * off swipes, stable ids and the base class's default list observation, and returns no view model.
 */
package com.jaldevex.wiseapp.fragment;

import com.jaldevex.wiseapp.DeckActivity;
import com.jaldevex.wiseapp.viewmodel.BaseCardListViewModel;

public class DeckCardListFragment extends BaseCardListFragment {
    public DeckCardListFragment() {
    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }

    @Override
    protected <T extends CardViewIf> BaseCardListViewModel<T> cardListViewModel() {
        return null;
    }


    /**
     * Save shows only where more actions are hidden; because showMoreActions returns true here,
     * save stays hidden.
     */
    @Override
    protected boolean showSaveAction(CardViewIf card) {
        return !showMoreActions(card);
    }

    @Override
    protected void toggleCardCollapsed(CardViewIf card) {
        ((DeckActivity) getActivity()).toggleCardCollapsed(card);
    }

    @Override
    protected boolean showMoreActions(CardViewIf card) {
        return true;
    }

    @Override
    protected boolean skipDefaultCardListObserve() {
        return true;
    }

    public void notifyDataSetChanged() {
         adapter().notifyDataSetChanged();
    }

    @Override
    protected void postOnActivityCreated() {
        ((DeckActivity) getActivity()).postFragmentSetup(this);
    }

    @Override
    protected boolean isCardCollapsed(CardViewIf card) {
        return ((DeckActivity) getActivity()).isCardCollapsed(card);
    }

    @Override
    protected boolean isCardCollapsable(CardViewIf card) {
        return ((DeckActivity) getActivity()).isCardCollapsable(card);
    }

    @Override
    protected boolean enableStableIds() {
        return false;
    }

}
