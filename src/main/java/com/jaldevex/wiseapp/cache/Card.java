/*
 * A cached card row that also serves as a CardViewIf for display. One class holds the fields for
 * several feeds, and feedType chooses which timestamp, title format and item id apply. A card
 * converts into the per-feed link rows (liked, in-deck, owned, notified). It also splits its
 * content into pieces of bounded byte size through maybeBreakContent, and keeps those pieces after
 * the first call to fragmentSize or getFragment.
 */
package com.jaldevex.wiseapp.cache;

import com.jaldevex.wiseapp.fragment.CardViewIf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class Card implements CardViewIf {
    public long cardId;
    public long userId;
    public long deckId;
    public String deckName;
    public String title;
    public String content;
    public long numLikes;
    /**
     * Seconds; 0 means not liked, because likedByMe needs a positive value and DateConverter maps
     * 0 to a null Date.
     */
    public long likeTimestampSec;
    public boolean ownedByMe;
    public int position;
    /**
     * Null or a feed code: 0 for deck, 1 for owned, 2 for liked, 3 for notified, as the switches
     * below read it.
     */
    public Integer feedType;
    public Long notifTimestampSec;
    public Boolean isBookmark;
    /**
     * Copied into the feed link rows; the liked and notified conversions fall back to the
     * timestamp text when it is null.
     */
    public String sourceCont;

    /**
     * Counted in UTF-8 bytes, not characters, because maybeBreakContent measures each piece with
     * getBytes.
     */
    public static final int MAX_FRAGMENT_LEN = 400;

    public Card() {}

    @Override
    public String toString() {
        String contentPreview = content == null ? "<null>" : content;
        // Previews only the first 30 characters, so a 50-character content prints as its first 30
        // characters followed by "...".
        if (contentPreview.length() > 30) {
            contentPreview = contentPreview.substring(0, 30) + "...";
        }
        return String.format("Card{id=%d, userId=%d, deckId=%d, deckName=%s, pos=%d, likeTs=%d, numLikes=%d, ownedByme=%b, title=%s, content=%s",
                cardId, userId, deckId, deckName, position, likeTimestampSec, numLikes,
                ownedByMe, title == null ? "<null>" : title, contentPreview);
    }

    /**
     * Compares every stored field except feedType, notifTimestampSec and sourceCont, so the same
     * card loaded for two different feeds counts as equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Card that = (Card) o;
        return cardId == that.cardId && deckId == that.deckId &&
                Objects.equals(deckName, that.deckName) &&
                Objects.equals(title, that.title) &&
                Objects.equals(content, that.content) &&
                numLikes == that.numLikes &&
                likeTimestampSec == that.likeTimestampSec &&
                ownedByMe == that.ownedByMe &&
                userId == that.userId &&
                position == that.position &&
                Objects.equals(isBookmark, that.isBookmark);
    }

    @Override
    public Date timestamp() {
        // A null feedType becomes -1 and takes the default branch, which returns no date.
        switch (feedType == null ? -1 : feedType) {
            case 3: // notified feed
                // A missing notification time is read as 0, which DateConverter turns into null.
                return DateConverter.toDate(notifTimestampSec == null ? 0 : notifTimestampSec);
            case 2: // liked feed
                return DateConverter.toDate(likeTimestampSec);
            default:
                return null;
        }
    }

    @Override
    public long id() {
        return cardId;
    }

    @Override
    public long deckId() {
        return deckId;
    }

    @Override
    public String deckName() {
        return deckName;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public boolean likedByMe() {
        return likeTimestampSec > 0;
    }

    @Override
    public Date likeTs() {
        return DateConverter.toDate(likeTimestampSec);
    }

    @Override
    public int position() { return position; }

    @Override
    public String getCardViewTitle() {
        // Example: in the deck feed, position 4 with title "Intro" shows "5. Intro". In the other
        // feeds, deck "Math" with title "Limits" shows "Math - Limits", and an empty or null title
        // shows just "Math".
        if (feedType == null) {
            return title;
        }
        if (feedType == 0) { // deck feed
            return (position + 1) + ". " + (title == null ? "" : title);
        } else {
            return title == null || title.isEmpty() ? deckName : deckName + " - " + title;
        }
    }

    @Override
    public long getItemId() {
        // Liked and notified feeds key items by their timestamp, while deck and owned feeds use
        // the card id. A null or unknown feedType, or a missing notification time, gives 0.
        switch(feedType == null ? -1 : feedType) {
            case 2: // liked feed
                return likeTimestampSec;

            case 3: // notified feed
                return notifTimestampSec == null ? 0 : notifTimestampSec;

            case 0: // deck feed
            case 1: // owned feed
                return id();
        }
        return 0;
    }

    @Override
    public boolean ownedByMe() {
        return ownedByMe;
    }

    @Override
    public boolean isBookmark() {
        // A null flag reads as not bookmarked.
        return isBookmark != null && isBookmark;
    }

    public FeedCardLiked toFeedCardLiked() {
        FeedCardLiked fc = new FeedCardLiked();
        fc.cardId = cardId;
        fc.timestamp = likeTimestampSec;
        fc.sourceCont = sourceCont;
        if (fc.sourceCont == null) {
            // Example: a like at 1234 seconds with no sourceCont gets sourceCont "1234".
            fc.sourceCont = String.valueOf(fc.timestamp);
        }
        return fc;
    }

    /**
     * Carries only deckId and position; the card id is not copied into the link row.
     */
    public FeedCardInDeck toFeedCardInDeck() {
        FeedCardInDeck fc = new FeedCardInDeck();
        fc.deckId = deckId;
        fc.position = position;
        return fc;
    }

    public FeedCardOwned toFeedCardOwned() {
        FeedCardOwned fc = new FeedCardOwned();
        fc.cardId = cardId;
        fc.sourceCont =  sourceCont;
        return fc;
    }

    public FeedCardNotified toFeedCardNotified() {
        FeedCardNotified fc = new FeedCardNotified();
        fc.cardId = cardId;
        fc.timestamp = notifTimestampSec == null ? 0 : notifTimestampSec;
        fc.sourceCont = sourceCont;
        // Falls back to the timestamp only when one exists; with no notification time, sourceCont
        // stays null.
        if (fc.sourceCont == null && fc.timestamp > 0) {
            fc.sourceCont = String.valueOf(fc.timestamp);
        }
        return fc;
    }

    // content split into fragments of at most MAX_FRAGMENT_LEN bytes, built lazily
    private ArrayList<String> contentFragments;

    /**
     * Null or empty content gives 0 here, even though getFragment(0) still returns an empty
     * string.
     */
    public int fragmentSize() {
        ensureFragmentsInitialized();
        return contentFragments.size();
    }

    /**
     * Any other position outside the list returns null.
     */
    public String getFragment(int pos) {
        ensureFragmentsInitialized();
        if (pos == 0 && contentFragments.isEmpty()) {
            // empty content still yields one empty fragment
            return "";
        } else if (pos >= 0 && pos < contentFragments.size()) {
            return contentFragments.get(pos);
        }
        return null;
    }

    private void ensureFragmentsInitialized() {
        // Fragments are built once; content changed after the first call is not split again.
        if (contentFragments != null) return;
        synchronized (this) {
            contentFragments = maybeBreakContent(content, MAX_FRAGMENT_LEN);
        }
    }

    /**
     * Pieces are added to the current fragment while the running byte total stays within
     * fragmentSize, and a piece that would pass the limit starts a new fragment. Example with size
     * 10 and "hello world foo": the pieces are "hello " (6 bytes), "world " (6) and "foo" (3),
     * giving "hello " and "world foo". A single piece larger than the limit becomes its own
     * fragment, over the limit.
     */
    public static ArrayList<String> maybeBreakContent(String content, int fragmentSize) {
        ArrayList<String> fragments = new ArrayList<>();
        // split after every non-word character, keeping the separator with the preceding piece
        String[] words = content == null ? new String[0] : content.replaceAll("\\n", " ").split("(?<=\\W)");
        StringBuffer sb = new StringBuffer();
        int sum = 0;
        for (String word : words) {
            // Multi-byte characters count more than one, so "é" adds 2 to the total.
            int wlen = word.getBytes(StandardCharsets.UTF_8).length;
            sum += wlen;
            if (sum <= fragmentSize) {
                sb.append(word);
            } else {
                // Skips the flush when the very first piece already passes the limit, so no empty
                // fragment is added.
                if (sb.length() > 0) {
                    fragments.add(sb.toString());
                }
                sb.setLength(0);
                sb.append(word);
                // The new fragment starts with just this piece, so the running total restarts from
                // its length.
                sum = wlen;
            }
        }
        // Skips a trailing empty buffer, so empty or null content yields no fragments.
        if (sb.length() > 0) {
            fragments.add(sb.toString());
        }
        return fragments;
    }
}
