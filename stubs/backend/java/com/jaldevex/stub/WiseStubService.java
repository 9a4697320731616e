/*
 * Stand-in for the app's back end: an in-memory implementation of the gRPC service
 * wiseproto.WiseService (the real one is not available here), covering the calls DataRepository
 * makes. purgeCard, getBookmark and import are not called by the app and stay UNIMPLEMENTED.
 * Mail the back end would send goes to standard output and to the outbox list.
 */
package com.jaldevex.stub;

import com.jaldevex.proto.Wise;
import com.jaldevex.proto.WiseServiceGrpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WiseStubService extends WiseServiceGrpc.WiseServiceImplBase {
    private static final String START = "START";
    private static final String END = "END";
    private static final int DEFAULT_PAGE_SIZE = 20;

    public static class Mail {
        public final String to;
        public final String subject;
        public final String body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }

        @Override
        public String toString() {
            return "to=" + to + " subject=" + subject + "\n" + body;
        }
    }

    static class User {
        long id;
        String email = "";
        String password;
        String screenName = "";
        String photoUrl = "";
        String sn = "";
        String snId = "";
    }

    static class DeckRec {
        long id;
        long userId;
        String name;
        String desc;
        boolean secret;
        final List<CardRec> cards = new ArrayList<>();
    }

    static class CardRec {
        long id;
        DeckRec deck;
        String title;
        String content;
        int position;
        boolean deleted;
        // user id -> like time in seconds
        final Map<Long, Long> likes = new HashMap<>();
    }

    /** A deck as one user sees it: notification id and bookmark. */
    static class UserDeck {
        int notifId;
        long bookmarkCardId;
        long bookmarkTsSec;
        boolean manualBookmark;
    }

    static class NotifEntry {
        final long cardId;
        final long timestampSec;

        NotifEntry(long cardId, long timestampSec) {
            this.cardId = cardId;
            this.timestampSec = timestampSec;
        }
    }

    interface Call<T> {
        T run();
    }

    final List<Mail> outbox = Collections.synchronizedList(new ArrayList<Mail>());

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> keys = new HashMap<>();
    private final Map<Long, DeckRec> decks = new LinkedHashMap<>();
    private final Map<Long, CardRec> cards = new HashMap<>();
    // "userId/deckId" -> state
    private final Map<String, UserDeck> userDecks = new HashMap<>();
    // "userId/notifId/deckId" -> state
    private final Map<String, Wise.NotifState> notifStates = new HashMap<>();
    private final Map<Long, List<NotifEntry>> notifFeeds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    // == Seeding for tests ==

    /** Creates an email account and returns a new API key for it. */
    public synchronized String addUser(String email, String password, String screenName) {
        User u = newUser(email, screenName, "");
        u.password = password;
        return newKey(u);
    }

    public synchronized long addDeck(String apiKey, String name, String desc, boolean secret) {
        return createDeck(me(apiKey), name, desc, secret).id;
    }

    public synchronized long addCard(String apiKey, long deckId, String title, String content) {
        User me = me(apiKey);
        return createCard(ownedDeck(deckId, me), title, content).id;
    }

    // == Accounts ==

    @Override
    public void sendPwd(final Wise.SendPwdReq req, StreamObserver<Wise.SendPwdRes> out) {
        answer(out, new Call<Wise.SendPwdRes>() {
            public Wise.SendPwdRes run() {
                User u = byEmail(req.getEmail());
                if (u == null) {
                    u = newUser(req.getEmail(), req.getEmail().split("@")[0], "");
                }
                u.password = token(4);
                mail(u.email, "Your password", "Your new password is " + u.password);
                return Wise.SendPwdRes.getDefaultInstance();
            }
        });
    }

    @Override
    public void login(final Wise.LoginReq req, StreamObserver<Wise.LoginRes> out) {
        answer(out, new Call<Wise.LoginRes>() {
            public Wise.LoginRes run() {
                User u = byEmail(req.getEmail());
                if (u == null || u.password == null || !u.password.equals(req.getPassword())) {
                    throw fail(Status.UNAUTHENTICATED, "LOGIN_ERROR: wrong email or password");
                }
                return Wise.LoginRes.newBuilder().setApiKey(newKey(u)).build();
            }
        });
    }

    @Override
    public void signUp(final Wise.SignUpReq req, StreamObserver<Wise.SignUpRes> out) {
        answer(out, new Call<Wise.SignUpRes>() {
            public Wise.SignUpRes run() {
                if (byEmail(req.getEmail()) != null) {
                    throw fail(Status.ALREADY_EXISTS, "User already exists");
                }
                User u = newUser(req.getEmail(), req.getEmail().split("@")[0], "");
                u.password = req.getPassword();
                return Wise.SignUpRes.newBuilder().setApiKey(newKey(u)).build();
            }
        });
    }

    @Override
    public void snSignIn(final Wise.SNSignInReq req, StreamObserver<Wise.SNSignInRes> out) {
        answer(out, new Call<Wise.SNSignInRes>() {
            public Wise.SNSignInRes run() {
                // The provider's token can't be checked here: it is taken as given.
                User found = null;
                for (User u : users.values()) {
                    if (u.sn.equals(req.getProvider()) && u.snId.equals(req.getId())) {
                        found = u;
                    }
                }
                if (found == null) {
                    found = newUser(req.getEmail(), req.getScreenName(), req.getPhotoUrl());
                    found.sn = req.getProvider();
                    found.snId = req.getId();
                }
                return Wise.SNSignInRes.newBuilder().setApiKey(newKey(found)).build();
            }
        });
    }

    @Override
    public void ping(final Wise.PingReq req, StreamObserver<Wise.PingRes> out) {
        answer(out, new Call<Wise.PingRes>() {
            public Wise.PingRes run() {
                int code = keys.containsKey(req.getContext().getApiKey()) ? 0 : 1;
                return Wise.PingRes.newBuilder().setCode(code).build();
            }
        });
    }

    @Override
    public void logout(final Wise.LogoutReq req, StreamObserver<Wise.LogoutRes> out) {
        answer(out, new Call<Wise.LogoutRes>() {
            public Wise.LogoutRes run() {
                me(req.getContext());
                keys.remove(req.getContext().getApiKey());
                return Wise.LogoutRes.getDefaultInstance();
            }
        });
    }

    @Override
    public void changePwd(final Wise.ChangePwdReq req, StreamObserver<Wise.ChangePwdRes> out) {
        answer(out, new Call<Wise.ChangePwdRes>() {
            public Wise.ChangePwdRes run() {
                User me = me(req.getContext());
                me.password = req.getNewPwd();
                keys.remove(req.getContext().getApiKey());
                return Wise.ChangePwdRes.newBuilder().setApiKey(newKey(me)).build();
            }
        });
    }

    // == Users ==

    @Override
    public void getUser(final Wise.GetUserReq req, StreamObserver<Wise.GetUserRes> out) {
        answer(out, new Call<Wise.GetUserRes>() {
            public Wise.GetUserRes run() {
                User me = me(req.getContext());
                User u = req.getUserId() <= 0 ? me : users.get(req.getUserId());
                if (u == null) {
                    throw fail(Status.NOT_FOUND, "User doesn't exist");
                }
                return Wise.GetUserRes.newBuilder().setUser(user(u, me)).build();
            }
        });
    }

    @Override
    public void updateMe(final Wise.UpdateUserReq req, StreamObserver<Wise.UpdateUserRes> out) {
        answer(out, new Call<Wise.UpdateUserRes>() {
            public Wise.UpdateUserRes run() {
                User me = me(req.getContext());
                if (!req.getScreenName().isEmpty()) {
                    me.screenName = req.getScreenName();
                }
                if (!req.getPhotoUrl().isEmpty()) {
                    me.photoUrl = req.getPhotoUrl();
                }
                return Wise.UpdateUserRes.newBuilder().setUser(user(me, me)).build();
            }
        });
    }

    // == Decks ==

    @Override
    public void getDeck(final Wise.GetDeckReq req, StreamObserver<Wise.GetDeckRes> out) {
        answer(out, new Call<Wise.GetDeckRes>() {
            public Wise.GetDeckRes run() {
                User me = me(req.getContext());
                DeckRec d = decks.get(req.getDeckId());
                Wise.GetDeckRes.Builder b = Wise.GetDeckRes.newBuilder();
                if (visible(d, me)) {
                    b.setDeck(deck(d, me));
                }
                return b.build();
            }
        });
    }

    @Override
    public void createDeck(final Wise.CreateDeckReq req, StreamObserver<Wise.CreateDeckRes> out) {
        answer(out, new Call<Wise.CreateDeckRes>() {
            public Wise.CreateDeckRes run() {
                User me = me(req.getContext());
                DeckRec d = createDeck(me, req.getName(), req.getDesc(), req.getSecret());
                return Wise.CreateDeckRes.newBuilder().setDeck(deck(d, me)).build();
            }
        });
    }

    @Override
    public void updateDeck(final Wise.UpdateDeckReq req, StreamObserver<Wise.UpdateDeckRes> out) {
        answer(out, new Call<Wise.UpdateDeckRes>() {
            public Wise.UpdateDeckRes run() {
                User me = me(req.getContext());
                DeckRec d = ownedDeck(req.getDeckId(), me);
                d.name = req.getName();
                d.desc = req.getDesc();
                d.secret = req.getSecret();
                return Wise.UpdateDeckRes.newBuilder().setDeck(deck(d, me)).build();
            }
        });
    }

    @Override
    public void deleteDeck(final Wise.DeleteDeckReq req, StreamObserver<Wise.DeleteDeckRes> out) {
        answer(out, new Call<Wise.DeleteDeckRes>() {
            public Wise.DeleteDeckRes run() {
                final DeckRec d = ownedDeck(req.getDeckId(), me(req.getContext()));
                decks.remove(d.id);
                cards.values().removeIf(c -> c.deck == d);
                return Wise.DeleteDeckRes.getDefaultInstance();
            }
        });
    }

    @Override
    public void setDeckNotifId(final Wise.NotifDeckReq req, StreamObserver<Wise.NotifDeckRes> out) {
        answer(out, new Call<Wise.NotifDeckRes>() {
            public Wise.NotifDeckRes run() {
                User me = me(req.getContext());
                DeckRec d = visibleDeck(req.getDeckId(), me);
                userDeck(me, d).notifId = req.getNotifId();
                return Wise.NotifDeckRes.newBuilder().setDeck(deck(d, me)).build();
            }
        });
    }

    @Override
    public void exportDeck(final Wise.ExportDeckReq req, StreamObserver<Wise.ExportDeckRes> out) {
        answer(out, new Call<Wise.ExportDeckRes>() {
            public Wise.ExportDeckRes run() {
                User me = me(req.getContext());
                DeckRec d = visibleDeck(req.getDeckId(), me);
                StringBuilder body = new StringBuilder(d.name + "\n" + d.desc + "\n");
                for (CardRec c : d.cards) {
                    body.append("\n").append(c.title).append("\n").append(c.content).append("\n");
                }
                mail(me.email, "Deck export: " + d.name, body.toString());
                return Wise.ExportDeckRes.getDefaultInstance();
            }
        });
    }

    @Override
    public void sendImportLink(final Wise.ImportLinkReq req, StreamObserver<Wise.ImportLinkRes> out) {
        answer(out, new Call<Wise.ImportLinkRes>() {
            public Wise.ImportLinkRes run() {
                User me = me(req.getContext());
                DeckRec d = visibleDeck(req.getDeckId(), me);
                mail(me.email, "Import link: " + d.name,
                        "Open this link to import the deck '" + d.name + "': wise://import?deck=" + d.id);
                return Wise.ImportLinkRes.getDefaultInstance();
            }
        });
    }

    @Override
    public void saveBookmark(final Wise.SaveBookmarkReq req, StreamObserver<Wise.SaveBookmarkRes> out) {
        answer(out, new Call<Wise.SaveBookmarkRes>() {
            public Wise.SaveBookmarkRes run() {
                User me = me(req.getContext());
                UserDeck ud = userDeck(me, visibleDeck(req.getDeckId(), me));
                // Card 0 clears the bookmark.
                ud.bookmarkCardId = req.getCardId();
                ud.bookmarkTsSec = req.getCardId() == 0 ? 0 : now();
                ud.manualBookmark = req.getManualBookmark();
                return Wise.SaveBookmarkRes.newBuilder().setBookmark(Wise.Bookmark.newBuilder()
                        .setDeckId(req.getDeckId())
                        .setCardId(ud.bookmarkCardId)
                        .setTimestampSec(ud.bookmarkTsSec)
                        .setManualBookmark(ud.manualBookmark)).build();
            }
        });
    }

    // == Cards ==

    @Override
    public void getCard(final Wise.GetCardReq req, StreamObserver<Wise.GetCardRes> out) {
        answer(out, new Call<Wise.GetCardRes>() {
            public Wise.GetCardRes run() {
                User me = me(req.getContext());
                CardRec c = cards.get(req.getCardId());
                Wise.GetCardRes.Builder b = Wise.GetCardRes.newBuilder();
                if (c != null && !c.deleted && visible(c.deck, me)) {
                    b.setCard(card(c, me));
                    if (req.getIncludeDeck()) {
                        b.setDeck(deck(c.deck, me));
                    }
                }
                return b.build();
            }
        });
    }

    @Override
    public void getCardAt(final Wise.GetCardAtReq req, StreamObserver<Wise.GetCardRes> out) {
        answer(out, new Call<Wise.GetCardRes>() {
            public Wise.GetCardRes run() {
                User me = me(req.getContext());
                DeckRec d = decks.get(req.getDeckId());
                Wise.GetCardRes.Builder b = Wise.GetCardRes.newBuilder();
                if (visible(d, me)) {
                    if (req.getPosition() >= 0 && req.getPosition() < d.cards.size()) {
                        b.setCard(card(d.cards.get(req.getPosition()), me));
                    }
                    if (req.getIncludeDeck()) {
                        b.setDeck(deck(d, me));
                    }
                }
                return b.build();
            }
        });
    }

    @Override
    public void createCard(final Wise.CreateCardReq req, StreamObserver<Wise.CreateCardRes> out) {
        answer(out, new Call<Wise.CreateCardRes>() {
            public Wise.CreateCardRes run() {
                User me = me(req.getContext());
                CardRec c = createCard(ownedDeck(req.getDeckId(), me), req.getTitle(), req.getContent());
                return Wise.CreateCardRes.newBuilder().setCard(card(c, me)).build();
            }
        });
    }

    @Override
    public void updateCard(final Wise.UpdateCardReq req, StreamObserver<Wise.UpdateCardRes> out) {
        answer(out, new Call<Wise.UpdateCardRes>() {
            public Wise.UpdateCardRes run() {
                User me = me(req.getContext());
                CardRec c = ownedCard(req.getCardId(), me);
                c.title = req.getTitle();
                c.content = req.getContent();
                if (req.getDeckId() != 0 && req.getDeckId() != c.deck.id) {
                    DeckRec to = ownedDeck(req.getDeckId(), me);
                    c.deck.cards.remove(c);
                    renumber(c.deck);
                    c.deck = to;
                    to.cards.add(c);
                    renumber(to);
                }
                return Wise.UpdateCardRes.newBuilder().setCard(card(c, me)).build();
            }
        });
    }

    @Override
    public void deleteCard(final Wise.DeleteCardReq req, StreamObserver<Wise.DeleteCardRes> out) {
        answer(out, new Call<Wise.DeleteCardRes>() {
            public Wise.DeleteCardRes run() {
                User me = me(req.getContext());
                CardRec c = ownedCard(req.getCardId(), me);
                // The card keeps its position, so undelete can put it back there.
                c.deck.cards.remove(c);
                c.deleted = true;
                renumber(c.deck);
                return Wise.DeleteCardRes.newBuilder().setDeletedCard(card(c, me)).build();
            }
        });
    }

    @Override
    public void undeleteCard(final Wise.UndeleteCardReq req, StreamObserver<Wise.UndeleteCardRes> out) {
        answer(out, new Call<Wise.UndeleteCardRes>() {
            public Wise.UndeleteCardRes run() {
                User me = me(req.getContext());
                CardRec c = cards.get(req.getCardId());
                if (c == null || c.deck.userId != me.id) {
                    throw fail(Status.NOT_FOUND, "Card doesn't exist");
                }
                if (c.deleted) {
                    c.deck.cards.add(Math.min(c.position, c.deck.cards.size()), c);
                    c.deleted = false;
                    renumber(c.deck);
                }
                return Wise.UndeleteCardRes.newBuilder().setCard(card(c, me)).build();
            }
        });
    }

    @Override
    public void likeCard(final Wise.LikeCardReq req, StreamObserver<Wise.LikeCardRes> out) {
        answer(out, new Call<Wise.LikeCardRes>() {
            public Wise.LikeCardRes run() {
                User me = me(req.getContext());
                CardRec c = visibleCard(req.getCardId(), me);
                if (req.getLike()) {
                    c.likes.put(me.id, req.getLikeTimestampSec() > 0 ? req.getLikeTimestampSec() : now());
                } else {
                    c.likes.remove(me.id);
                }
                return Wise.LikeCardRes.newBuilder().setCard(card(c, me)).build();
            }
        });
    }

    @Override
    public void getDeckCards(final Wise.CardRangeReq req, StreamObserver<Wise.CardRangeRes> out) {
        answer(out, new Call<Wise.CardRangeRes>() {
            public Wise.CardRangeRes run() {
                User me = me(req.getContext());
                DeckRec d = decks.get(req.getDeckId());
                Wise.CardRangeRes.Builder b = Wise.CardRangeRes.newBuilder();
                // No deck in the answer tells the app the deck is gone.
                if (visible(d, me)) {
                    int from = Math.max(0, Math.min(req.getStartPos(), d.cards.size()));
                    int to = Math.min(d.cards.size(), from + pageSize(req.getSize()));
                    for (CardRec c : d.cards.subList(from, to)) {
                        b.addCards(card(c, me));
                    }
                    if (req.getIncludeDeck()) {
                        b.setDeck(deck(d, me));
                    }
                }
                return b.build();
            }
        });
    }

    // == Notification state ==

    @Override
    public void getNotifState(final Wise.GetNotifStateReq req, StreamObserver<Wise.GetNotifStateRes> out) {
        answer(out, new Call<Wise.GetNotifStateRes>() {
            public Wise.GetNotifStateRes run() {
                User me = me(req.getContext());
                Wise.NotifState ns = notifStates.get(me.id + "/" + req.getNotifId() + "/" + req.getDeckId());
                Wise.GetNotifStateRes.Builder b = Wise.GetNotifStateRes.newBuilder();
                if (ns != null) {
                    b.setNotifState(ns);
                }
                return b.build();
            }
        });
    }

    @Override
    public void updateNotifState(final Wise.UpdateNotifStateReq req, StreamObserver<Wise.UpdateNotifStateRes> out) {
        answer(out, new Call<Wise.UpdateNotifStateRes>() {
            public Wise.UpdateNotifStateRes run() {
                User me = me(req.getContext());
                String key = me.id + "/" + req.getNotifId() + "/" + req.getDeckId();
                Wise.NotifState old = notifStates.get(key);
                // A tap (status 2) names no card: the card shown before stays.
                long cardId = req.getCardId() == 0 && old != null ? old.getCardId() : req.getCardId();
                Wise.NotifState ns = Wise.NotifState.newBuilder()
                        .setNotifId(req.getNotifId())
                        .setDeckId(req.getDeckId())
                        .setCardId(cardId)
                        .setStatus(req.getStatus())
                        .setTimestampSec(now())
                        .build();
                notifStates.put(key, ns);
                return Wise.UpdateNotifStateRes.newBuilder().setNotifState(ns).build();
            }
        });
    }

    @Override
    public void addNotifFeed(final Wise.AddNotifFeedReq req, StreamObserver<Wise.AddNotifFeedRes> out) {
        answer(out, new Call<Wise.AddNotifFeedRes>() {
            public Wise.AddNotifFeedRes run() {
                User me = me(req.getContext());
                visibleCard(req.getCardId(), me);
                long ts = req.getTimestampSec() > 0 ? req.getTimestampSec() : now();
                notifFeeds.computeIfAbsent(me.id, k -> new ArrayList<NotifEntry>()).add(new NotifEntry(req.getCardId(), ts));
                return Wise.AddNotifFeedRes.getDefaultInstance();
            }
        });
    }

    // == Deck feeds ==

    @Override
    public void getExploreDecks(final Wise.DeckPagingReq req, StreamObserver<Wise.DeckPagingRes> out) {
        answer(out, new Call<Wise.DeckPagingRes>() {
            public Wise.DeckPagingRes run() {
                User me = me(req.getContext());
                List<DeckRec> all = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    if (!d.secret) {
                        all.add(d);
                    }
                }
                // newest first
                Collections.reverse(all);
                return deckPage(all, req, me);
            }
        });
    }

    @Override
    public void getOwnedDecks(final Wise.DeckPagingReq req, StreamObserver<Wise.DeckPagingRes> out) {
        answer(out, new Call<Wise.DeckPagingRes>() {
            public Wise.DeckPagingRes run() {
                User me = me(req.getContext());
                return deckPage(decksOf(me.id, me), req, me);
            }
        });
    }

    @Override
    public void getInteractiveDecks(final Wise.DeckPagingReq req, StreamObserver<Wise.DeckPagingRes> out) {
        answer(out, new Call<Wise.DeckPagingRes>() {
            public Wise.DeckPagingRes run() {
                User me = me(req.getContext());
                List<DeckRec> all = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    UserDeck ud = userDecks.get(me.id + "/" + d.id);
                    if (visible(d, me) && ud != null && (ud.bookmarkCardId > 0 || ud.notifId > 0)) {
                        all.add(d);
                    }
                }
                return deckPage(all, req, me);
            }
        });
    }

    @Override
    public void getUserDecks(final Wise.UserDeckPagingReq req, StreamObserver<Wise.UserDeckPagingRes> out) {
        answer(out, new Call<Wise.UserDeckPagingRes>() {
            public Wise.UserDeckPagingRes run() {
                User me = me(req.getContext());
                List<DeckRec> all = decksOf(req.getUserId() <= 0 ? me.id : req.getUserId(), me);
                return Wise.UserDeckPagingRes.newBuilder()
                        .addAllDecks(deckPage(all, req.getContinuation(), req.getSize(), me))
                        .setContinuation(next(all, req.getContinuation(), req.getSize())).build();
            }
        });
    }

    @Override
    public void getNotifDecks(final Wise.DeckPagingReq req, StreamObserver<Wise.DeckPagingRes> out) {
        answer(out, new Call<Wise.DeckPagingRes>() {
            public Wise.DeckPagingRes run() {
                User me = me(req.getContext());
                List<DeckRec> all = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    UserDeck ud = userDecks.get(me.id + "/" + d.id);
                    if (visible(d, me) && ud != null && ud.notifId > 0) {
                        all.add(d);
                    }
                }
                return deckPage(all, req, me);
            }
        });
    }

    @Override
    public void getNotifCandidateDecks(final Wise.NotifCandidateDeckReq req, StreamObserver<Wise.NotifCandidateDeckRes> out) {
        answer(out, new Call<Wise.NotifCandidateDeckRes>() {
            public Wise.NotifCandidateDeckRes run() {
                User me = me(req.getContext());
                // Decks with cards that the user owns, bookmarked or gets notifications from.
                Wise.NotifCandidateDeckRes.Builder b = Wise.NotifCandidateDeckRes.newBuilder();
                for (DeckRec d : decks.values()) {
                    UserDeck ud = userDecks.get(me.id + "/" + d.id);
                    boolean mine = d.userId == me.id || (ud != null && (ud.bookmarkCardId > 0 || ud.notifId > 0));
                    if (visible(d, me) && mine && !d.cards.isEmpty()) {
                        b.addDecks(deck(d, me));
                    }
                }
                return b.build();
            }
        });
    }

    @Override
    public void searchDecks(final Wise.SearchDeckReq req, StreamObserver<Wise.SearchDeckRes> out) {
        answer(out, new Call<Wise.SearchDeckRes>() {
            public Wise.SearchDeckRes run() {
                User me = me(req.getContext());
                String q = req.getQuery().toLowerCase();
                List<DeckRec> all = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    if (visible(d, me) && (d.name.toLowerCase().contains(q) || d.desc.toLowerCase().contains(q))) {
                        all.add(d);
                    }
                }
                return Wise.SearchDeckRes.newBuilder()
                        .addAllDecks(deckPage(all, req.getContinuation(), req.getSize(), me))
                        .setContinuation(next(all, req.getContinuation(), req.getSize())).build();
            }
        });
    }

    @Override
    public void getSearchSuggestions(final Wise.SearchSuggestionsReq req, StreamObserver<Wise.SearchSuggestionsRes> out) {
        answer(out, new Call<Wise.SearchSuggestionsRes>() {
            public Wise.SearchSuggestionsRes run() {
                User me = me(req.getContext());
                String q = req.getQuery().toLowerCase();
                List<String> names = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    if (visible(d, me) && d.name.toLowerCase().contains(q) && !names.contains(d.name)) {
                        names.add(d.name);
                    }
                }
                return Wise.SearchSuggestionsRes.newBuilder().addAllSuggestion(names).build();
            }
        });
    }

    // == Card feeds ==

    @Override
    public void getOwnedCards(final Wise.CardPagingReq req, StreamObserver<Wise.CardPagingRes> out) {
        answer(out, new Call<Wise.CardPagingRes>() {
            public Wise.CardPagingRes run() {
                User me = me(req.getContext());
                List<Wise.Card> all = new ArrayList<>();
                for (DeckRec d : decks.values()) {
                    if (d.userId == me.id) {
                        for (CardRec c : d.cards) {
                            all.add(card(c, me));
                        }
                    }
                }
                return cardPage(all, req, me);
            }
        });
    }

    @Override
    public void getLikedCards(final Wise.CardPagingReq req, StreamObserver<Wise.CardPagingRes> out) {
        answer(out, new Call<Wise.CardPagingRes>() {
            public Wise.CardPagingRes run() {
                User me = me(req.getContext());
                List<Wise.Card> all = new ArrayList<>();
                for (CardRec c : cards.values()) {
                    if (!c.deleted && visible(c.deck, me) && c.likes.containsKey(me.id)) {
                        all.add(card(c, me));
                    }
                }
                // newest like first
                all.sort((a, b) -> Long.compare(b.getLikeTimestampSec(), a.getLikeTimestampSec()));
                return cardPage(all, req, me);
            }
        });
    }

    @Override
    public void getNotifCards(final Wise.CardPagingReq req, StreamObserver<Wise.CardPagingRes> out) {
        answer(out, new Call<Wise.CardPagingRes>() {
            public Wise.CardPagingRes run() {
                User me = me(req.getContext());
                List<Wise.Card> all = new ArrayList<>();
                for (NotifEntry e : notifFeeds.getOrDefault(me.id, new ArrayList<NotifEntry>())) {
                    CardRec c = cards.get(e.cardId);
                    if (c != null && !c.deleted && visible(c.deck, me)) {
                        all.add(card(c, me).toBuilder().setNotifTimestampSec(e.timestampSec).build());
                    }
                }
                // newest first
                Collections.reverse(all);
                all.sort((a, b) -> Long.compare(b.getNotifTimestampSec(), a.getNotifTimestampSec()));
                return cardPage(all, req, me);
            }
        });
    }

    // == Helpers ==

    /** Runs one call under the service's lock and answers with its result or its error status. */
    private synchronized <T> void answer(StreamObserver<T> out, Call<T> call) {
        T res;
        try {
            res = call.run();
        } catch (StatusRuntimeException e) {
            out.onError(e);
            return;
        }
        out.onNext(res);
        out.onCompleted();
    }

    private static StatusRuntimeException fail(Status status, String message) {
        return status.withDescription(message).asRuntimeException();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private void mail(String to, String subject, String body) {
        Mail m = new Mail(to, subject, body);
        System.out.println("[WiseStubServer mail] " + m);
        outbox.add(m);
    }

    private User newUser(String email, String screenName, String photoUrl) {
        User u = new User();
        u.id = nextId++;
        u.email = email;
        u.screenName = screenName;
        u.photoUrl = photoUrl;
        users.put(u.id, u);
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.sn.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private String newKey(User u) {
        String key = token(16);
        keys.put(key, u.id);
        return key;
    }

    private User me(Wise.ReqContext ctx) {
        return me(ctx.getApiKey());
    }

    private User me(String apiKey) {
        Long id = keys.get(apiKey);
        if (id == null) {
            throw fail(Status.UNAUTHENTICATED, "Invalid API key. Please sign in again.");
        }
        return users.get(id);
    }

    private static boolean visible(DeckRec d, User me) {
        return d != null && (!d.secret || d.userId == me.id);
    }

    private DeckRec visibleDeck(long deckId, User me) {
        DeckRec d = decks.get(deckId);
        if (!visible(d, me)) {
            throw fail(Status.NOT_FOUND, "Deck doesn't exist");
        }
        return d;
    }

    private DeckRec ownedDeck(long deckId, User me) {
        DeckRec d = visibleDeck(deckId, me);
        if (d.userId != me.id) {
            throw fail(Status.PERMISSION_DENIED, "Not your deck");
        }
        return d;
    }

    private CardRec visibleCard(long cardId, User me) {
        CardRec c = cards.get(cardId);
        if (c == null || c.deleted || !visible(c.deck, me)) {
            throw fail(Status.NOT_FOUND, "Card doesn't exist");
        }
        return c;
    }

    private CardRec ownedCard(long cardId, User me) {
        CardRec c = visibleCard(cardId, me);
        if (c.deck.userId != me.id) {
            throw fail(Status.PERMISSION_DENIED, "Not your card");
        }
        return c;
    }

    private UserDeck userDeck(User me, DeckRec d) {
        return userDecks.computeIfAbsent(me.id + "/" + d.id, k -> new UserDeck());
    }

    private DeckRec createDeck(User me, String name, String desc, boolean secret) {
        DeckRec d = new DeckRec();
        d.id = nextId++;
        d.userId = me.id;
        d.name = name;
        d.desc = desc;
        d.secret = secret;
        decks.put(d.id, d);
        return d;
    }

    private CardRec createCard(DeckRec d, String title, String content) {
        CardRec c = new CardRec();
        c.id = nextId++;
        c.deck = d;
        c.title = title;
        c.content = content;
        c.position = d.cards.size();
        d.cards.add(c);
        cards.put(c.id, c);
        return c;
    }

    private static void renumber(DeckRec d) {
        for (int i = 0; i < d.cards.size(); i++) {
            d.cards.get(i).position = i;
        }
    }

    private List<DeckRec> decksOf(long userId, User me) {
        List<DeckRec> all = new ArrayList<>();
        for (DeckRec d : decks.values()) {
            if (d.userId == userId && visible(d, me)) {
                all.add(d);
            }
        }
        return all;
    }

    private Wise.User user(User u, User me) {
        return Wise.User.newBuilder()
                .setUserId(u.id)
                .setEmail(u.email)
                .setScreenName(u.screenName)
                .setPhotoUrl(u.photoUrl)
                .setSn(u.sn.isEmpty() ? "email" : u.sn)
                .setIsMe(u == me)
                .build();
    }

    private Wise.Deck deck(DeckRec d, User me) {
        UserDeck ud = userDecks.getOrDefault(me.id + "/" + d.id, new UserDeck());
        User owner = users.get(d.userId);
        return Wise.Deck.newBuilder()
                .setDeckId(d.id)
                .setName(d.name)
                .setDesc(d.desc)
                .setNumCards(d.cards.size())
                .setNotifId(ud.notifId)
                .setOwnedByMe(d.userId == me.id)
                .setUserId(d.userId)
                .setSecret(d.secret)
                .setUserScreenName(owner.screenName)
                .setUserPhotoUrl(owner.photoUrl)
                .setBookmarkCardId(ud.bookmarkCardId)
                .setBookmarkTsSec(ud.bookmarkTsSec)
                .setManualBookmark(ud.manualBookmark)
                .build();
    }

    private Wise.Card card(CardRec c, User me) {
        Long liked = c.likes.get(me.id);
        return Wise.Card.newBuilder()
                .setCardId(c.id)
                .setDeckId(c.deck.id)
                .setDeckName(c.deck.name)
                .setTitle(c.title)
                .setContent(c.content)
                .setNumLikes(c.likes.size())
                .setLikeTimestampSec(liked == null ? 0 : liked)
                .setOwnedByMe(c.deck.userId == me.id)
                .setPosition(c.position)
                .setUserId(c.deck.userId)
                .build();
    }

    // Continuation paging: START (or empty) is the first page, a token is the offset of the next
    // page, END means no page remains.
    private static int offset(List<?> all, String cont) {
        if (END.equals(cont)) {
            return all.size();
        }
        if (cont.isEmpty() || START.equals(cont)) {
            return 0;
        }
        return Math.min(all.size(), Integer.parseInt(cont));
    }

    private static int pageSize(int size) {
        return size > 0 ? size : DEFAULT_PAGE_SIZE;
    }

    private static <T> List<T> slice(List<T> all, String cont, int size) {
        int from = offset(all, cont);
        return all.subList(from, Math.min(all.size(), from + pageSize(size)));
    }

    private static String next(List<?> all, String cont, int size) {
        int to = offset(all, cont) + pageSize(size);
        return to < all.size() ? String.valueOf(to) : END;
    }

    private List<Wise.Deck> deckPage(List<DeckRec> all, String cont, int size, User me) {
        List<Wise.Deck> page = new ArrayList<>();
        for (DeckRec d : slice(all, cont, size)) {
            page.add(deck(d, me));
        }
        return page;
    }

    private Wise.DeckPagingRes deckPage(List<DeckRec> all, Wise.DeckPagingReq req, User me) {
        return Wise.DeckPagingRes.newBuilder()
                .addAllDecks(deckPage(all, req.getContinuation(), req.getSize(), me))
                .setContinuation(next(all, req.getContinuation(), req.getSize())).build();
    }

    private Wise.CardPagingRes cardPage(List<Wise.Card> all, Wise.CardPagingReq req, User me) {
        Wise.CardPagingRes.Builder b = Wise.CardPagingRes.newBuilder()
                .setContinuation(next(all, req.getContinuation(), req.getSize()));
        for (Wise.Card c : slice(all, req.getContinuation(), req.getSize())) {
            b.addCards(c);
            if (req.getIncludeDeck()) {
                b.putDecks(c.getDeckId(), deck(decks.get(c.getDeckId()), me));
            }
        }
        return b.build();
    }
}
