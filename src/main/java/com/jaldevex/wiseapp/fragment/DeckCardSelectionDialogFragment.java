/*
 * Shows a bottom sheet that asks whether to pick a deck or a card. A tap on either row reports
 * DECK or CARD to the DeckOrCardSelectedListener and dismisses the sheet, while the cancel image
 * only dismisses it. The listener must be set before a row is tapped, because it is called without
 * a null check.
 */
package com.jaldevex.wiseapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaldevex.wiseapp.DeckOrCardSelectedListener;
import com.jaldevex.wiseapp.R;

public class DeckCardSelectionDialogFragment extends BottomSheetDialogFragment {

    DeckOrCardSelectedListener listener;

    Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public void setDeckOrCardSelectedListener(DeckOrCardSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false since the framework attaches the returned view.
        View view = inflater.inflate(R.layout.deck_or_card, container, false);
        LinearLayout deckLayout = view.findViewById(R.id.doc_deck_layout);
        LinearLayout cardLayout = view.findViewById(R.id.doc_card_layout);
        ImageView cancelImg = view.findViewById(R.id.doc_image_cancel);
        // Views other than the two rows and the cancel image return before dismiss and leave the
        // sheet open; cancel falls through the chain to dismiss with no callback.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.doc_deck_layout) {
                    listener.onSelected(DeckOrCardSelectedListener.DeckOrCard.DECK);
                } else if (v.getId() == R.id.doc_card_layout) {
                    listener.onSelected(DeckOrCardSelectedListener.DeckOrCard.CARD);
                } else if (v.getId() != R.id.doc_image_cancel) {
                    return;
                }
                dismiss();
            }
        };
        deckLayout.setOnClickListener(clickListener);
        cardLayout.setOnClickListener(clickListener);
        cancelImg.setOnClickListener(clickListener);
        return view;
    }
}
