/*
 * Shows a paged list of cards in a RecyclerView and turns user gestures into card operations.
 * onCreateView inflates the list and captures the host activity and the data repository.
 * onActivityCreated then wires the layout manager, the adapter, optional swipe-to-delete and
 * pinch-to-resize, and an observer that feeds paged lists from the subclass's view model into the
 * adapter. Clicks, presses and dialog choices go through inner listeners that start async tasks or
 * activities, and their results come back through onTaskDone and onActivityResult. selectedCard
 * carries a card from a click to a later result, and cardFontSize is shared by the scale listener,
 * the preference observer and the adapter.
 */
package com.jaldevex.wiseapp.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.DeckActivity;
import com.jaldevex.wiseapp.NewCardActivity;
import com.jaldevex.wiseapp.OnCardActionListener;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.SelectDeckActivity;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.asynctask.DeleteCardTask;
import com.jaldevex.wiseapp.asynctask.PostTaskListener;
import com.jaldevex.wiseapp.asynctask.SaveToDeckAsyncTask;
import com.jaldevex.wiseapp.asynctask.UpdateLikedByMeAsyncTask;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.service.CardDeliveryService;
import com.jaldevex.wiseapp.viewmodel.BaseCardListViewModel;

import java.text.SimpleDateFormat;

/**
 * Serves as the listener for the card actions dialog (onAction) and for delete tasks (onTaskDone);
 * subclasses supply the view model and may override the protected hooks to change behaviour.
 */
public abstract class BaseCardListFragment extends Fragment implements OnCardActionListener, PostTaskListener {
    /**
     * Captured in onCreateView and used by every listener below, so none of them may run before
     * the view has been created.
     */
    FragmentActivity activity;
    /**
     * Optional; set through setDeck and used only as a fallback deck name when a card carries
     * none.
     */
    private Deck deck;
    CardPagedUtils.CardPagedAdapter adapter;
    BottomNavigationBar.Action bottomAction;
    RecyclerView rootView;
    DataRepository repo;
    LinearLayoutManager llm;

    static final int ADD_TO_DECK_REQUEST_CODE = 1;
    static final int EDIT_CARD_REQUEST_CODE = 2;

    private final static String DELETE_CARD_TAG = "DeleteCardTask.Delete";

    /**
     * Written by the save and more-actions clicks and read later by onAction and onActivityResult;
     * it holds only the last card clicked.
     */
    private CardViewIf selectedCard;

    /**
     * Declared before the constructor runs, so FeedCardViewAdapter can pass it to its super
     * constructor; the UIState callbacks ask the fragment's hooks at diff time.
     */
    CardPagedUtils.CardViewDIffCallback DIFF_CALLBACK_CARD =
            new CardPagedUtils.CardViewDIffCallback(new CardPagedUtils.UIState() {
                @Override
                public boolean isCollapsable(CardViewIf card) {
                    return isCardCollapsable(card);
                }

                @Override
                public boolean isCollapsed(CardViewIf card) {
                    // A card counts as collapsed only when it is collapsable, so a subclass's
                    // collapsed flag is ignored for other cards.
                    return isCollapsable(card) && isCardCollapsed(card);
                }

                @Override
                public float fontSize(CardViewIf card) {
                    // Reads the field at call time, so diffs always compare against the current
                    // font size rather than the initial one.
                    return cardFontSize;
                }
            });

    protected BottomNavigationBar.Action bottomAction() {
        return bottomAction;
    }

    public void setBottomAction(BottomNavigationBar.Action action) {
        this.bottomAction = action;
    }

    /**
     * Tells the host activity that a new paged list was submitted, but only when it implements
     * PagedListChangedListener; otherwise this does nothing.
     */
    protected void postCardListChanged(PagedList<CardViewIf> cards){
        if (activity instanceof PagedListChangedListener){
            ((PagedListChangedListener)(activity)).onPagedListChanged();
        }
    }

    /**
     * Returns this so the deck can be set while the fragment is being built, before it is
     * attached.
     */
    public BaseCardListFragment setDeck(Deck d) {
        this.deck = d;
        return this;
    }

    public LinearLayoutManager llm() {
        return llm;
    }

