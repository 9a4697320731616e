/*
 * Binds the rows of a paged card list, handles presses on them and works out which rows changed.
 * CardPagedAdapter inflates one card layout per row and asks its subclass, through abstract hooks,
 * what each card should show. Each row's holder sends icon and row taps to an
 * OnCardViewClickListener. When the subclass asks for it, the holder also passes raw touches to a
 * CardGestureDetector, which greys a held card after LONG_HELD_MS, shows a toast with text from
 * HighLightMessage, and reports a long or short press on release. CardViewDIffCallback matches
 * cards by item id, then compares equality plus the UIState collapse and font state, and lists the
 * changed fields in a Bundle.
 */
package com.jaldevex.wiseapp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.Settings;

import java.util.List;
import java.util.Objects;

public class CardPagedUtils {
    /**
     * Called by CardGestureDetector on release; the event passed is the detector's copy of the
     * ACTION_DOWN event, not the release event.
     */
    public interface OnCardLongPressListener {
        public void cardLongPressed(CardViewIf card, MotionEvent event);
        public void cardShortPressed(CardViewIf card, MotionEvent event);
    }

    /**
     * Tracks one press at a time for every row it serves. The view and copied down event are
     * replaced on each ACTION_DOWN and cleared on cancel, on a move past the slack, and on
     * release.
     */
    public static class CardGestureDetector {
        /**
         * Serves as the press length in milliseconds that separates long from short, and as the
         * delay before the grey highlight appears; getToastY also subtracts it, as pixels, from
         * the touch y.
         */
        static final int LONG_HELD_MS = 600;

        OnCardLongPressListener listener;
        Context context;
        HighLightMessage highLightMessage;

        View downView;
        /**
         * A copy made with MotionEvent.obtain, because the framework reuses the event objects it
         * hands to listeners; null while no press is active.
         */
        MotionEvent downEvent;
        /**
         * Built with the no-argument constructor, so it posts to the looper of the thread that
         * creates the detector.
         */
        Handler handler = new Handler();
        /**
         * Colour last requested through setBgColor; the delayed highlighter paints whatever value
         * this holds when it runs.
         */
        int bgColor;
        /**
         * One toast reused for every press; its text is replaced on each ACTION_DOWN and it is
         * cancelled whenever a card is set back without delay.
         */
        Toast toast;

        public CardGestureDetector(Context context, OnCardLongPressListener pressListener,
                                   HighLightMessage highLightMessage) {
            this.context = context;
            this.listener = pressListener;
            this.toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            this.highLightMessage = highLightMessage;
        }

        /**
         * Only one highlighter exists, so removing it from the handler cancels the pending
         * highlight whichever row queued it.
         */
        Highlighter highlighter = new Highlighter();
        class Highlighter implements Runnable {
            View view;

            void setView(View v) {
                this.view = v;
            }
            @Override
            public void run() {
                // Uses the same lock as setBgColor, so the colour and down event are read
                // together. Every path in onTouch that clears downEvent while a view is held calls
                // setBgColor first, which removes this runnable if it is still pending.
                synchronized (CardGestureDetector.this) {
                    RelativeLayout relativeLayout = view.findViewById(R.id.card_root_layout);
                    relativeLayout.setBackgroundColor(bgColor);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                            getToastY(downEvent));
                    toast.show();
                }
            }
        }

        /**
         * Returns the toast's y offset as the raw screen y of the press minus LONG_HELD_MS; a
         * press at raw y 900 gives an offset of 300.
         */
        public static int getToastY(MotionEvent downEv) {
            return (int)downEv.getRawY() - LONG_HELD_MS;
        }

        /**
         * Removes any pending highlight first, so at most one is queued. A positive delay hands
         * the colour and toast to the highlighter; zero or less paints the colour at once and
         * cancels the toast.
         */
        synchronized void setBgColor(View v, int color, int delayMs) {
            handler.removeCallbacks(highlighter);
            bgColor = color;
            if (delayMs > 0) {
                highlighter.setView(v);
                handler.postDelayed(highlighter, delayMs);
            } else {
                RelativeLayout relativeLayout = v.findViewById(R.id.card_root_layout);
                relativeLayout.setBackgroundColor(bgColor);
                toast.cancel();
            }
        }

