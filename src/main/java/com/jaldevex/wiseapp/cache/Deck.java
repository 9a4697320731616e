/*
 * Holds one cached deck as a Room table row keyed by deckId, and exposes its fields through the
 * DeckViewIf accessors. itemId chooses between the deck's own id and feedId according to feedType.
 * The toFeedDeck* methods build feed rows that carry only deckId and sourceCont, plus userId for
 * the by-user feed, so one deck row can be linked into several feed lists. DeckDao reads and
 * writes these rows column by column.
 */
package com.jaldevex.wiseapp.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.jaldevex.wiseapp.fragment.DeckViewIf;

import java.util.Objects;

@Entity
public class Deck implements DeckViewIf {

    /**
     * Primary key; DeckDao.upsert replaces any row with the same deckId, so this value is the
     * deck's identity in the cache.
     */
    @PrimaryKey
    public long deckId;

    public String name;

    public String desc;

    /**
     * Shifted in place by DeckDao.incrNumCards, so it can change without the rest of the row being
     * rewritten.
     */
    public int numCards;

    public int notifId;

    public boolean ownedByMe;

    public long userId;

    public String userScreenName;

    public String userPhotoUrl;

    public boolean secret;

    /**
     * bookmarkCardId, bookmarkTsSec and manualBookmark are written together by
     * DeckDao.updateBookmark; hasBookmark treats only a bookmarkCardId above zero as a bookmark,
     * so 0 means none.
     */
    public long bookmarkCardId;
    public long bookmarkTsSec;
    public boolean manualBookmark;

    /**
     * Boxed so the column can hold NULL, but itemId unboxes it, so it must be set before itemId is
     * called.
     */
    public Integer feedType;

    public Long feedId;

    public String sourceCont;

    public Deck() {
    }

    /**
     * Trims desc to its first 30 characters plus "..." to keep log lines short; a null desc prints
     * as <null>, whose 6 characters never reach the trim branch.
     */
    public String toString() {

        String descTmp = desc == null ? "<null>" : desc;

        if (descTmp.length() > 30)
            descTmp = desc.substring(0, 30) + "...";

        return String.format("deckId=%d, name=%s, numCards=%d, " +
                "notifId=%d, ownedByMe=%b, userId=%d screenName=%s photo=%s desc=%s",
                deckId, name, numCards, notifId, ownedByMe, userId, userScreenName, userPhotoUrl, descTmp);
    }

    /**
     * Checks identity, then the exact runtime class so subclasses never match, then compares
     * strings with null-tolerant Objects.equals and primitives with ==.
     */
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        final Deck other = (Deck)obj;

        // NOTE: doesn't compare manualBookmark, feedType, feedId, sourceCont
        return deckId == other.deckId
                && Objects.equals(name, other.name)
                && Objects.equals(desc, other.desc)
                && numCards == other.numCards
                && notifId == other.notifId
                && ownedByMe == other.ownedByMe
                && secret == other.secret
                && userId == other.userId
                && Objects.equals(userScreenName, other.userScreenName)
                && Objects.equals(userPhotoUrl, other.userPhotoUrl)
                && bookmarkCardId == other.bookmarkCardId
                && bookmarkTsSec == other.bookmarkTsSec;
    }

    public long id() {
        return deckId;
    }

    public String name() {
        return name;
    }

    public String desc() {
        return desc;
    }

    public int numCards() {
        return numCards;
    }

    public int notifId() {
        return notifId;
    }
    
    public boolean ownedByMe() {
        return ownedByMe;
    }

    /**
     * Feed types 1 to 5 identify the item by the deck's own id, and any other type uses feedId.
     * For example, feedType 3 returns deckId and feedType 6 returns feedId. Because both values
     * are unboxed, a null feedType, or a null feedId on the second branch, throws
     * NullPointerException.
     */
    public long itemId() {

        final int type = feedType;

        if (type == 1
                || type == 2
                || type == 3
                || type == 4
                || type == 5) {
            return id();
        }

        return feedId;
    }

    public boolean secret() {
        return secret;
    }

    public String userScreenName() {
        return userScreenName;
    }

    public String userPhotoUrl() {
        return userPhotoUrl;
    }

    public boolean hasBookmark() {
        return bookmarkCardId > 0;
    }

    /**
     * Each converter creates a fresh feed row of its kind and copies deckId and sourceCont into
     * it; the other deck fields are left out.
     */
    public FeedDeckOwned toFeedDeckOwned() {

        final FeedDeckOwned item = new FeedDeckOwned();

        item.deckId = deckId;
        item.sourceCont = sourceCont;

        return item;
    }

    public FeedDeckInteractive toFeedDeckInteractive() {

        final FeedDeckInteractive item = new FeedDeckInteractive();

        item.deckId = deckId;
        item.sourceCont = sourceCont;

        return item;
    }

    public FeedDeckNotif toFeedDeckNotif() {

        final FeedDeckNotif item = new FeedDeckNotif();

        item.deckId = deckId;
        item.sourceCont = sourceCont;

        return item;
    }

    public FeedDeckSearch toFeedDeckSearch() {

        final FeedDeckSearch item = new FeedDeckSearch();

        item.deckId = deckId;
        item.sourceCont = sourceCont;

        return item;
    }

    public FeedDeckExplore toFeedDeckExplore() {

        final FeedDeckExplore item = new FeedDeckExplore();

        item.deckId = deckId;
        item.sourceCont = sourceCont;

        return item;
    }

    /**
     * Unlike the other converters, this one also copies userId, so the row can be tied to the
     * deck's owner.
     */
    public FeedDeckByUser toFeedDeckByUser() {

        final FeedDeckByUser item = new FeedDeckByUser();

        item.deckId = deckId;
        item.userId = userId;
        item.sourceCont = sourceCont;

        return item;
    }
}
