/*
 * Keeps a local database cache of cards, decks, users, notification state and feeds in step with a
 * gRPC server, and stores the API key, email and card font size in shared preferences. Most calls
 * follow one pattern: build a request carrying the stored API key, call a blocking stub over TLS,
 * then write the response into the cache, sometimes inside a database transaction. Read methods
 * check the cache first and go to the server only when the row is missing. The wrap…WithSource
 * methods join a cache LiveData to a DataSynchronizer, which on each cache change runs a
 * DataRefresher on a shared three-thread pool to post the cached value, fetch from the server when
 * needed, and report network state. Network calls block, so callers must run them off the main
 * thread, for example through executeAsync.
 */
package com.jaldevex.wiseapp.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jaldevex.proto.Wise;
import com.jaldevex.proto.WiseServiceGrpc;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.Settings;
import com.jaldevex.wiseapp.cache.CacheDatabase;
import com.jaldevex.wiseapp.cache.Card;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.cache.FeedCardNotified;
import com.jaldevex.wiseapp.cache.NotifState;
import com.jaldevex.wiseapp.cache.User;
import com.jaldevex.wiseapp.viewmodel.CardInDeckDataSource;
import com.jaldevex.wiseapp.viewmodel.CardInDeckViewModel;
import com.jaldevex.wiseapp.viewmodel.NetworkState;
import com.jaldevex.wiseapp.viewmodel.NetworkStatePoster;

