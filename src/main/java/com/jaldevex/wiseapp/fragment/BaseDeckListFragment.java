/*
 * Shows a pageable list of decks in a RecyclerView and handles the actions on each row: opening a
 * deck, toggling its notifications and, through an action sheet, delete, edit, export and import.
 * onCreateView builds the list, the adapter and the repository, and reads a deck id to scroll to
 * once. onActivityCreated then observes the subclass's view model, so each PagedList flows through
 * DeckDataObserver into RVAdapter. A row click records the row's deck in selectedDeck, which the
 * notification task and onAction later read. Repository work runs in AsyncTasks whose results come
 * back as toasts or a snackbar, followed by feed cache invalidation.
 */
package com.jaldevex.wiseapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.jaldevex.wiseapp.BottomNavigationBar;
import com.jaldevex.wiseapp.DeckActivity;
import com.jaldevex.wiseapp.NewDeckActivity;
import com.jaldevex.wiseapp.OnDeckActionListener;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.service.CardDeliveryService;
import com.jaldevex.wiseapp.viewmodel.BaseDeckListViewModel;
import com.jaldevex.wiseapp.viewmodel.NetworkState;

import java.util.Objects;

public abstract class BaseDeckListFragment extends Fragment implements OnDeckActionListener {

    /**
     * Holds the inflated layout, whose root view is itself the RecyclerView.
     */
    protected RecyclerView rootView;
    protected LinearLayoutManager llm;
    FragmentActivity activity;
    protected DataRepository repo;
    /**
     * Id of a deck to scroll to when the first list arrives; -1 means no scroll. It comes from the
     * launching intent or from saved state, and is reset to -1 after one delivery.
     */
    long firstScrollDeckId;
    /**
     * Deck of the row last clicked; onAction and onNotificationSettingChoice act on this field
     * rather than on a deck passed in.
     */
    DeckViewIf selectedDeck;
    /**
     * Set through setBottomAction and forwarded by name to DeckActivity; it must be set before a
     * row is clicked, since its name() is read then.
     */
    BottomNavigationBar.Action bottomAction;

