/*
 * Shows a bottom sheet of card actions and reports the chosen one to an OnCardActionListener. The
 * caller must supply arguments holding "ownedByMe" and "isBookmark" and must set the listener
 * before a row is clicked. Each action row calls onAction and then dismisses the sheet; the cancel
 * icon only dismisses it.
 */
package com.jaldevex.wiseapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaldevex.wiseapp.OnCardActionListener;
import com.jaldevex.wiseapp.R;

public class CardActionsDialogFragment extends BottomSheetDialogFragment {

    OnCardActionListener listener;
    Context context;

    @Override
    public void onAttach(Context context) {

        this.context = context;
        super.onAttach(context);
    }

    public void setOnCardActionLisener(OnCardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.card_actions, container, false);

        LinearLayout addToDeck = root.findViewById(R.id.card_actions_add_to_deck);
        LinearLayout bookmark = root.findViewById(R.id.card_actions_bookmark);
        LinearLayout delete = root.findViewById(R.id.card_actions_delete);
        LinearLayout edit = root.findViewById(R.id.card_actions_edit);
        ImageView cancel = root.findViewById(R.id.card_actions_image_cancel);

        // A missing "ownedByMe" reads as false, which hides delete and edit.
        if (!getArguments().getBoolean("ownedByMe")) {
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }

        // The label offers the opposite of the card's current bookmark state.
        boolean isBookmark = getArguments().getBoolean("isBookmark");
        TextView bookmarkText = root.findViewById(R.id.card_actions_bookmark_prompt);
        if (isBookmark) {
            bookmarkText.setText("Unbookmark");
        }
        else {
            bookmarkText.setText("Bookmark");
        }

        // One listener serves all five views and dispatches by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.card_actions_add_to_deck) {
                    listener.onAction(OnCardActionListener.CardAction.ADD_TO_DECK);
                }
                else if (v.getId() == R.id.card_actions_bookmark) {
                    listener.onAction(OnCardActionListener.CardAction.BOOKMARK);
                }
                else if (v.getId() == R.id.card_actions_delete) {
                    listener.onAction(OnCardActionListener.CardAction.DELETE);
                }
                else if (v.getId() == R.id.card_actions_edit) {
                    listener.onAction(OnCardActionListener.CardAction.EDIT);
                }
                else if (v.getId() != R.id.card_actions_image_cancel) {
                    return;
                }

                // Reached after any of the four actions has been forwarded, and for cancel.
                dismiss();
            }
        };

        addToDeck.setOnClickListener(clickListener);
        bookmark.setOnClickListener(clickListener);
        delete.setOnClickListener(clickListener);
        edit.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

        return root;
    }
}
