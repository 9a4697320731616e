package com.jaldevex.wiseapp;

/**
 * Told whether the user picked a new deck or a new card.
 */
public interface DeckOrCardSelectedListener {
    enum DeckOrCard {DECK, CARD}

    void onSelected(DeckOrCard selection);
}