    protected BottomNavigationBar.Action bottomAction() {
        return this.bottomAction;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public BaseDeckListFragment setBottomAction(BottomNavigationBar.Action bottomAction) {
        this.bottomAction = bottomAction;

        return this;
    }

    /**
     * Writes a deck's notification id in the background. Back on the main thread it reports the
     * result and, on success, invalidates feed caches; with undo set it also offers a snackbar
     * that reverts to oldNotifId.
     */
    class UpdateNotifAsyncTask extends AsyncTask<Void, Void, Void> {

        long deckId;
        int newNotifId;
        String errMsg;
        boolean undo;
        int oldNotifId;

        UpdateNotifAsyncTask(long deckId, int newNotifId, boolean undo, int oldNotifId) {
            this.deckId = deckId;
            this.newNotifId = newNotifId;
            this.undo = undo;
            this.oldNotifId = oldNotifId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                repo.updateNotifSetting(deckId, newNotifId);
            } catch (Exception e) {
                // The error is kept rather than thrown so onPostExecute, on the main thread, can
                // show it; in that case no caches are invalidated.
                errMsg = DataRepository.errorMessage(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (errMsg != null) {
                Toast.makeText(activity, "Failed: " + errMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            // Any positive id counts as on and 0 or a negative id as off, e.g. 1 gives
            // msg_notif_on and 0 gives msg_notif_off.
            int msgRes = (newNotifId > 0)? R.string.msg_notif_on: R.string.msg_notif_off;
            final String message = getResources().getString(msgRes);

            if (undo) {
                // A 5000 ms duration keeps the UNDO action reachable for five seconds.
                Snackbar sbar = Snackbar.make(activity.findViewById(R.id.view_root),
                        message, 5000);
                sbar.setActionTextColor(activity.getResources().getColor(R.color.colorButton));
                sbar.setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The revert runs with undo false, so it ends in a toast and never offers
                        // a second undo; that is also why its oldNotifId of -1 is never read.
                        new UpdateNotifAsyncTask(deckId, oldNotifId, false, -1).execute();
                    }
                });
                
                sbar.show();
                postNotifSettingChange(deckId, newNotifId);
            }
            else {
                postNotifSettingChange(deckId, newNotifId);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The list argument is not used here; the activity is told only if it implements
     * PagedListChangedListener.
     */
    protected void postDeckListChanged(PagedList<DeckViewIf> list) {
        if (activity instanceof PagedListChangedListener) {
            ((PagedListChangedListener) activity).onPagedListChanged();
        }
    }

    /**
     * Runs off the main thread on the repository's executor. The notification feed cache is
     * cleared first, so it is cleared even if the deck lookup fails. The interactive feed cache is
     * cleared only when the deck is found and has no bookmark, and any lookup exception leaves it
     * as it is.
     */
    protected void postNotifSettingChange(final long deckId, int notifId) {
        repo.executeAsync(new Runnable() {
            @Override
            public void run() {
                repo.invalidateNotifDeckFeedCache();

                try {
                    Deck deck = repo.getDeck(deckId);
                    if (deck != null && !deck.hasBookmark()) {
                        repo.invalidateInteractiveDeckFeedCache();
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Receives each PagedList from the view model, hands it to the adapter, performs the one-time
     * scroll and notifies the activity.
     */
    class DeckDataObserver implements Observer<PagedList<DeckViewIf>> {

        @Override
        public void onChanged(final PagedList<DeckViewIf> list) {

            adapter.submitList(list);

            if (firstScrollDeckId > -1) {
                // Scans every position, placeholders included; e.g. with firstScrollDeckId 42 at
                // index 7, the list scrolls to 7.
                for (int i=0; i<list.size(); i++) {
                    // Placeholders not loaded yet are null and can't be the target.
                    if (list.get(i) != null && firstScrollDeckId == list.get(i).id()) {
                        llm.scrollToPosition(i);
                        break;
                    }
                }
                // Reset even when the deck was not found, so later deliveries never move the list.
                firstScrollDeckId = -1;
            }

            postDeckListChanged(list);
        }
    }

    public interface DeckClickListener {
        public void deckClicked(DeckViewIf deck);
    }

    /**
     * Opens DeckActivity for the clicked deck; the id travels under
     * CardDeliveryService.EXTRA_DECK_ID, the same key onCreateView reads for the one-time scroll.
     */
    class DeckClickListenerImpl implements DeckClickListener {

        @Override
        public void deckClicked(DeckViewIf deck) {
            Intent intent = new Intent(activity, DeckActivity.class);
            intent.putExtra(CardDeliveryService.EXTRA_DECK_ID, deck.id());
            intent.putExtra("bottomAction",
                    bottomAction().name());
            startActivity(intent);
        }
    }

    /**
     * Matched in onActivityResult to recognise the return from the EDIT action.
     */
    protected static final int EDIT_DECK_REQUEST_CODE = 1;

    /**
     * Subclasses supply the view model whose deck list is shown; it is fetched again on each use,
     * in onActivityCreated and in the delete flow.
     */
    abstract protected  <T extends DeckViewIf> BaseDeckListViewModel<T> deckListViewModel();

    /**
     * Hook taking each deck; returning true makes a notification change show a snackbar with UNDO
     * instead of a toast.
     */
    protected boolean enableUndoNotif(DeckViewIf deck) {
        return false;
    }

    /**
     * Must run before onActivityCreated, since the observer registered there uses the adapter and
     * llm created here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();

        rootView = (RecyclerView) inflater.inflate(R.layout.decklist_fragment, container, false);

        llm = new LinearLayoutManager(activity);
        rootView.setLayoutManager(llm);
        adapter = new RVAdapter(new DeckClickListenerImpl());
        rootView.setAdapter(adapter);

        // Scroll-end detection is added only when the host activity implements
        // ScrollEndReachedListener.
        if (activity instanceof ScrollEndReachedListener) {
            rootView.addOnScrollListener(new ListScrollListener(rootView, (ScrollEndReachedListener) activity));
        }

        // Reads -1 when the intent carries no deck id, meaning no scroll.
        firstScrollDeckId = activity.getIntent().getLongExtra(CardDeliveryService.EXTRA_DECK_ID, -1);
        if (savedInstanceState != null) {
            // Saved state takes precedence on recreation: after the first scroll the field is -1,
            // that -1 is saved, and a rotated screen does not scroll again.
            firstScrollDeckId = savedInstanceState.getLong("firstScrollDeckId", firstScrollDeckId);
        }
        // Used by every background task here and by postNotifSettingChange.
        repo = DataRepository.getRepository(activity);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This LiveData from the subclass's view model is what feeds the adapter, through
        // DeckDataObserver.
        LiveData<PagedList<DeckViewIf>> decks = deckListViewModel().getDeckList();
        // Observing with the fragment's view as lifecycle owner stops updates once that view is
        // destroyed, so a recreated view has one observer.
        decks.observe(getViewLifecycleOwner(), new DeckDataObserver());
    }

    /**
     * Only a successful edit is acknowledged; the list is not reloaded here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_DECK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                Toast.makeText(activity, "Changes Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hook choosing the row footnote: true shows the owner's name and photo, false shows the
     * footnote without them.
     */
    protected boolean showUser() {
        return true;
    }

    /**
     * Called by DeckActionsDialogFragment, which a row's more-actions icon opens after setting
     * selectedDeck; every case works on that deck.
     */
    public void onAction(OnDeckActionListener.DeckAction action) {
        switch(action) {
            case DELETE:
                // With no selected deck there is nothing to delete, so the user is told and
                // nothing runs.
                if (selectedDeck == null) {
                    Toast.makeText(activity, "Something is wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("Please confirm")
                        .setMessage("Do you really want to delete the deck '" + selectedDeck.name() + "'?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Marks the view model as fetching while the delete runs;
                                // onPostExecute sets DONE whether or not the delete failed.
                                deckListViewModel().postNetworkState(NetworkState.STATUS.FETCHING, null);
                                new AsyncTask<Void, Void, Void>() {
                                    String errMsg;
                                    @Override
                                    protected Void doInBackground(Void... aVoid) {
                                        try {
                                            // Any exception from the repository call becomes
                                            // errMsg, which onPostExecute shows instead of the
                                            // success toast.
                                            repo.deleteDeckCascading(selectedDeck.id());
                                        } catch (Exception e) {
                                            errMsg = DataRepository.errorMessage(e);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void v) {
                                        deckListViewModel().postNetworkState(NetworkState.STATUS.DONE, null);
                                        if (errMsg != null) {
                                            Toast.makeText(activity, "Failed to delete deck: " + errMsg, Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            Toast.makeText(activity, "Deck deleted", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case EDIT:
                // Passes the deck's current values to NewDeckActivity; its result returns to
                // onActivityResult under EDIT_DECK_REQUEST_CODE.
                Intent intent = new Intent(activity, NewDeckActivity.class);
                intent.putExtra("deck_id", selectedDeck.id());
                intent.putExtra("deck_name", selectedDeck.name());
                intent.putExtra("deck_desc", selectedDeck.desc());
                intent.putExtra("secret", selectedDeck.secret());

                startActivityForResult(intent, EDIT_DECK_REQUEST_CODE);
                // Applies the right-to-left animations to the transition into NewDeckActivity.
                activity.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
                break;
            case EXPORT:
                new AlertDialog.Builder(activity)
                        .setTitle("Please confirm")
                        .setMessage("Would you like to export deck " + selectedDeck.name() + " and " +
                                "email it to " + repo.readEmail() + "?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new AsyncTask<Void, Void, Void>() {

                                    String msg;

                                    @Override
                                    protected Void doInBackground(Void... aVoid) {
                                        try {
                                            // Set before the call, so it survives only if
                                            // exportDeck does not throw; the catch replaces it
                                            // with the failure text.
                                            msg = "Email Sent";
                                            repo.exportDeck(selectedDeck.id());
                                        } catch (Exception e) {
                                            msg = "Failed to export deck: " + e.getMessage();
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void v) {
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    }

                                }.execute();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case IMPORT:
                new AlertDialog.Builder(activity)
                        .setTitle("Please confirm")
                        .setMessage("Would you like to receive a link via email " + repo.readEmail() + " to batch import cards " +
                                "to " + selectedDeck.name() + "?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new AsyncTask<Void, Void, Void>() {

                                    String msg;

                                    @Override
                                    protected Void doInBackground(Void... aVoid) {
                                        try {
                                            // Same pattern as export: the success text stands
                                            // unless sendImportLink throws.
                                            msg = "Email Sent";
                                            repo.sendImportLink(selectedDeck.id());
                                        } catch (Exception e) {
                                            msg = "Failed: " + e.getMessage();
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void v) {
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    }

                                }.execute();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            default:
                // Any other action only reports that it is not handled.
                Toast.makeText(activity, action + " is yet implemented", Toast.LENGTH_SHORT).show();
        }
    }

    protected RVAdapter adapter;

    /**
     * Binds PagedList decks to rows; stable ids come from each deck's itemId().
     */
    class RVAdapter extends PagedListAdapter<DeckViewIf, RVAdapter.DeckViewHolder> {

        DeckClickListener clickListener;

        public RVAdapter(DeckClickListener clickListener) {
            super(DIFF_CALLBACK_DECK);

            this.clickListener = clickListener;
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            DeckViewIf item = getItem(position);
            // A placeholder that is not loaded yet has no deck, so it reports id 0.
            if (item == null) {
                return 0;
            }
            return item.itemId();
        }

        public class DeckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Deck last bound to this row, null for a placeholder; clicks act on it.
             */
            DeckViewIf deck;
            TextView nameText;
            TextView descText;
            TextView cardsText;
            TextView cardsTextNoUser;
            TextView userNameText;
            ImageView actImg;
            ImageView moreActionsImg;
            ImageView secretImgNoUser;
            ImageView secretImgUser;
            ImageView userImg;
            LinearLayout footnoteUser;
            LinearLayout footnoteNoUser;
            ImageView bookmarkImgUser;
            ImageView bookmarkImgNoUser;

            DeckViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.deck_name);
                descText = itemView.findViewById(R.id.deck_desc);
                cardsText = itemView.findViewById(R.id.num_cards);
                cardsTextNoUser = itemView.findViewById(R.id.num_cards_no_user);
                userNameText = itemView.findViewById(R.id.user_name);
                actImg = itemView.findViewById(R.id.actImg);
                moreActionsImg = itemView.findViewById(R.id.moreActionsImg);
                secretImgNoUser = itemView.findViewById(R.id.secret_img_no_user);
                secretImgUser = itemView.findViewById(R.id.secret_img_user);
                userImg = itemView.findViewById(R.id.user_img);
                footnoteUser = itemView.findViewById(R.id.footnote_layout_user);
                footnoteNoUser = itemView.findViewById(R.id.footnote_layout_no_user);
                bookmarkImgUser = itemView.findViewById(R.id.bookmark_img);
                bookmarkImgNoUser = itemView.findViewById(R.id.bookmark_img_no_user);

                itemView.setOnClickListener(this);
                actImg.setOnClickListener(this);
                moreActionsImg.setOnClickListener(this);
            }

            /**
             * Records the row's deck in selectedDeck before any branch, so the notification and
             * action paths both see it.
             */
            public void onClick(View view) {

                selectedDeck = deck;
                if (view == actImg) {
                    // The tag holds the notification id stored by setImageSource; an untagged icon
                    // counts as 0.
                    Integer value = (Integer) actImg.getTag();
                    value = value == null? 0: value;
                    // Toggles: 0 becomes 1 and any other value becomes 0, e.g. a tag of 7 turns
                    // notifications off. Since only 0 or 1 results, the deck-derived id in
                    // onNotificationSettingChoice is not reached from here.
                    value = switchNotifSetting(value);
                    onNotificationSettingChoice(value);
                }
                else if (view.getId() == R.id.moreActionsImg) {
                    DeckActionsDialogFragment deckActions = new DeckActionsDialogFragment();
                    deckActions.setOnDeckActionListener(BaseDeckListFragment.this);
                    // The sheet's choices come back to this fragment's onAction.
                    deckActions.show(activity.getSupportFragmentManager(), "deck_actions");
                }
                else {
                    // A click anywhere else on the row opens the deck.
                    clickListener.deckClicked(deck);
                }
            }

            private int switchNotifSetting(int value) {
                return (value == 0) ? 1: 0;
            }
        }

        @Override
        public DeckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.deck, viewGroup, false);

            return new DeckViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeckViewHolder holder, int position) {

            DeckViewIf curDeck = getItem(position);
            // A placeholder only clears holder.deck; the row's views keep what they last showed.
            if (curDeck != null) {
                holder.deck = curDeck;

                holder.nameText.setText(curDeck.name());
                holder.descText.setText(curDeck.desc());
                // Both count views are filled because showUser decides which footnote is visible.
                holder.cardsText.setText(curDeck.numCards() + " cards");
                holder.cardsTextNoUser.setText(curDeck.numCards() + " cards");

                // Also tags the icon with the notification id that a click toggles.
                BaseDeckListFragment.this.setImageSource(holder.actImg, curDeck.notifId());

                // The more-actions menu, and so onAction, is offered only for decks the user owns.
                if (curDeck.ownedByMe()) {
                    holder.moreActionsImg.setVisibility(View.VISIBLE);
                }
                else {
                    holder.moreActionsImg.setVisibility(View.GONE);
                }

                if (curDeck.secret()) {
                    holder.secretImgNoUser.setVisibility(View.VISIBLE);
                    holder.secretImgUser.setVisibility(View.VISIBLE);
                }
                else {
                    holder.secretImgNoUser.setVisibility(View.GONE);
                    holder.secretImgUser.setVisibility(View.GONE);
                }

                if (curDeck.hasBookmark()) {
                    holder.bookmarkImgUser.setVisibility(View.VISIBLE);
                    holder.bookmarkImgNoUser.setVisibility(View.VISIBLE);
                }
                else {
                    holder.bookmarkImgUser.setVisibility(View.GONE);
                    holder.bookmarkImgNoUser.setVisibility(View.GONE);
                }

                if (BaseDeckListFragment.this.showUser()) {
                    holder.footnoteNoUser.setVisibility(View.GONE);
                    holder.footnoteUser.setVisibility(View.VISIBLE);

                    holder.userNameText.setText(curDeck.userScreenName());

                    String photoUrl = curDeck.userPhotoUrl();
                    // A null or empty URL falls back to the default icon, set explicitly so a
                    // recycled row does not keep another user's photo.
                    if (photoUrl != null && !photoUrl.isEmpty()) {
                        Picasso.get().load(photoUrl).placeholder(R.drawable.round_account_circle_24).
                                transform(new CircleTransform()).into(holder.userImg);
                    }
                    else {
                        holder.userImg.setImageResource(R.drawable.round_account_circle_24);
                    }
                }
                else {
                    holder.footnoteNoUser.setVisibility(View.VISIBLE);
                    holder.footnoteUser.setVisibility(View.GONE);
                }
            }
            else {
                holder.deck = null;
            }
        }
    }

    /**
     * Rows match by itemId and count as unchanged when equals holds.
     */
    DiffUtil.ItemCallback<DeckViewIf> DIFF_CALLBACK_DECK = new DiffUtil.ItemCallback<DeckViewIf>() {
        @Override
        public boolean areItemsTheSame(DeckViewIf deck1, DeckViewIf deck2) {

            return deck1.itemId() == deck2.itemId();
        }

        @Override
        public boolean areContentsTheSame(DeckViewIf deck1, DeckViewIf deck2) {
            return deck1.equals(deck2);
        }

        @Override
        public Object getChangePayload(DeckViewIf oldItem, DeckViewIf newItem) {
            // Carries only the fields that differ, e.g. a card count going from 10 to 12 with
            // nothing else changed gives a bundle holding just "numCards" = 12. The adapter
            // overrides only the two-argument onBindViewHolder, so the bundle is not read and
            // changed rows rebind fully.
            Bundle diffBundle = new Bundle();

            if (oldItem.notifId() != newItem.notifId()) {
                diffBundle.putInt("notificationId", newItem.notifId());
            }
            if (!Objects.equals(oldItem.name(), newItem.name())) {
                diffBundle.putString("name", newItem.name());
            }
            if (!Objects.equals(oldItem.desc(), newItem.desc())) {
                diffBundle.putString("desc", newItem.desc());
            }
            if (oldItem.numCards() != newItem.numCards()) {
                diffBundle.putInt("numCards", newItem.numCards());
            }
            if (oldItem.secret() != newItem.secret()) {
                diffBundle.putBoolean("secret", newItem.secret());
            }
            if (oldItem.hasBookmark() != newItem.hasBookmark()) {
                diffBundle.putBoolean("hasBookmark", newItem.hasBookmark());
            }

            return diffBundle;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the pending scroll target, or -1 once used, across recreation.
        outState.putLong("firstScrollDeckId", firstScrollDeckId);

        super.onSaveInstanceState(outState);
    }

    /**
     * Picks the bell icon and stores the raw id in the tag: 1 shows the filled bell, while 0 and
     * every other value show the outline. For example, notifId 7 shows the outline but is tagged
     * 7.
     */
    private void setImageSource(ImageView actImg, int notifId) {
        switch(notifId) {
            case 0:
                actImg.setImageResource(R.drawable.round_notifications_none_24);
                break;
            case 1:
                actImg.setImageResource(R.drawable.round_notifications_24);
                break;
            default:
                actImg.setImageResource(R.drawable.round_notifications_none_24);
        }

        actImg.setTag(notifId);
    }

    /**
     * Applies a notification choice to selectedDeck; enableUndoNotif decides the undo option, and
     * the deck's current notifId is kept for the revert.
     */
    public void onNotificationSettingChoice(int notifId) {

        DeckViewIf deck = selectedDeck;
        // Choices above 1 get a notification id derived from the deck id
        if (notifId > 1) {
            // For deck id 2147483650 this gives 2147483650 % 2147483647 = 3.
            notifId = (int) (deck.id() % Integer.MAX_VALUE);
        }

        new UpdateNotifAsyncTask(deck.id(), notifId, enableUndoNotif(deck), deck.notifId()).execute();
    }
}
