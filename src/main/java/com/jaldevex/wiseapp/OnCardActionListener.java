/*
 * Callback that reports which of four card actions the user picked.
 */
package com.jaldevex.wiseapp;

public interface OnCardActionListener {
    enum CardAction {
        ADD_TO_DECK, BOOKMARK, DELETE, EDIT
    }
    void onAction(CardAction action);
}
