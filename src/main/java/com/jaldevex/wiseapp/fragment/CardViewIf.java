/*
 * Read-only card view used by the adapter and diff: text, deck, like and bookmark state, position,
 * and the item id identifying rows.
 */
package com.jaldevex.wiseapp.fragment;

import java.util.Date;

public interface CardViewIf {
    public String getCardViewTitle();
    public Date timestamp();
    public String title();
    public String content();
    public long id();
    public long getItemId();
    public boolean likedByMe();
    public Date likeTs();
    public int position();
    public boolean isBookmark();
    public boolean ownedByMe();
    public long deckId();
    public String deckName();
}