    public CardPagedUtils.CardPagedAdapter adapter() {
        return adapter;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Both values must be set here, because onActivityCreated and the adapter constructor use
        // them.
        activity = getActivity();
        repo = DataRepository.getRepository(activity);

        // The layout's root must itself be a RecyclerView, or the cast fails; attachToRoot is
        // false because the fragment manager adds the view to the container.
        rootView = (RecyclerView) inflater.inflate(R.layout.cardlist_fragment, container, false);

        return rootView;
    }

    /**
     * Subclasses return true to bind the list themselves; cardListViewModel is then never called
     * by this class.
     */
    protected boolean skipDefaultCardListObserve() {
        return false;
    }

    protected void toggleCardCollapsed(CardViewIf card) {
    }

    protected boolean isCardCollapsable(CardViewIf card) {
        return false;
    }

    protected boolean isCardCollapsed(CardViewIf card) {
        return false;
    }

    protected boolean enableLongPress() {
        return true;
    }

    protected boolean enableSwipe() {
        return true;
    }

    protected boolean enableScale() {
        return true;
    }

    protected boolean enableStableIds() {
        return true;
    }

    /**
     * When true, unliking a card offers a five second Snackbar undo in
     * CardViewClickListener.onTaskDone.
     */
    protected boolean enableUndoLike() {
        return false;
    }

    /**
     * The type parameter lets subclasses return a view model of any CardViewIf subtype; the
     * default observer uses it as a list of CardViewIf.
     */
    protected abstract <T extends CardViewIf> BaseCardListViewModel<T> cardListViewModel();

    /**
     * Runs last in onActivityCreated, after the adapter, gesture handlers and list observer exist,
     * so subclasses can safely use llm and adapter here.
     */
    protected void postOnActivityCreated() {
    }

    protected boolean showTimestamp() {
        return false;
    }

    protected boolean showSaveAction(CardViewIf card) {
        return false;
    }

