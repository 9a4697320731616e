/*
 * Shows a bottom sheet of deck actions. A tap on delete, edit, export or import becomes one
 * OnDeckActionListener.onAction call, and the sheet is then dismissed. The cancel image dismisses
 * the sheet without any call. The listener must be set through setOnDeckActionListener before the
 * sheet is tapped, because the click handler calls it without a null check.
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
import com.jaldevex.wiseapp.OnDeckActionListener;
import com.jaldevex.wiseapp.R;

public class DeckActionsDialogFragment extends BottomSheetDialogFragment {

    OnDeckActionListener listener;

    Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public void setOnDeckActionListener(OnDeckActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.deck_actions, container, false);
        LinearLayout deleteLayout = view.findViewById(R.id.deck_actions_delete);
        LinearLayout editLayout = view.findViewById(R.id.deck_actions_edit);
        LinearLayout importLayout = view.findViewById(R.id.deck_actions_import);
        LinearLayout exportLayout = view.findViewById(R.id.deck_actions_export);
        ImageView cancelImg = view.findViewById(R.id.deck_actions_image_cancel);
        // One handler serves all five views and tells them apart by id; an id it does not know
        // returns early and leaves the sheet open.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.deck_actions_delete) {
                    listener.onAction(OnDeckActionListener.DeckAction.DELETE);
                } else if (v.getId() == R.id.deck_actions_edit) {
                    listener.onAction(OnDeckActionListener.DeckAction.EDIT);
                } else if (v.getId() == R.id.deck_actions_image_cancel) {
                    // do nothing
                } else if (v.getId() == R.id.deck_actions_export) {
                    listener.onAction(OnDeckActionListener.DeckAction.EXPORT);
                } else if (v.getId() == R.id.deck_actions_import) {
                    listener.onAction(OnDeckActionListener.DeckAction.IMPORT);
                } else {
                    return;
                }
                // Reached after any of the four actions or cancel, so every recognized tap closes
                // the sheet.
                dismiss();
            }
        };
        deleteLayout.setOnClickListener(clickListener);
        editLayout.setOnClickListener(clickListener);
        cancelImg.setOnClickListener(clickListener);
        exportLayout.setOnClickListener(clickListener);
        importLayout.setOnClickListener(clickListener);
        return view;
    }
}
