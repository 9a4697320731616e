/*
 * Read-only deck view: name, description, ownership, secrecy, card count, notification id, ids,
 * owner name and photo, bookmark flag.
 */
package com.jaldevex.wiseapp.fragment;

public interface DeckViewIf {
    public String name();
    public String desc();
    public boolean ownedByMe();
    public boolean secret();
    public int numCards();
    public int notifId();
    public long id();
    public long itemId();
    public String userScreenName();
    public String userPhotoUrl();
    @Override
    boolean equals(Object o);
    public boolean hasBookmark();
}