    protected boolean showMoreActions(CardViewIf card) {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout manager is set before the adapter, and llm must exist before any list
        // arrives, because DefaultCardListChangeObserver saves and restores its state.
        llm = new LinearLayoutManager(activity);
        rootView.setLayoutManager(llm);

        // The adapter constructor reads activity and DIFF_CALLBACK_CARD, both of which are ready
        // by this point.
        adapter = new FeedCardViewAdapter(new CardViewClickListener());

        rootView.setAdapter(adapter);

        // Infinite scrolling is wired only when the host activity implements
        // ScrollEndReachedListener.
        if (activity instanceof ScrollEndReachedListener) {
            rootView.addOnScrollListener(new ListScrollListener(rootView, (ScrollEndReachedListener) activity));
        }

        if (enableSwipe()) {
            // Drag flags of 0 disable reordering; only horizontal swipes in either direction are
            // reported.
            ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                    new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                        @Override
                        public boolean onMove(RecyclerView recyclerView,
                                              RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                            // Returning false keeps items from ever moving.
                            return false;
                        }

                        @Override
                        public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                            // The position is captured now because the delete finishes
                            // asynchronously and is echoed back through the callback bundle.
                            final int pos = viewHolder.getAdapterPosition();

                            // Only a right swipe on a card owned by the user deletes it; the
                            // "adapterPos" bundle lets onTaskDone redraw the row if the delete
                            // fails.
                            if (direction == ItemTouchHelper.RIGHT) {
                                CardViewIf card = ((CardPagedUtils.CardPagedAdapter.CardViewHolder) viewHolder).card();
                                if (card.ownedByMe()) {
                                    Bundle cb = new Bundle();
                                    cb.putInt("adapterPos", pos);
                                    new DeleteCardTask(activity, card.id(), BaseCardListFragment.this, cb).execute();
                                } else {
                                    // ItemTouchHelper leaves the swiped view off screen, so
                                    // notifying the item rebinds it and slides the card back in
                                    // place.
                                    adapter.notifyItemChanged(pos);
                                }
                            } else {
                                // A left swipe never deletes; the card is just redrawn in place.
                                adapter.notifyItemChanged(pos);
                            }
                        }
                    };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
            itemTouchHelper.attachToRecyclerView(rootView);
        }

        if (enableScale()) {
            // The detector is fed every touch, and the listener returns false, so RecyclerView
            // still gets each event for scrolling and clicks.
            final ScaleGestureDetector scaleDeector = new ScaleGestureDetector(activity, new
                    ScaleListener());
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    scaleDeector.onTouchEvent(event);
                    return false;
                }
            });

            // The stored preference is the one source for cardFontSize: a pinch saves a value,
            // this observer reads it back and rebinds every row with the new size.
            repo.readUIPrefCardFontSize().observe(getViewLifecycleOwner(), new Observer<Float>() {
                @Override
                public void onChanged(Float fontSize) {
                    cardFontSize = fontSize;
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // The view model's list is observed with the view lifecycle, so updates stop when the view
        // is destroyed.
        if (!skipDefaultCardListObserve()) {
            BaseCardListViewModel<CardViewIf> viewModel = cardListViewModel();

            viewModel.getCardList().observe(getViewLifecycleOwner(), new DefaultCardListChangeObserver());
        }

        postOnActivityCreated();
    }

    /**
     * Shared by the scale listener, the preference observer and the adapter; it stays at the
     * default unless scaling is enabled, because only then is the observer registered.
     */
    float cardFontSize = Settings.DEFAULT_CARD_TEXT_SIZE;

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector sgd) {
            return scale(sgd);
        }

        private boolean scale(ScaleGestureDetector sgd) {
            // scale up and down for card font size
            float oldFontSize = cardFontSize;

            // Each scale event adds the scale factor minus one; for example a factor of 1.25 adds
            // 0.25 and a factor of 0.8 subtracts 0.2.
            cardFontSize += 1 * (sgd.getScaleFactor() - 1);

            // Clamps to the allowed range, so pinching past either end leaves the size at the
            // limit.
            if (cardFontSize > Settings.MAX_CARD_TEXT_SIZE)
                cardFontSize = Settings.MAX_CARD_TEXT_SIZE;
            if (cardFontSize < Settings.MIN_CARD_TEXT_SIZE)
                cardFontSize = Settings.MIN_CARD_TEXT_SIZE;

            // Saves only a real change, avoiding a store write and a full rebind for each event
            // that lands on a limit.
            if (!CardPagedUtils.sizeEqual(oldFontSize, cardFontSize)) {
                repo.saveUIPrefCardFontSize(cardFontSize);
            }
            // Returning false tells ScaleGestureDetector the event was not consumed, so it keeps
            // measuring from the last consumed event rather than resetting.
            return false;
        }
    }

    /**
     * Adapts CardViewIf to the shared paged adapter, sending display and behaviour choices back to
     * the fragment's hooks.
     */
    class FeedCardViewAdapter extends CardPagedUtils.CardPagedAdapter {

        FeedCardViewAdapter(CardViewClickListener clickListener) {
            super(DIFF_CALLBACK_CARD, clickListener,
                    new CardPagedUtils.CardGestureDetector(activity, new CardLongPressListener(),
                            new CardHighlightMessage()));
            // Stable ids must be set before the adapter is attached to the RecyclerView, which is
            // why this is in the constructor.
            if (enableStableIds()) {
                setHasStableIds(true);
            }
            setHighlightOnClick(true);
        }

        @Override
        public long getItemId(int position) {
            if (!enableStableIds()) {
                return super.getItemId(position);
            }
            // A paged list can hold null placeholders for rows not loaded yet; they all get id 0.
            CardViewIf item = getItem(position);
            if (item == null) {
                return 0;
            }
            return item.getItemId();
        }

        @Override
        protected String getDisplayTitle(CardViewIf card) {
            return card.getCardViewTitle();
        }

        @Override
        protected String getDisplayContent(CardViewIf card) {
            return card.content();
        }

        @Override
        protected boolean isLikedByMe(CardViewIf card) {
            return card.likedByMe();
        }

        @Override
        protected String getTimstamp(CardViewIf card) {
            // Shows the abbreviated weekday, two-digit day, abbreviated month, four-digit year and
            // 12-hour time with an AM/PM marker, in the default locale; a null return means no
            // timestamp is shown.
            if (showTimestamp() && card.timestamp() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy hh:mm a");
                return sdf.format(card.timestamp());
            }
            return null;
        }

        @Override
        protected boolean showMoreActions(CardViewIf card) {
            return BaseCardListFragment.this.showMoreActions(card);
        }

        @Override
        protected boolean showSaveAction(CardViewIf card) {
            return BaseCardListFragment.this.showSaveAction(card);
        }

        @Override
        protected boolean watchLongPress(CardViewIf card) {
            // The same fragment-wide setting applies to every card, whatever card is passed.
            return enableLongPress();
        }

        @Override
        protected boolean showBookmark(CardViewIf card) {
            return card.isBookmark();
        }

        @Override
        protected boolean isCardCollapsable(CardViewIf card) {
            return BaseCardListFragment.this.isCardCollapsable(card);
        }

        @Override
        protected boolean isCardCollapsed(CardViewIf card) {
            // Calls the adapter's own override, which in turn asks the fragment, so both checks
            // use the same hooks.
            return isCardCollapsable(card) && BaseCardListFragment.this.isCardCollapsed(card);
        }

        @Override
        protected Float fontSize(CardViewIf card) {
            return cardFontSize;
        }
    }

    class DefaultCardListChangeObserver implements Observer<PagedList<CardViewIf>> {

        /**
         * Per observer instance; a new observer starts again without a saved scroll position.
         */
        boolean firstDataLoad = true;

        @Override
        public void onChanged(PagedList<CardViewIf> cards) {
            // Keep the scroll position across updates; only the first load
            // starts without a saved layout state.
            Parcelable llmstate = null;
            if (!firstDataLoad) {
                llmstate = llm.onSaveInstanceState();
            } else {
                firstDataLoad = false;
            }

            // The restore runnable is passed as the commit callback, so the saved scroll state is
            // applied only after the diffed list has been committed.
            adapter.submitList(cards, new LlmStateRestore(llmstate));

            BaseCardListFragment.this.postCardListChanged(cards);
        }
    }

    /**
     * Holds a layout state taken before a list update; when it runs with a null state, as after
     * the first load, it does nothing.
     */
    class LlmStateRestore implements Runnable {
        Parcelable llmState;

        LlmStateRestore(Parcelable llmState) {
            this.llmState = llmState;
        }

        @Override
        public void run() {
            if (llmState != null) {
                llm.onRestoreInstanceState(llmState);
            }
        }
    }