import io.grpc.okhttp.OkHttpChannelBuilder;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class DataRepository {
    /**
     * UI preferences and API-key preferences name the same file string, so both kinds of value
     * live in one preferences file; clearApiKey removes only the key entry, so the font size
     * survives it.
     */
    private static final String UI_PREFERENCE_FILE = "com.jaldevex.api_key_preference";
    private static final String UI_PREFERENCE_CARD_FONT_SIZE = "card_font_size_f";

    private static final String API_KEY_PREFERENCE_FILE = "com.jaldevex.api_key_preference";
    private static final String API_KEY_PREFERENCE_KEY = "api_key";
    private static final String API_KEY_PREFERENCE_EMAIL = "email";

    /**
     * Continuation tokens for paged server calls: START asks for the first page, and a response
     * continuation of END marks the last page. The loops below stop on END.
     */
    private static final String CONT_START = "START";
    private static final String CONT_END = "END";

    /**
     * Volatile so that a thread reading INSTANCE outside the lock in getRepository sees a fully
     * built repository.
     */
    private static volatile DataRepository INSTANCE;

    /**
     * Shared by executeAsync and every DataSynchronizer, so at most three blocking jobs run at
     * once and more are queued.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);

    private Context androidContext;

    // LiveData
    private MutableLiveData<Float> cardFontSizeLiveData;

    // Data sources
    public CacheDatabase cache;
    private WiseServiceGrpc.WiseServiceBlockingStub rpc;

    /**
     * Builds the cache handle and the TLS gRPC stub once; if the bundled certificate can't be
     * loaded, getSSLSocketFactory throws and the repository is never created.
     */
    private DataRepository(final Context context) {
        androidContext = context;
        cache = CacheDatabase.getCacheDB(context);

        InputStream openRawResource = context.getResources().openRawResource(R.raw.cert);
        rpc = WiseServiceGrpc.newBlockingStub(OkHttpChannelBuilder.forAddress(Settings.RPC_HOST, Settings.RPC_PORT)
                .sslSocketFactory(getSSLSocketFactory(openRawResource))
                .build());
        cardFontSizeLiveData = new MutableLiveData<>();
    }

    /**
     * Builds a TLS socket factory whose trust store holds one entry, the X.509 certificate read
     * from the given stream. The server's chain must validate against that certificate. Any
     * failure in parsing, key store or context setup is rethrown unchecked.
     */
    SSLSocketFactory getSSLSocketFactory(InputStream openRawResource) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(openRawResource);
            Certificate ca;
            try {
                // The stream is closed in finally, so it is released even when the certificate
                // fails to parse.
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty key store; the bundled certificate is
            // then its single trusted entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate, and a null SecureRandom lets the
            // provider choose its own.
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    /**
     * Double-checked locking: the unlocked test skips synchronization once the instance exists,
     * and the locked test stops two threads from both constructing it. The context passed on the
     * first call is the one kept; later contexts are ignored.
     */
    public static DataRepository getRepository(final Context context) {
        if (INSTANCE == null) {
            synchronized (DataRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The text shown for a failed call: the exception's message, or its name when it has none, so
     * that a failure is never taken for success.
     */
    public static String errorMessage(Exception e) {
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    /**
     * Runs the task on the shared pool, which is how callers keep the blocking calls below off the
     * main thread.
     */
    public void executeAsync(Runnable runnable) {
        executorService.execute(runnable);
    }

    public void clearCache() {
        cache.clearAllTables();
    }

    public void clearApiKey() {
        // commit writes synchronously, so readApiKey returns null right after this returns.
        SharedPreferences prefs = androidContext.getSharedPreferences(API_KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(API_KEY_PREFERENCE_KEY);
        editor.commit();
    }

    /**
     * Replaces only the key and leaves the stored email alone; changePwd uses this form for that
     * reason. A null key removes the entry, which makes later ctx() calls throw.
     */
    public void saveApiKey(String apiKey) {
        SharedPreferences prefs = androidContext.getSharedPreferences(API_KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (apiKey == null) {
            editor.remove(API_KEY_PREFERENCE_KEY);
        } else {
            editor.putString(API_KEY_PREFERENCE_KEY, apiKey);
        }
        editor.commit();
    }

    /**
     * Writes key and email in one commit; a null for either removes that entry rather than storing
     * null.
     */
    public void saveApiKey(String apiKey, String email) {
        SharedPreferences prefs = androidContext.getSharedPreferences(API_KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (apiKey == null) {
            editor.remove(API_KEY_PREFERENCE_KEY);
        } else {
            editor.putString(API_KEY_PREFERENCE_KEY, apiKey);
        }

        if (email == null) {
            editor.remove(API_KEY_PREFERENCE_EMAIL);
        } else {
            editor.putString(API_KEY_PREFERENCE_EMAIL, email);
        }

        editor.commit();
    }

    public String readApiKey() {
        SharedPreferences prefs = androidContext.getSharedPreferences(API_KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getString(API_KEY_PREFERENCE_KEY, null);
    }

    public String readEmail() {
        SharedPreferences prefs = androidContext.getSharedPreferences(API_KEY_PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getString(API_KEY_PREFERENCE_EMAIL, null);
    }

    public void saveUIPrefCardFontSize(Float textSizeSp) {
        SharedPreferences prefs = androidContext.getSharedPreferences(UI_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (textSizeSp == null) {
            editor.remove(UI_PREFERENCE_CARD_FONT_SIZE);
        } else {
            editor.putFloat(UI_PREFERENCE_CARD_FONT_SIZE, textSizeSp);
        }
        editor.commit();
        // A null size clears the stored value and posts the default size, which readUIPrefCardFontSize
        // also reads back.
        cardFontSizeLiveData.postValue(textSizeSp == null ? Settings.DEFAULT_CARD_TEXT_SIZE : textSizeSp);
    }

    /**
     * Posts the stored size, or the default when none is saved, and returns the shared LiveData.
     * postValue delivers on the main thread later, so the value is not yet set when this returns.
     */
    public LiveData<Float> readUIPrefCardFontSize() {
        SharedPreferences prefs = androidContext.getSharedPreferences(UI_PREFERENCE_FILE, Context.MODE_PRIVATE);
        float textSizeSp = prefs.getFloat(UI_PREFERENCE_CARD_FONT_SIZE, Settings.DEFAULT_CARD_TEXT_SIZE);
        cardFontSizeLiveData.postValue(textSizeSp);
        return cardFontSizeLiveData;
    }

    /* - Grpc - */

    WiseServiceGrpc.WiseServiceBlockingStub rpc() {
        return rpc.withDeadlineAfter(Settings.RPC_DEADLINE_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Every authenticated request starts here, so a missing API key fails with this exception
     * before any network traffic.
     */
    private Wise.ReqContext ctx() {
        String apiKey = readApiKey();
        if (apiKey == null) {
            throw new RuntimeException("Unauthenticated user. Please re-login.");
        }
        return Wise.ReqContext.newBuilder()
                .setApiKey(apiKey)
                .build();
    }

    // == Public APIs == /

    // = Auth
    public void signInWithGoogle(String email, String name, String avatar, String id, String idToken) {
        snSignIn("google", email, name, avatar, id, idToken);
    }

    public void signInWithFacebook(String email, String name, String avatar, String id, String idToken) {
        snSignIn("facebook", email, name, avatar, id, idToken);
    }

    /**
     * Sends the provider's identity token to the server and stores the API key it returns together
     * with the email; if the call fails the stub throws and no preferences change.
     */
    public void snSignIn(String provider, String email, String name, String avatar, String id, String idToken) {
        Wise.SNSignInReq req = Wise.SNSignInReq.newBuilder()
                .setProvider(provider)
                .setEmail(email)
                .setScreenName(name)
                .setPhotoUrl(avatar)
                .setId(id)
                .setIdToken(idToken)
                .build();
        Wise.SNSignInRes res = rpc().snSignIn(req);
        saveApiKey(res.getApiKey(), email);
    }

    /**
     * The new account's API key and email are stored only after the server answers; a failed call
     * throws and leaves the stored login as it was.
     */
    public void signUp(String email, String password) {
        Wise.SignUpReq req = Wise.SignUpReq.newBuilder()
                .setEmail(email)
                .setPassword(password)
                .build();
        Wise.SignUpRes res = rpc().signUp(req);
        saveApiKey(res.getApiKey(), email);
    }

    public void login(String email, String password) {
        Wise.LoginReq req = Wise.LoginReq.newBuilder()
                .setEmail(email)
                .setPassword(password)
                .build();
        Wise.LoginRes res = rpc().login(req);
        saveApiKey(res.getApiKey(), email);
    }

    /**
     * The local key is cleared only after the logout call returns; if the call throws, the key
     * stays stored and the user stays signed in locally.
     */
    public void logout() {
        Wise.LogoutReq req = Wise.LogoutReq.newBuilder()
                .setContext(ctx())
                .build();
        Wise.LogoutRes res = rpc().logout(req);
        clearApiKey();
    }

    /**
     * The response is not read; the only local effect is an exception if the call fails.
     */
    public void sendPwd(String email) {
        Wise.SendPwdReq req = Wise.SendPwdReq.newBuilder()
                .setEmail(email)
                .build();
        Wise.SendPwdRes res = rpc().sendPwd(req);
    }

    /**
     * The server returns a new API key with the password change, and it replaces the stored one
     * while the email is kept.
     */
    public void changePwd(String pwd) {
        Wise.ChangePwdReq req = Wise.ChangePwdReq.newBuilder()
                .setContext(ctx())
                .setNewPwd(pwd)
                .build();
        Wise.ChangePwdRes res = rpc().changePwd(req);
        saveApiKey(res.getApiKey());
    }

    /**
     * Returns the server's ping code as is; ctx() throws first when no key is stored.
     */
    public int checkApiKey() {
        Wise.PingReq req = Wise.PingReq.newBuilder()
                .setContext(ctx())
                .build();
        Wise.PingRes res = rpc().ping(req);
        return res.getCode();
    }

    // = Card
    public Card getCard(long cardId) {
        Card card = cache.cardDao().getCard(cardId);
        if (card == null) {
            Wise.GetCardReq req = Wise.GetCardReq.newBuilder()
                    .setContext(ctx())
                    .setCardId(cardId)
                    .setIncludeDeck(true)
                    .build();
            Wise.GetCardRes res = rpc().getCard(req);
            if (res.hasDeck()) {
                cache.deckDao().upsert(Util.fromProto(res.getDeck()));
            }
            if (res.hasCard()) {
                card = Util.fromProto(res.getCard());
                cache.cardDao().upsert(card);
            }
        }
        return card;
    }

    /**
     * getCard may call the server, so this can block; defaultPos is returned when no card is found
     * either in the cache or on the server.
     */
    public int getCardPos(long cardId, int defaultPos) {
        Card card = getCard(cardId);
        if (card != null) return card.position;
        else return defaultPos;
    }

    /**
     * Server state is updated first; the cache row is changed only after the call succeeds, so a
     * failure leaves both sides unchanged locally.
     */
    public void setNotificationTapped(long deckId, int notifId) {
        Wise.UpdateNotifStateReq req = Wise.UpdateNotifStateReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setNotifId(notifId)
                .setStatus(2)
                .build();
        Wise.UpdateNotifStateRes res = rpc().updateNotifState(req);
        cache.notifStateDao().setStatusTapped(notifId, deckId);
    }

    /**
     * The cache is updated from the card as the server returned it, not from cardId; a response
     * with no deleted card leaves the cache untouched.
     */
    public void deleteCard(long cardId) {
        Wise.DeleteCardReq req = Wise.DeleteCardReq.newBuilder()
                .setContext(ctx())
                .setCardId(cardId)
                .build();
        Wise.DeleteCardRes res = rpc().deleteCard(req);
        if (res.hasDeletedCard()) {
            Card deletedCard = Util.fromProto(res.getDeletedCard());
            Util.deleteCardTrans(cache, deletedCard);
        }
    }

    /**
     * Mirrors deleteCard: the restored card comes from the response and is put back through
     * Util.undeleteCardTrans.
     */
    public void undoDeletedCard(long cardId) {
        Wise.UndeleteCardReq req = Wise.UndeleteCardReq.newBuilder()
                .setContext(ctx())
                .setCardId(cardId)
                .build();
        Wise.UndeleteCardRes res = rpc().undeleteCard(req);
        if (res.hasCard()) {
            Card undeletedCard = Util.fromProto(res.getCard());
            Util.undeleteCardTrans(cache, undeletedCard);
        }
    }

    /**
     * After the card is added to the cache the saved-card feed is cleared, so that feed is fetched
     * again with the new card.
     */
    public Card appendCard(long deckId, String title, String desc) {
        Wise.CreateCardReq req = Wise.CreateCardReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setTitle(title)
                .setContent(desc)
                .build();
        Wise.CreateCardRes res = rpc().createCard(req);
        Card newCard = Util.fromProto(res.getCard());
        if (newCard != null) {
            Util.addCardTrans(cache, newCard);
            // update saved card feed
            invalidateSavedCardFeedCache();
        }
        return newCard;
    }

    /**
     * Drops both the deck row and its card-in-deck feed rows, so the next read of either goes back
     * to the server.
     */
    public void invalidateDeckCardFeedCache(long deckId) {
        cache.deckDao().delete(deckId);
        cache.feedCardInDeckDao().deleteByDeck(deckId);
    }

    /**
     * Each invalidate method empties one feed table; the matching fetch…ToCache method fills it
     * again.
     */
    public void invalidateExploreFeedCache() {
        cache.feedDeckExploreDao().deleteAll();
    }

    public void invalidateSavedDeckFeedCache() {
        cache.feedDeckOwnedDao().deleteAll();
    }

    public void invalidateInteractiveDeckFeedCache() {
        cache.feedDeckInteractiveDao().deleteAll();
    }

    public void invalidateSavedCardFeedCache() {
        cache.feedCardOwnedDao().deleteAll();
    }

    public void invalidateNotifFeedCache() {
        cache.feedCardNotifiedDao().deleteAll();
    }

    public void invalidateLikesFeedCache() {
        cache.feedCardLikedDao().deleteAll();
    }

    public void invalidateNotifDeckFeedCache() {
        cache.feedDeckNotifDao().deleteAll();
    }

    public void invalidateSearchDeckFeedCache() {
        cache.feedDeckSearchDao().deleteAll();
    }

    // = User
    public void updateMe(String name, String avatar) {
        Wise.UpdateUserReq.Builder updateUserReqBuilder = Wise.UpdateUserReq.newBuilder()
                .setContext(ctx());
        if (name != null) {
            updateUserReqBuilder.setScreenName(name);
        }
        if (avatar != null) {
            updateUserReqBuilder.setPhotoUrl(avatar);
        }
        Wise.UpdateUserRes res = rpc().updateMe(updateUserReqBuilder.build());
        if (res.hasUser()) {
            cache.userDao().upsert(Util.fromProto(res.getUser()));
        }
    }

    /**
     * A positive id looks up that user; zero or a negative id reads the signed-in user's row. On a
     * miss the same id is sent to the server, and the returned user is cached.
     */
    public User getUser(long userId) {
        User user = null;
        if (userId > 0) {
            user = cache.userDao().getUser(userId);
        } else {
            user = cache.userDao().getMe();
        }
        if (user == null) {
            Wise.GetUserReq req = Wise.GetUserReq.newBuilder()
                    .setContext(ctx())
                    .setUserId(userId)
                    .build();
            Wise.GetUserRes res = rpc().getUser(req);
            if (res.hasUser()) {
                user = Util.fromProto(res.getUser());
                cache.userDao().upsert(user);
            }
        }
        return user;
    }

    /**
     * Always asks the server, even when the user is cached. When the failure message says the user
     * doesn't exist, the cached row is removed before rethrowing, so the caller still sees the
     * error.
     */
    public void fetchUserToCache(long userId) {
        try {
            Wise.GetUserReq req = Wise.GetUserReq.newBuilder()
                    .setContext(ctx())
                    .setUserId(userId)
                    .build();
            Wise.GetUserRes res = rpc().getUser(req);
            if (res.hasUser()) {
                cache.userDao().upsert(Util.fromProto(res.getUser()));
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("User doesn't exist")) {
                invalidateUserCache(userId);
            }
            throw e;
        }
    }

    /**
     * Uses the same id rule as getUser: positive ids delete that row, others delete the signed-in
     * user's row.
     */
    public void invalidateUserCache(long userId) {
        if (userId > 0) {
            cache.userDao().delete(userId);
        } else {
            cache.userDao().deleteMe();
        }
    }

    /**
     * Same id rule as getUser, returning a live query instead of a single read.
     */
    public LiveData<User> getCacheUserLive(long userId) {
        if (userId > 0) {
            return cache.userDao().getUserLive(userId);
        }
        return cache.userDao().getMeLive();
    }

    /**
     * Joins the cached user LiveData to the server through a DataSynchronizer. A user is fetched
     * only when the cache has none, because isCacheDataStale is always false here. When cacheData
     * is the DAO's live query, saveToCache makes it emit again, and the new row reaches the result
     * through the same observer.
     */
    public LiveData<DataWrapper<User>> wrapUserWithSource(final long userId, LiveData<User> cacheData, final NetworkStatePoster networkStatePoster) {
        final MediatorLiveData<DataWrapper<User>> result = new MediatorLiveData<>();
        DataRefresher<User, Wise.GetUserRes> refresher = new DataRefresher<User, Wise.GetUserRes>() {
            @Override
            public boolean isCacheDataEmpty(User cacheData) {
                return cacheData == null;
            }

            @Override
            public boolean isSourceDataEmpty(Wise.GetUserRes sourceData) {
                // No null check here: the blocking stub either returns a response or throws, and a
                // throw is handled by DataSynchronizer.
                return !sourceData.hasUser();
            }

            @Override
            public boolean isCacheDataStale(User cacheData) {
                return false;
            }

            @Override
            public void postLiveDataValue(User cacheData) {
                // Runs on a pool thread, hence postValue rather than setValue.
                result.postValue(new DataWrapper<User>(cacheData));
            }

            @Override
            public void postLiveDataError(Exception e) {
                result.postValue(new DataWrapper<User>(e));
            }

            @Override
            public void postNetworkState(NetworkState state) {
                // The poster is optional; with null, network state changes go nowhere while data
                // and errors are still posted.
                if (networkStatePoster != null) {
                    networkStatePoster.postNetworkState(state);
                }
            }

            @Override
            public Wise.GetUserRes fetchFromSource() {
                Wise.GetUserReq req = Wise.GetUserReq.newBuilder()
                        .setContext(ctx())
                        .setUserId(userId)
                        .build();
                return rpc().getUser(req);
            }

            @Override
            public void saveToCache(Wise.GetUserRes newData) {
                cache.userDao().upsert(Util.fromProto(newData.getUser()));
            }

            @Override
            public void deleteFromCache() {
                invalidateUserCache(userId);
            }
        };
        // The cache is watched only while the returned LiveData is observed, and that LiveData
        // receives values only through the refresher.
        result.addSource(cacheData, new DataSynchronizer<>(executorService, refresher));
        return result;
    }

    // = Deck
    public Deck getDeck(long deckId) {
        Deck deck = cache.deckDao().getDeck(deckId);
        if (deck == null) {
            deck = fetchDeckToCache(deckId);
        }
        return deck;
    }

    /**
     * Always calls the server; a response without a deck leaves the cache as it is and returns
     * null.
     */
    public Deck fetchDeckToCache(long deckId) {
        Wise.GetDeckReq req = Wise.GetDeckReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .build();
        Wise.GetDeckRes res = rpc().getDeck(req);
        Deck deck = null;
        if (res.hasDeck()) {
            deck = Util.fromProto(res.getDeck());
            cache.deckDao().upsert(deck);
        }
        return deck;
    }

    public LiveData<Deck> getCacheDeckLive(long deckId) {
        return cache.deckDao().getDeckLive(deckId);
    }

    /**
     * Same pattern as wrapUserWithSource for one deck. If the cache is empty and the server has no
     * deck, the null cache value is posted so observers are not left waiting.
     */
    public LiveData<DataWrapper<Deck>> wrapDeckWithSource(final long deckId, LiveData<Deck> cacheData, final NetworkStatePoster networkStatePoster) {
        final MediatorLiveData<DataWrapper<Deck>> result = new MediatorLiveData<>();
        DataRefresher<Deck, Wise.GetDeckRes> refresher = new DataRefresher<Deck, Wise.GetDeckRes>() {
            @Override
            public boolean isCacheDataEmpty(Deck cacheData) {
                return cacheData == null;
            }

            @Override
            public boolean isSourceDataEmpty(Wise.GetDeckRes sourceData) {
                return sourceData == null || !sourceData.hasDeck();
            }

            @Override
            public boolean isCacheDataStale(Deck cacheData) {
                return false;
            }

            @Override
            public void postLiveDataValue(Deck cacheData) {
                result.postValue(new DataWrapper<Deck>(cacheData));
            }

            @Override
            public void postLiveDataError(Exception e) {
                result.postValue(new DataWrapper<Deck>(e));
            }

            @Override
            public void postNetworkState(NetworkState state) {
                if (networkStatePoster != null) {
                    networkStatePoster.postNetworkState(state);
                }
            }

            @Override
            public Wise.GetDeckRes fetchFromSource() {
                Wise.GetDeckReq req = Wise.GetDeckReq.newBuilder()
                        .setContext(ctx())
                        .setDeckId(deckId)
                        .build();
                return rpc().getDeck(req);
            }

            @Override
            public void saveToCache(Wise.GetDeckRes newData) {
                cache.deckDao().upsert(Util.fromProto(newData.getDeck()));
            }

            @Override
            public void deleteFromCache() {
                cache.deckDao().delete(deckId);
            }
        };
        result.addSource(cacheData, new DataSynchronizer<>(executorService, refresher));
        return result;
    }

    public LiveData<List<Deck>> getCacheOwnedDecksLiveOrderByName() {
        return cache.feedDeckOwnedDao().getFeedLiveOrderByName();
    }

    /**
     * Keeps the owned-deck list in step with the server. The list is refetched when it is empty,
     * or when its last deck's sourceCont isn't END, which means the paging was not finished.
     */
    public LiveData<DataWrapper<List<Deck>>> wrapOwnedDecksWithSource(LiveData<List<Deck>> cacheData, final NetworkStatePoster networkStatePoster) {
        final MediatorLiveData<DataWrapper<List<Deck>>> result = new MediatorLiveData<>();
        DataRefresher<List<Deck>, Wise.DeckPagingRes> refresher = new DataRefresher<List<Deck>, Wise.DeckPagingRes>() {
            @Override
            public boolean isCacheDataEmpty(List<Deck> cacheData) {
                return cacheData == null || cacheData.isEmpty();
            }

            @Override
            public boolean isSourceDataEmpty(Wise.DeckPagingRes sourceData) {
                return sourceData == null || sourceData.getDecksCount() == 0;
            }

            @Override
            public boolean isCacheDataStale(List<Deck> cacheData) {
                if (!isCacheDataEmpty(cacheData)) {
                    // Only the last element is checked, so the list order from
                    // getFeedLiveOrderByName decides which deck's sourceCont counts.
                    return !CONT_END.equals(cacheData.get(cacheData.size() - 1).sourceCont);
                }
                return false;
            }

            @Override
            public void postLiveDataValue(List<Deck> cacheData) {
                result.postValue(new DataWrapper<List<Deck>>(cacheData));
            }

            @Override
            public void postLiveDataError(Exception e) {
                result.postValue(new DataWrapper<List<Deck>>(e));
            }

            @Override
            public void postNetworkState(NetworkState state) {
                if (networkStatePoster != null) {
                    networkStatePoster.postNetworkState(state);
                }
            }

            @Override
            public Wise.DeckPagingRes fetchFromSource() {
                List<Wise.Deck> decks = new ArrayList<>();
                String cont = CONT_START;
                while (!CONT_END.equals(cont)) {
                    Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                            .setContext(ctx())
                            .setContinuation(cont)
                            .setSize(10)
                            .build();
                    Wise.DeckPagingRes res = rpc().getOwnedDecks(req);
                    decks.addAll(res.getDecksList());
                    cont = res.getContinuation();
                }
                return Wise.DeckPagingRes.newBuilder()
                        .setContinuation(cont)
                        .addAllDecks(decks)
                        .build();
            }

            @Override
            public void saveToCache(Wise.DeckPagingRes newData) {
                // Saved with replace true, so the full list is written in place of the old feed.
                Util.saveFeedDeckOwned(cache, newData, true);
            }

            @Override
            public void deleteFromCache() {
                // Reached only when the cached list was stale and the server now has no decks, so
                // the stale rows are removed.
                cache.feedDeckOwnedDao().deleteAll();
            }
        };
        result.addSource(cacheData, new DataSynchronizer<>(executorService, refresher));
        return result;
    }

    // = Tiled Cards in Deck
    public LiveData<PagedList<Card>> getTiledCardsPaged(long deckId, int pageSize, int startPos, CardInDeckViewModel cardInDeckViewModel) {
        CardInDeckDataSource.Factory factory = new CardInDeckDataSource.Factory(this, deckId, cardInDeckViewModel);
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(pageSize)
                .build();
        LivePagedListBuilder<Integer, Card> builder = new LivePagedListBuilder<Integer, Card>(factory, config);
        builder.setInitialLoadKey(startPos);
        return builder.build();
    }

    // == Deck ==
    public void deleteDeckCascading(long deckId) {
        Wise.DeleteDeckReq req = Wise.DeleteDeckReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .build();
        Wise.DeleteDeckRes res = rpc().deleteDeck(req);

        // delete the deck and its cards cascading from cache
        Util.deleteDeckCascadingTrans(cache, deckId);
    }

    // == Card ==
    public void updateCard(long cardId, long deckId, String title, String desc) {
        Card oldCard = getCard(cardId);
        Wise.UpdateCardReq req = Wise.UpdateCardReq.newBuilder()
                .setContext(ctx())
                .setCardId(cardId)
                .setDeckId(deckId)
                .setTitle(title)
                .setContent(desc)
                .build();
        Wise.UpdateCardRes res = rpc().updateCard(req);
        if (res.hasCard()) {
            Card updatedCard = Util.fromProto(res.getCard());
            // Both cache changes share one transaction. setTransactionSuccessful must run before
            // endTransaction, or the changes are rolled back, which is what happens when an
            // exception skips it.
            cache.beginTransaction();
            try {
                // save the new card to cache
                if (oldCard.deckId != updatedCard.deckId) {
                    Util.deleteCard(cache, oldCard);
                    Util.addCard(cache, updatedCard);
                } else {
                    cache.cardDao().upsert(updatedCard);
                }
                cache.setTransactionSuccessful();
            } finally {
                cache.endTransaction();
            }
        }
    }

    // == Deck ==
    public void updateDeck(long deckId, String title, String desc, boolean secret) {
        Wise.UpdateDeckReq req = Wise.UpdateDeckReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setName(title)
                .setDesc(desc)
                .setSecret(secret)
                .build();
        Wise.UpdateDeckRes res = rpc().updateDeck(req);
        if (res.hasDeck()) {
            // save the new deck to cache
            cache.deckDao().upsert(Util.fromProto(res.getDeck()));
        }
    }

    /**
     * The new deck is cached, then the saved-deck feed is cleared so the next owned-deck load
     * includes it. Returns null if the server sends no deck.
     */
    public Deck addDeck(String title, String desc, boolean secret) {
        Wise.CreateDeckReq req = Wise.CreateDeckReq.newBuilder()
                .setContext(ctx())
                .setName(title)
                .setDesc(desc)
                .setSecret(secret)
                .build();
        Wise.CreateDeckRes res = rpc().createDeck(req);
        Deck deck = null;
        if (res.hasDeck()) {
            deck = Util.fromProto(res.getDeck());
            cache.deckDao().upsert(deck);
            // invalidate saved decks
            invalidateSavedDeckFeedCache();
        }
        return deck;
    }

    /**
     * The server's updated deck, including the notification setting, replaces the cached one.
     */
    public void updateNotifSetting(long deckId, int notifId) {
        Wise.NotifDeckReq req = Wise.NotifDeckReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setNotifId(notifId)
                .build();
        Wise.NotifDeckRes res = rpc().setDeckNotifId(req);
        if (res.hasDeck()) {
            cache.deckDao().upsert(Util.fromProto(res.getDeck()));
        }
    }

    /**
     * Sends a like time of 0.
     */
    public void updateLikedByMe(long cardId, boolean liked) {
        updateLikedByMe(cardId, liked, 0);
    }

    /**
     * The card from the response is cached, and its likedByMe value decides whether it is added to
     * or removed from the liked-card feed.
     */
    public void updateLikedByMe(long cardId, boolean liked, long likeTime) {
        Wise.LikeCardReq req = Wise.LikeCardReq.newBuilder()
                .setContext(ctx())
                .setCardId(cardId)
                .setLike(liked)
                .setLikeTimestampSec(likeTime)
                .build();
        Wise.LikeCardRes res = rpc().likeCard(req);
        Card newCard = Util.fromProto(res.getCard());
        if (newCard != null) {
            cache.cardDao().upsert(newCard);
            if (newCard.likedByMe()) {
                cache.feedCardLikedDao().upsert(newCard.toFeedCardLiked());
            } else {
                cache.feedCardLikedDao().deleteByCard(cardId);
            }
        }
    }

    /**
     * Like getCard but by position in a deck: cache first, then the server with the deck included.
     * Null if the position has no card.
     */
    public Card getCardAt(long deckId, int cardPos) {
        Card card = cache.cardDao().getCardByPos(deckId, cardPos);
        if (card == null) {
            Wise.GetCardAtReq req = Wise.GetCardAtReq.newBuilder()
                    .setContext(ctx())
                    .setDeckId(deckId)
                    .setPosition(cardPos)
                    .setIncludeDeck(true)
                    .build();
            Wise.GetCardRes res = rpc().getCardAt(req);
            if (res.hasDeck()) {
                cache.deckDao().upsert(Util.fromProto(res.getDeck()));
            }
            if (res.hasCard()) {
                card = Util.fromProto(res.getCard());
                cache.cardDao().upsert(card);
            }
        }
        return card;
    }

    // == Bookmarks ==
    public void addBookmark(long deckId, long cardId, boolean manual) {
        Wise.SaveBookmarkReq req = Wise.SaveBookmarkReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setCardId(cardId)
                .setManualBookmark(manual)
                .build();
        Wise.SaveBookmarkRes res = rpc().saveBookmark(req);
        if (res.hasBookmark()) {
            Wise.Bookmark bookmark = res.getBookmark();
            cache.deckDao().updateBookmark(
                    bookmark.getDeckId(),
                    bookmark.getCardId(),
                    bookmark.getTimestampSec(),
                    bookmark.getManualBookmark());
        } else {
            cache.deckDao().updateBookmark(deckId, 0, 0, manual);
        }
    }

    /**
     * Clears a bookmark by saving card 0 as a manual bookmark through addBookmark.
     */
    public void deleteBookmark(long deckId) {
        addBookmark(deckId, 0, true);
    }

    // == Tasks ==
    public void setNotificationActive(long deckId, int notifId, long cardId) {
        Wise.UpdateNotifStateReq req = Wise.UpdateNotifStateReq.newBuilder()
                .setContext(ctx())
                .setNotifId(notifId)
                .setDeckId(deckId)
                .setCardId(cardId)
                .setStatus(1)
                .build();
        Wise.UpdateNotifStateRes res = rpc().updateNotifState(req);
        if (res.hasNotifState()) {
            Util.setNotificationActiveTrans(cache, Util.fromProto(res.getNotifState()));
        }
    }

    /**
     * Unlike setNotificationActive, the returned state is written with a plain upsert.
     */
    public void setNotificationInactive(long deckId, int notifId, long cardId) {
        Wise.UpdateNotifStateReq req = Wise.UpdateNotifStateReq.newBuilder()
                .setContext(ctx())
                .setNotifId(notifId)
                .setDeckId(deckId)
                .setCardId(cardId)
                .setStatus(0)
                .build();
        Wise.UpdateNotifStateRes res = rpc().updateNotifState(req);
        if (res.hasNotifState()) {
            cache.notifStateDao().upsert(Util.fromProto(res.getNotifState()));
        }
    }

    /**
     * Reads every page of notification decks, 20 per request, until END, and replaces the cached
     * feed with the combined list. Returns the total number of decks.
     */
    public int fetchFeedDeckNotifToCache() {
        List<Wise.Deck> decks = new ArrayList<>();
        String cont = CONT_START;
        while (!CONT_END.equals(cont)) {
            Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                    .setContext(ctx())
                    .setContinuation(cont)
                    .setSize(20)
                    .build();
            Wise.DeckPagingRes res = rpc().getNotifDecks(req);
            decks.addAll(res.getDecksList());
            cont = res.getContinuation();
        }
        Wise.DeckPagingRes res = Wise.DeckPagingRes.newBuilder()
                .setContinuation(cont)
                .addAllDecks(decks)
                .build();
        Util.saveFeedDeckNotif(cache, res, true);
        return res.getDecksCount();
    }

    /**
     * Fills the cache from the server only when it is empty. A fetch failure is logged, not
     * thrown, and the cache is read again, so the result can still be empty.
     */
    public List<Deck> getDecksForNotification() {
        List<Deck> decks = cache.feedDeckNotifDao().getDecks();
        if (decks == null || decks.isEmpty()) {
            try {
                fetchFeedDeckNotifToCache();
            } catch (Exception e) {
                Log.e("wiseapp", "DataRepository - fetchFeedDeckNotifToCache Error", e);
            }
        }
        return cache.feedDeckNotifDao().getDecks();
    }

    /**
     * ctx() runs outside the try, so a missing API key still throws. Server errors are logged and
     * give an empty list. The decks are converted but not cached.
     */
    public List<Deck> getNotifCandidateDecks() {
        Wise.NotifCandidateDeckReq req = Wise.NotifCandidateDeckReq.newBuilder()
                .setContext(ctx())
                .build();
        List<Deck> result = new ArrayList<>();
        try {
            Wise.NotifCandidateDeckRes res = rpc().getNotifCandidateDecks(req);
            for (int i = 0; i < res.getDecksCount(); i++) {
                result.add(Util.fromProto(res.getDecks(i)));
            }
        } catch (Exception e) {
            Log.e("wiseapp", "DataRepository - getNotifCandidateDecks Error", e);
        }
        return result;
    }

    /**
     * Fetches one page and saves it, replacing the feed when replace is set. The returned count
     * lets the caller tell when a page came back short or empty.
     */
    public int fetchFeedDeckNotifToCache(String cont, int size, boolean replace) {
        Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .build();
        Wise.DeckPagingRes res = rpc().getNotifDecks(req);
        Util.saveFeedDeckNotif(cache, res, replace);
        return res.getDecksCount();
    }

    /**
     * One page of search results for the query, saved in the same way as the other paged feeds.
     */
    public int fetchFeedDeckSearchToCache(String query, String cont, int size, boolean replace) {
        Wise.SearchDeckReq req = Wise.SearchDeckReq.newBuilder()
                .setContext(ctx())
                .setQuery(query)
                .setContinuation(cont)
                .setSize(size)
                .build();
        Wise.SearchDeckRes res = rpc().searchDecks(req);
        Util.saveFeedDeckSearch(cache, res, replace);
        return res.getDecksCount();
    }

    public List<String> getSearchSuggestions(String query) {
        Wise.SearchSuggestionsReq req = Wise.SearchSuggestionsReq.newBuilder()
                .setContext(ctx())
                .setQuery(query)
                .build();
        // Returned straight from the response, with nothing cached.
        Wise.SearchSuggestionsRes res = rpc().getSearchSuggestions(req);
        return res.getSuggestionList();
    }

    /**
     * Cache first, then the server; a state from the server is cached, and null is returned when
     * neither side has one.
     */
    public NotifState getNotifState(int notifId, long deckId) {
        NotifState notifState = cache.notifStateDao().getNotifState(notifId, deckId);
        if (notifState == null) {
            Wise.GetNotifStateReq req = Wise.GetNotifStateReq.newBuilder()
                    .setContext(ctx())
                    .setNotifId(notifId)
                    .setDeckId(deckId)
                    .build();
            Wise.GetNotifStateRes res = rpc().getNotifState(req);
            if (res.hasNotifState()) {
                notifState = Util.fromProto(res.getNotifState());
                cache.notifStateDao().upsert(notifState);
            }
        }

        return notifState;
    }

    /**
     * Both reads may go to the server. Null when the deck is unknown or has no bookmark.
     */
    public Card getBookmarkCard(long deckId) {
        Deck deck = getDeck(deckId);
        if (deck != null && deck.hasBookmark()) {
            return getCard(deck.bookmarkCardId);
        }
        return null;
    }

    public void addNotifFeed(long cardId) {
        // Current time in whole seconds; the same value goes to the server and into the cached
        // row.
        long timestamp = Calendar.getInstance().getTime().getTime() / 1000;
        Wise.AddNotifFeedReq req = Wise.AddNotifFeedReq.newBuilder()
                .setContext(ctx())
                .setCardId(cardId)
                .setTimestampSec(timestamp)
                .build();
        Wise.AddNotifFeedRes res = rpc().addNotifFeed(req);
        FeedCardNotified feedCardNotified = new FeedCardNotified();
        feedCardNotified.cardId = cardId;
        feedCardNotified.timestamp = timestamp;
        // The timestamp also serves as the row's continuation; a timestamp of 1234 gives "1234".
        feedCardNotified.sourceCont = String.valueOf(timestamp);
        // The local row is written only after the server call returns.
        cache.feedCardNotifiedDao().upsert(feedCardNotified);
    }

    public int fetchFeedDeckExploreToCache(String cont, int size, boolean replace) {
        Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .build();
        Wise.DeckPagingRes res = rpc().getExploreDecks(req);
        Util.saveFeedDeckExplore(cache, res, replace);
        return res.getDecksCount();
    }

    /**
     * One page of owned decks. Unlike fetchFromSource in wrapOwnedDecksWithSource, it doesn't loop
     * to END.
     */
    public int fetchFeedDeckOwnedToCache(String cont, int size, boolean replace) {
        Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .build();
        Wise.DeckPagingRes res = rpc().getOwnedDecks(req);
        Util.saveFeedDeckOwned(cache, res, replace);
        return res.getDecksCount();
    }

    public int fetchFeedDeckInteractiveToCache(String cont, int size, boolean replace) {
        Wise.DeckPagingReq req = Wise.DeckPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .build();
        Wise.DeckPagingRes res = rpc().getInteractiveDecks(req);
        Util.saveFeedDeckInteractive(cache, res, replace);
        return res.getDecksCount();
    }

    /**
     * Saves the page under the given user id, so each user's decks form their own feed.
     */
    public int fetchFeedDeckByUserToCache(long userId, String cont, int size, boolean replace) {
        Wise.UserDeckPagingReq req = Wise.UserDeckPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .setUserId(userId)
                .build();
        Wise.UserDeckPagingRes res = rpc().getUserDecks(req);
        Util.saveFeedDeckByUser(cache, userId, res, replace);
        return res.getDecksCount();
    }

    /**
     * includeDeck is set so each card arrives with its deck for Util.saveFeedCardLiked.
     */
    public int fetchFeedCardLikedToCache(String cont, int size, boolean replace) {
        Wise.CardPagingReq req = Wise.CardPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .setIncludeDeck(true)
                .build();
        Wise.CardPagingRes res = rpc().getLikedCards(req);
        Util.saveFeedCardLiked(cache, res, replace);
        return res.getCardsCount();
    }

    public int fetchFeedCardOwnedToCache(String cont, int size, boolean replace) {
        Wise.CardPagingReq req = Wise.CardPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .setIncludeDeck(true)
                .build();
        Wise.CardPagingRes res = rpc().getOwnedCards(req);
        Util.saveFeedCardOwned(cache, res, replace);
        return res.getCardsCount();
    }

    public int fetchFeedCardNotifiedToCache(String cont, int size, boolean replace) {
        Wise.CardPagingReq req = Wise.CardPagingReq.newBuilder()
                .setContext(ctx())
                .setContinuation(cont)
                .setSize(size)
                .setIncludeDeck(true)
                .build();
        Wise.CardPagingRes res = rpc().getNotifCards(req);
        Util.saveFeedCardNotified(cache, res, replace);
        return res.getCardsCount();
    }

    /**
     * Loads up to size cards from position start and makes the cache match the server for that
     * range. A missing deck in the response is treated as a deleted deck: its cached cards are
     * removed and 0 is returned.
     */
    public int fetchFeedCardInDeckToCache(long deckId, int start, int size, boolean replace) {
        Wise.CardRangeReq req = Wise.CardRangeReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .setStartPos(start)
                .setSize(size)
                .setIncludeDeck(true)
                .build();
        Wise.CardRangeRes res = rpc().getDeckCards(req);
        // Every cache change for this page shares one transaction, so readers never see a deck
        // with half its range updated.
        cache.beginTransaction();
        try {
            if (!res.hasDeck()) {
                // delete the deck cascading from cache
                Util.deleteDeckCascadingTrans(cache, deckId);
                // Marked successful before the early return; the finally block then commits
                // through endTransaction.
                cache.setTransactionSuccessful();
                return 0;
            }

            if (replace) {
                // Empties the whole card-in-deck feed, with no deck filter.
                cache.feedCardInDeckDao().deleteAll();
            }

            // update the deck first
            cache.deckDao().upsert(Util.fromProto(res.getDeck()));

            // delete cards >= # of cards in deck
            cache.cardDao().deleteRange(deckId, res.getDeck().getNumCards(), Integer.MAX_VALUE);
            cache.feedCardInDeckDao().deleteRange(deckId, res.getDeck().getNumCards(), Integer.MAX_VALUE);

            // delete cards from start to start + size
            size = size > res.getCardsCount() ? res.getCardsCount() : size;
            cache.cardDao().deleteRange(deckId, start, start + size);
            cache.feedCardInDeckDao().deleteRange(deckId, start, start + size);

            // save cards in deck
            for (int i = 0; i < size; i++) {
                Card card = Util.fromProto(res.getCards(i));
                cache.cardDao().upsert(card);
                cache.feedCardInDeckDao().upsert(card.toFeedCardInDeck());
            }

            cache.setTransactionSuccessful();
        } finally {
            cache.endTransaction();
        }
        // Returns the count the server sent, not the clamped size; the caller uses it to tell a
        // short or empty page.
        return res.getCardsCount();
    }

    public boolean existFeedDeckExploreCacheAfter(long order) {
        return cache.feedDeckExploreDao().existAfter(order);
    }

    /**
     * The response is not read; apart from an exception on failure, the effect is on the server
     * only.
     */
    public void exportDeck(long deckId) {
        Wise.ExportDeckReq req = Wise.ExportDeckReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .build();
        Wise.ExportDeckRes res = rpc().exportDeck(req);
    }

    public void sendImportLink(long deckId) {
        Wise.ImportLinkReq req = Wise.ImportLinkReq.newBuilder()
                .setContext(ctx())
                .setDeckId(deckId)
                .build();
        Wise.ImportLinkRes res = rpc().sendImportLink(req);
    }

    /**
     * Callbacks through which DataSynchronizer handles one kind of data: T is the cached value and
     * S the server response. Posting callbacks are called from pool threads. fetchFromSource may
     * block or throw, and saveToCache is expected to feed the new value back through the cache
     * LiveData.
     */
    interface DataRefresher<T, S> {
        boolean isCacheDataEmpty(T cacheData);

        boolean isSourceDataEmpty(S sourceData);

        boolean isCacheDataStale(T cacheData);

        void postLiveDataValue(T cacheData);

        void postLiveDataError(Exception e);

        void postNetworkState(NetworkState state);

        S fetchFromSource();

        void saveToCache(S newData);

        void deleteFromCache();
    }

    /**
     * Observes a cache LiveData and, on each change, runs the refresh policy on the executor,
     * because fetchFromSource blocks and onChanged arrives on the main thread.
     */
    static class DataSynchronizer<T, S> implements Observer<T> {
        final ExecutorService executor;
        final DataRefresher<T, S> refresher;

        DataSynchronizer(ExecutorService executor, DataRefresher<T, S> refresher) {
            this.executor = executor;
            this.refresher = refresher;
        }

        /**
         * Cached data is posted first so the screen shows it at once, and a fetch follows when the
         * cache is empty or stale. Three outcomes: new data is saved to the cache, and the next
         * emission carries it; an empty answer with a stale cache deletes the cached rows; an
         * empty answer with an empty cache posts that empty value so observers still get a result.
         * A throw sets network state to error and posts the exception.
         */
        public void maybeRefreshData(final T cacheData) {
            boolean cacheDataAvailable = !refresher.isCacheDataEmpty(cacheData);

            if (cacheDataAvailable) {
                refresher.postLiveDataValue(cacheData);
            }

            boolean cacheDataStale = refresher.isCacheDataStale(cacheData);

            if (!cacheDataAvailable || cacheDataStale) {
                try {
                    refresher.postNetworkState(new NetworkState(NetworkState.STATUS.FETCHING, null));

                    S newData = refresher.fetchFromSource();

                    // DONE is posted before the result is checked, so an empty result still ends
                    // the fetching state.
                    refresher.postNetworkState(new NetworkState(NetworkState.STATUS.DONE, null));

                    if (!refresher.isSourceDataEmpty(newData)) {
                        refresher.saveToCache(newData);
                    } else if (cacheDataAvailable) {
                        refresher.deleteFromCache();
                    } else {
                        refresher.postLiveDataValue(cacheData);
                    }
                } catch (Exception e) {
                    // e.getMessage() can be null; errorMessage above gives a non-null text for
                    // display.
                    refresher.postNetworkState(new NetworkState(NetworkState.STATUS.ERROR, e.getMessage()));
                    refresher.postLiveDataError(e);
                }
            }
        }

        @Override
        public void onChanged(final T cacheData) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    maybeRefreshData(cacheData);
                }
            });
        }
    }
}