        /**
         * Returns true for down, move, up and cancel, so the row keeps getting the rest of the
         * gesture. Under Android's touch dispatch, a listener that returns true also keeps the
         * view's own click handling from seeing that event. Other actions return false.
         */
        public boolean onTouch(CardViewIf card, View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downEvent = MotionEvent.obtain(event);
                    downView = v;
                    // Queues the grey highlight and toast for LONG_HELD_MS later, unless a move,
                    // cancel or release arrives first and removes them.
                    setBgColor(v, Color.LTGRAY, LONG_HELD_MS);
                    toast.setText(highLightMessage.getMessage(card));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (downView != null) {
                        setBgColor(downView, Color.TRANSPARENT, 0);
                        downView = null;
                    }
                    downEvent = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // moving off the pressed view or too far from the down point drops the press
                    boolean moved = false;
                    if (v == downView) {
                        // Compares the x and y distances, added up, against a 20-pixel slack.
                        // Moving from (100,100) to (115,110) goes 25 pixels and drops the press.
                        moved = downEvent != null && Math.abs(downEvent.getX() - event.getX()) +
                                Math.abs(downEvent.getY() - event.getY()) > 20;
                    } else {
                        moved = true;
                    }
                    if (moved) {
                        if (downView != null) {
                            setBgColor(downView, Color.TRANSPARENT, 0);
                            downView = null;
                        }
                        downEvent = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Restores transparency and cancels the toast or the pending highlight before
                    // the press type is decided.
                    if (downView != null) {
                        setBgColor(downView, Color.TRANSPARENT, 0);
                    }
                    // Reports a press only if the release lands on the view that got the down and
                    // no move or cancel has cleared downEvent. Duration is release time minus down
                    // time: a down at 1000 ms and an up at 1700 ms gives 700, over 600, so a long
                    // press; exactly 600 counts as short.
                    if (v == downView && downEvent != null) {
                        long timePressed = event.getEventTime() - downEvent.getEventTime();
                        if (timePressed > LONG_HELD_MS) {
                            listener.cardLongPressed(card, downEvent);
                        } else {
                            listener.cardShortPressed(card, downEvent);
                        }
                    }
                    // Clears the press whether or not a callback fired, so the next ACTION_DOWN
                    // starts fresh.
                    downEvent = null;
                    downView = null;
                    break;
                default:
                    return false;
            }
            return true;
        }
    }


    /**
     * Subclasses decide per card what a row shows, through the abstract hooks. The listener and
     * detector may be null: a null listener means no callbacks, and a null detector makes the
     * holder's onTouch return false.
     */
    public abstract static class CardPagedAdapter
            extends PagedListAdapter<CardViewIf, CardPagedAdapter.CardViewHolder> {

        private OnCardViewClickListener cardViewListener;
        private CardGestureDetector gestureDetector;
        /**
         * Posts the delayed callback of the click highlight on the looper of the thread that built
         * the adapter.
         */
        public Handler handler = new Handler();
        /**
         * When true, a row tap greys the card and fires onCardClicked 100 ms later.
         */
        boolean highlightOnClick = false;

        protected CardPagedAdapter(DiffUtil.ItemCallback<CardViewIf> diffCallback,
                                   OnCardViewClickListener cardViewListener,
                                   CardGestureDetector gestureDetector) {
            super(diffCallback);
            this.cardViewListener = cardViewListener;
            this.gestureDetector = gestureDetector;
        }

        protected void setHighlightOnClick(boolean b) {
            this.highlightOnClick = b;
        }

        @Override
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
            View view = layoutInflater.inflate(R.layout.card, parent,
                    false);
            return new CardViewHolder(view);
        }

        protected abstract String getDisplayContent(CardViewIf card);
        protected abstract String getDisplayTitle(CardViewIf card);
        protected abstract boolean isLikedByMe(CardViewIf card);
        protected abstract boolean showMoreActions(CardViewIf card);
        protected abstract boolean showSaveAction(CardViewIf card);
        protected abstract boolean watchLongPress(CardViewIf card);
        protected abstract boolean showBookmark(CardViewIf card);
        protected abstract boolean isCardCollapsed(CardViewIf card);
        protected abstract boolean isCardCollapsable(CardViewIf card);
        protected abstract Float fontSize(CardViewIf card);
        protected abstract String getTimstamp(CardViewIf card);

        /**
         * Every visibility and listener is set in both branches, because holders are recycled and
         * would otherwise keep the state of the card they showed before.
         */
        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            CardViewIf card = getItem(position);
            if (card != null) {
                holder.card = card;
                String content = getDisplayContent(card);
                if (content == null) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(content);
                }
                String title = getDisplayTitle(card);
                if (title == null) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setText(title);
                    holder.titleText.setVisibility(View.VISIBLE);
                }
                String timestamp = getTimstamp(card);
                if (timestamp == null) {
                    holder.timestampLayout.setVisibility(View.GONE);
                } else {
                    holder.timestampLayout.setVisibility(View.VISIBLE);
                    holder.timestampText.setText(timestamp);
                }
                setImageSource(holder.likeImg, isLikedByMe(card));
                if (showMoreActions(card)) {
                    holder.moreActionsImg.setVisibility(View.VISIBLE);
                } else {
                    holder.moreActionsImg.setVisibility(View.GONE);
                }
                if (showSaveAction(card)) {
                    holder.saveImg.setVisibility(View.VISIBLE);
                } else {
                    holder.saveImg.setVisibility(View.GONE);
                }
                // Clearing the listener matters for a recycled holder whose last card watched long
                // presses.
                if (watchLongPress(card)) {
                    holder.itemView.setOnTouchListener(holder);
                } else {
                    holder.itemView.setOnTouchListener(null);
                }
                if (showBookmark(card)) {
                    holder.bookmarkImg.setVisibility(View.VISIBLE);
                } else {
                    holder.bookmarkImg.setVisibility(View.GONE);
                }
                // Runs after the content visibility above, so a collapsed card hides its content
                // even when it has text. A card that cannot collapse only gets its footer shown,
                // and its content stays as set above.
                if (isCardCollapsable(card)) {
                    holder.collapse(isCardCollapsed(card));
                } else {
                    holder.footLayout.setVisibility(View.VISIBLE);
                }
                Float fontSize = fontSize(card);
                if (fontSize == null) {
                    // TextView.setTextSize(float) takes scaled pixels.
                    fontSize  = Settings.DEFAULT_CARD_TEXT_SIZE;
                }
                holder.titleText.setTextSize(fontSize);
                holder.contentText.setTextSize(fontSize);

            } else {
                // getItem returns null for a placeholder row the paged list has not loaded yet.
                // Such a row keeps the views of its previous binding and only drops its card, so
                // taps on it report null.
                holder.card = null;
            }
        }

        /**
         * The base implementation ignores payloads and calls the two-argument overload, so a
         * change Bundle from the diff callback still leads to a full rebind.
         */
        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * Listens to itself for clicks on the like, save and more icons and on the whole row, and
         * for touches when the adapter attaches it.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnTouchListener {

            public TextView titleText;
            public TextView contentText;
            public ImageView likeImg;
            public ImageView saveImg;
            public ImageView moreActionsImg;
            public LinearLayout timestampLayout;
            public TextView timestampText;
            public LinearLayout footLayout;
            public RelativeLayout cardRootLayout;
            public ImageView bookmarkImg;
            public CardViewIf card;

            CardViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title);
                contentText = itemView.findViewById(R.id.card_content);
                likeImg = itemView.findViewById(R.id.likeImg);
                saveImg = itemView.findViewById(R.id.saveImg);
                moreActionsImg = itemView.findViewById(R.id.moreActionsImg);
                timestampLayout = itemView.findViewById(R.id.timestampLayout);
                timestampText = itemView.findViewById(R.id.timestamp);
                cardRootLayout = itemView.findViewById(R.id.card_root_layout);
                bookmarkImg = itemView.findViewById(R.id.bookmarkImg);
                footLayout = itemView.findViewById(R.id.foot_layout);

                likeImg.setOnClickListener(this);
                saveImg.setOnClickListener(this);
                moreActionsImg.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            public CardViewIf card() {
                return card;
            }

            /**
             * Hides or shows the footer and the content together.
             */
            private void collapse(boolean collapse) {
                if (collapse) {
                    footLayout.setVisibility(View.GONE);
                    contentText.setVisibility(View.GONE);
                } else {
                    footLayout.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Icons are matched by id only when a listener exists. With no listener, any tap falls
             * to the last branch, which at most flashes the highlight. After the 100 ms delay, the
             * highlight branch calls the listener and then sets the background to white.
             */
            @Override
            public void onClick(final View v) {
                if (v.getId() == R.id.likeImg && cardViewListener != null) {
                    cardViewListener.onCardLikedByMeClicked(card);
                } else if (v.getId() == R.id.saveImg && cardViewListener != null) {
                    cardViewListener.onCardSaveClicked(card);
                } else if (v.getId() == R.id.moreActionsImg && cardViewListener != null) {
                    cardViewListener.onCardMoreActionsClicked(card);
                } else {
                    if (highlightOnClick) {
                        cardRootLayout.setBackgroundColor(Color.LTGRAY);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (cardViewListener != null) {
                                    cardViewListener.onCardClicked(CardViewHolder.this.card);
                                }
                                cardRootLayout.setBackgroundColor(Color.WHITE);
                            } }, 100);
                    } else {
                        if (cardViewListener != null) {
                            cardViewListener.onCardClicked(CardViewHolder.this.card);
                        }
                    }
                }
            }

            /**
             * Returning false when there is no detector leaves the touch to the view's normal
             * handling, including clicks.
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    return gestureDetector.onTouch(card, v, event);
                } else {
                    return false;
                }
            }
        }
    }

    public interface OnCardViewClickListener {
        public void onCardClicked(CardViewIf card);
        public void onCardSaveClicked(CardViewIf card);
        public void onCardMoreActionsClicked(CardViewIf card);
        public void onCardLikedByMeClicked(CardViewIf card);
    }

    /**
     * Supplies the per-card display state that the diff callback compares in addition to the card
     * itself.
     */
    interface UIState {
        boolean isCollapsed(CardViewIf card);
        boolean isCollapsable(CardViewIf card);
        float fontSize(CardViewIf card);
    }

    /**
     * Chooses between two drawables according to the checked flag.
     */
    public static void setImageSource(ImageView likeImg, boolean checked) {
        if (checked) {
            likeImg.setImageResource(R.drawable.baseline_favorite_white_24);
        } else {
            likeImg.setImageResource(R.drawable.outline_favorite_border_white_24);
        }
    }


    /**
     * Two cards are the same item when getItemId matches. Their contents match only if equals
     * holds and the UIState collapse flags and font sizes agree, so toggling collapse or changing
     * the size rebinds a row even when the card data is unchanged.
     */
    static class CardViewDIffCallback extends DiffUtil.ItemCallback<CardViewIf> {

        UIState uiState;
        CardViewDIffCallback(UIState uiState) {
            this.uiState = uiState;
        }

        public static boolean fontSizeEqual(float a, float b) {
            return sizeEqual(a, b);
        }

        @Override
        public boolean areItemsTheSame(@NonNull CardViewIf oldItem, @NonNull CardViewIf newItem) {
            return oldItem.getItemId() == newItem.getItemId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CardViewIf oldItem,
                                          @NonNull CardViewIf newItem) {
            return oldItem.equals(newItem) &&
                    (uiState.isCollapsable(oldItem) == uiState.isCollapsable(newItem)) &&
                    (uiState.isCollapsed(oldItem) == uiState.isCollapsed(newItem)) &&
                    fontSizeEqual(uiState.fontSize(oldItem), uiState.fontSize(newItem));
        }

        /**
         * DiffUtil asks for a payload only when items are the same but contents differ. The Bundle
         * holds only the changed fields, each under its field name, and is empty when the
         * difference lies in fields not listed here.
         */
        @Nullable
        @Override
        public Object getChangePayload(@NonNull CardViewIf oldItem, @NonNull CardViewIf newItem) {
            Bundle diff = new Bundle();
            if (!Objects.equals(oldItem.deckName(), newItem.deckName())) {
                diff.putString("deckName", newItem.deckName());
            }
            if (!Objects.equals(oldItem.title(), newItem.title())) {
                diff.putString("title", newItem.title());
            }
            if (!Objects.equals(oldItem.content(), newItem.content())) {
                diff.putString("content", newItem.content());
            }
            if (oldItem.likedByMe() != newItem.likedByMe()) {
                diff.putBoolean("likedByMe", newItem.likedByMe());
            }
            if (oldItem.position() != newItem.position()) {
                diff.putInt("position", newItem.position());
            }
            if (oldItem.isBookmark() != newItem.isBookmark()) {
                diff.putBoolean("isBookmark", newItem.isBookmark());
            }
            if (uiState.isCollapsed(oldItem) != uiState.isCollapsed(newItem)) {
                diff.putBoolean("isCollapsed", uiState.isCollapsed(newItem));
            }
            if (uiState.isCollapsable(oldItem) != uiState.isCollapsable(newItem)) {
                diff.putBoolean("isCollapsable", uiState.isCollapsable(newItem));
            }
            if (!fontSizeEqual(uiState.fontSize(oldItem), uiState.fontSize(newItem))) {
                diff.putFloat("fontSize", uiState.fontSize(newItem));
            }
            return diff;
        }
    }

    /**
     * Treats sizes within 0.01 as equal: 14.0 and 14.005 compare equal, while 14.0 and 14.02 do
     * not.
     */
    public static boolean sizeEqual(float a, float b) {
        return Math.abs(a - b) < 0.01;
    }

    /**
     * Supplies the text of the long-press toast; called on each ACTION_DOWN.
     */
    interface HighLightMessage {
        String getMessage(CardViewIf card);
    }


}