/***************** CardView Click Listener class **************/

    class CardViewClickListener implements PostTaskListener, CardPagedUtils.OnCardViewClickListener {
        // Fields that need to be preserved by view and are required
        // later using PostTaskListener callback
        String deckName;
        /**
         * Only the most recent card is kept, so onTaskDone and its undo act on whichever card was
         * clicked last.
         */
        CardViewIf card;

        @Override
        public void onCardLikedByMeClicked(CardViewIf card) {
            this.card = card;

            // The deck name falls back to the fragment's deck when the card does not carry one.
            this.deckName = card.deckName();
            if (this.deckName == null && BaseCardListFragment.this.deck != null) {
                this.deckName = BaseCardListFragment.this.deck.name();
            }

            // Requests the opposite of the current liked state with a timestamp of 0 and this
            // listener as callback; the card object itself is not changed here.
            new UpdateLikedByMeAsyncTask(repo, card.id(), !card.likedByMe(),
                    0l, this).execute();
        }

        @Override
        public void onCardSaveClicked(CardViewIf card) {
            // Remembered so onActivityResult can copy this card once the user picks a deck.
            selectedCard = card;
            Intent pickDeck = new Intent(activity, SelectDeckActivity.class);
            startActivityForResult(pickDeck, ADD_TO_DECK_REQUEST_CODE);
            activity.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
        }

        @Override
        public void onCardMoreActionsClicked(CardViewIf card) {
            // The dialog's choice comes back through onAction, which acts on selectedCard.
            selectedCard = card;
            CardActionsDialogFragment cardActionsDialog = new CardActionsDialogFragment();
            cardActionsDialog.setOnCardActionLisener(BaseCardListFragment.this);
            Bundle fragArgs = new Bundle();
            fragArgs.putBoolean("ownedByMe", card.ownedByMe());
            fragArgs.putBoolean("isBookmark", card.isBookmark());
            cardActionsDialog.setArguments(fragArgs);
            // Ownership and bookmark state are passed as arguments so the dialog can pick which
            // actions to offer.
            cardActionsDialog.show(activity.getSupportFragmentManager(), "card_actions");
        }

        @Override
        public void onCardClicked(CardViewIf card) {
            // Opens the card's deck at this card; setBottomAction must have been called, since its
            // name is put into the intent.
            Intent intent = new Intent(activity, DeckActivity.class);
            intent.putExtra(CardDeliveryService.EXTRA_DECK_ID, card.deckId());
            intent.putExtra(CardDeliveryService.EXTRA_CARD_ID, card.id());
            intent.putExtra("bottomAction", bottomAction().name());
            startActivity(intent);
        }

        @Override
        public void onTaskDone(String errMsg, Bundle cb) {
            if (errMsg == null) {
                // The card still holds its state from before the toggle, so liked means unliked now.
                if (enableUndoLike() && card.likedByMe()) {
                    // When card is changed to dislike, as in liked by me changed to false,
                    // let's give user an undo opportunity.
                    Snackbar undoSnackbar;

                    // Anchored to the activity's view_root and shown for 5000 ms.
                    undoSnackbar = Snackbar.make(
                            activity.findViewById(R.id.view_root),
                            "Card Unliked",
                            5000);

                    undoSnackbar.setActionTextColor(activity.getResources().getColor(R.color.colorButton));
                    undoSnackbar.setAction(
                            "UNDO", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Restores the liked state the card still holds, with its
                                    // original like time converted from milliseconds to seconds;
                                    // no callback, so an undo shows no result.
                                    new UpdateLikedByMeAsyncTask(repo, card.id(),
                                            card.likedByMe(), card.likeTs().getTime()/1000l,
                                            null).execute();
                                }
                            });
                    undoSnackbar.show();
                }
                return;
            } else {
                // A failed like update is reported and no undo is offered.
                Toast.makeText(activity, "Update failed: " + errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAction(CardAction action) {
        // Acts on selectedCard, which the more-actions click set just before the dialog was shown.
        switch (action) {
            case EDIT:
                Intent newCard = new Intent(activity, NewCardActivity.class);
                // Expects selectedCard to be set, and when the card has no deck name, expects the
                // fragment's deck to be set.
                long _deckId = selectedCard.deckId();
                String _deckName = selectedCard.deckName();
                if (_deckName == null) {
                    _deckName = deck.name();
                }
                newCard.putExtra(CardDeliveryService.EXTRA_DECK_ID, _deckId);
                newCard.putExtra("deck_name", _deckName);
                newCard.putExtra("card_id", selectedCard.id());
                newCard.putExtra("card_title", selectedCard.title());
                newCard.putExtra("card_content", selectedCard.content());
                // Only an OK result is handled, in onActivityResult, where a toast confirms the
                // save.
                startActivityForResult(newCard, EDIT_CARD_REQUEST_CODE);
                activity.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
                break;
            case DELETE:
                if (selectedCard == null) {
                    Toast.makeText(activity, "Something is wrong. Please try again later.",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // No callback bundle is passed, so onTaskDone returns early for deletes started
                // from the dialog.
                new DeleteCardTask(activity, selectedCard.id(), BaseCardListFragment.this, null).execute();
                break;
            case BOOKMARK:
                // Without a y offset the result toast appears at its default position.
                new BookmarkTask(selectedCard).execute();
                break;
            default:
                // Covers any action not handled by the cases above.
                Toast.makeText(activity, "" + action + " is yet implemented",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Toast.makeText(activity, "Changes Saved", Toast.LENGTH_SHORT).show();
        } else if (requestCode == ADD_TO_DECK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra reads as 0, which is treated the same as no deck chosen.
            long deckId = data.getLongExtra("deck_id", 0);
            if (deckId != 0 && selectedCard != null) {
                // Copies the title and content of the remembered card into the chosen deck.
                new SaveToDeckAsyncTask(activity, deckId, selectedCard.title(), selectedCard.content()).execute();
            } else {
                Toast.makeText(activity, "Something is wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Acts only on a failed swipe delete: the position echoed in the callback bundle is redrawn so
     * the card slides back in view.
     */
    @Override
    public void onTaskDone(String errMsg, Bundle cb) {

        // A null error means success and a null bundle means a delete from the dialog; in both
        // cases nothing needs redrawing.
        if (errMsg == null || cb == null) {
            return;
        }

        String task = cb.getString("task", null);
        if (!DELETE_CARD_TAG.equals(task)) {
            return;
        }
        Bundle callbackBundle = cb.getBundle("callbackBundle");
        if (callbackBundle == null) {
            return;
        }
        // A missing position reads as -1 and is ignored.
        int pos = callbackBundle.getInt("adapterPos", -1);
        if (pos < 0) {
            return;
        }
        adapter.notifyItemChanged(pos);
    }

    /**
     * Gives the hint shown while a card is held; it names what releasing will do, based on the
     * current bookmark state.
     */
    static class CardHighlightMessage implements CardPagedUtils.HighLightMessage {
        @Override
        public String getMessage(CardViewIf card) {
            if (card.isBookmark()) {
                return "Release to Clear Bookmark";
            } else {
                return "Release to Set Bookmark";
            }
        }
    }

    /**
     * Toggles a card's bookmark off the main thread and reports the outcome in a toast.
     */
    class BookmarkTask extends AsyncTask<Void, Void, Void> {

        private final CardViewIf card;
        String msg;
        /**
         * Vertical toast position in pixels; -1 keeps the toast's default placement.
         */
        private int yOffset;

        public BookmarkTask(CardViewIf card, int y) {
            this.card = card;
            this.yOffset = y;
            this.msg = "Bookmark Set";
        }

        public BookmarkTask(CardViewIf card) {
            this(card, -1);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Toggle the bookmark of this card within the card's own deck.
                Deck deck = repo.getDeck(card.deckId());
                // The card's current bookmark flag decides the direction; clearing is keyed by the
                // deck's id, not by the card.
                if (card.isBookmark()) {
                    repo.deleteBookmark(deck.id());
                    msg = "Bookmark Cleared";
                } else {
                    if (deck.notifId() == 0) {
                        repo.addBookmark(deck.deckId, card.id(), true);
                    } else {
                        repo.addBookmark(deck.deckId, card.id(), true);
                    }
                }
                // Invalidate the feed cache when the deck has no notification id
                if (deck.notifId() == 0) {
                    repo.invalidateInteractiveDeckFeedCache();
                }
            } catch (Exception e) {
                // Any failure, including a missing deck, replaces the success text with the
                // repository's error message.
                msg = DataRepository.errorMessage(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, so msg already holds its final value.
            Toast t = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            if (yOffset >= 0) {
                t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            }
            t.show();
        }
    }

    /**
     * Long presses toggle the bookmark, and short presses expand or collapse collapsable cards.
     */
    class CardLongPressListener implements CardPagedUtils.OnCardLongPressListener {
        @Override
        public void cardLongPressed(final CardViewIf card, MotionEvent downEvent) {
            // Places the result toast at the height of the press.
            new BookmarkTask(card, CardPagedUtils.CardGestureDetector.getToastY(downEvent)).execute();
        }

        @Override
        public void cardShortPressed(final CardViewIf card, MotionEvent downEvent) {
            // Short presses on cards that are not collapsable do nothing.
            if (BaseCardListFragment.this.isCardCollapsable(card)) {
                BaseCardListFragment.this.toggleCardCollapsed(card);
                adapter.notifyItemChanged(card.position());
                // The card's window position is taken before the rebind is laid out, so it can be
                // compared after the layout settles.
                final int oldY = getCardY(card.position());
                // After notifying changes post a check to see if card is at desirable position
                // on screen, in case it is not, then scroll
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms later. If the card's top has scrolled above the first
                        // visible row, or the card moved on screen, it is scrolled back into view
                        // and flashed.
                        if (llm.findFirstVisibleItemPosition() > card.position()) {
                            llm.scrollToPosition(card.position());
                            highlightCardView(card.position());
                        } else {
                            int newY = getCardY(card.position());
                            if (newY != oldY) {
                                llm.scrollToPosition(card.position());
                                highlightCardView(card.position());
                            }
                        }
                    }
                }, 100);
            }
        }

        /**
         * Returns the top edge of the card's view in window coordinates; the view must currently
         * be laid out at that position.
         */
        private int getCardY(int pos) {
            View v = llm.findViewByPosition(pos);
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            return xy[1];
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment; it serves the delayed
     * collapse check and the highlight.
     */
    Handler handler = new Handler();

    /**
     * Negative positions, such as NO_POSITION, are ignored.
     */
    private void highlightCardView(final int pos) {
        if (pos < 0) {
            return;
        }
        // Posted so the lookup runs after the pending scroll has laid out the row; if the row
        // still has no view, nothing is flashed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                View v = llm.findViewByPosition(pos);
                if (v == null) {
                    return;
                }
                final RelativeLayout rootLayout = v.findViewById(R.id.card_root_layout);
                if (rootLayout == null) {
                    return;
                }
                // Animates the card background from light gray to white over 2000 ms, ending on
                // white.
                int colorFrom = getResources().getColor(R.color.colorLTGray);
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, Color.WHITE);
                colorAnimator.setDuration(2000);
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        rootLayout.setBackgroundColor((int) animator.getAnimatedValue());
                    }
                });
                colorAnimator.start();
            }
        });
    }
}
