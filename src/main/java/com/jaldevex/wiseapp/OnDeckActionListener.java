/*
 * Callback that reports which of four deck actions the user picked.
 */
package com.jaldevex.wiseapp;

public interface OnDeckActionListener {
    enum DeckAction {
        DELETE, EDIT, IMPORT, EXPORT
    }
    void onAction(DeckAction action);
}
