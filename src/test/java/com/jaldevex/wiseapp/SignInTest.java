/*
 * Exercises the app's entry and sign-in screens under Robolectric. Each test builds an activity,
 * fills in or clicks its views, and waits with waitFor for the background work. It then checks the
 * screen started next, the API key that repo saved, and the user the back end returns for that
 * key. Back-end state is set up through backend and read through call on server.service(), both
 * shared from AppTest. Google's and Facebook's screens are never reached: their answers are handed
 * back with ShadowActivity.receiveResult, and for Facebook the SDK's executor is swapped so the
 * test answers the held Graph requests itself.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.jaldevex.proto.Wise;
import com.jaldevex.wiseapp.cache.User;
import com.jaldevex.wiseapp.provider.SearchSuggestionProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * The start, a mailed password, log-in with email and password, and sign-in with Google and Facebook,
 * against the back-end stand-in; the sign-in services' answers are played by the test.
 */
public class SignInTest extends AppTest {

    /** The next screen the activity started, or null. */
    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns from the activity's queue, so a second call
        // gives the following screen or null. Tests that wait for a screen use
        // peekNextStartedActivity so that this call still finds it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        // Throws NullPointerException when no screen was started, so a missing start shows up as
        // an error rather than as a failed assertion.
        return intent.getComponent().getClassName();
    }

    /** The user the key belongs to, as the back end sees it, or null for an unknown key. */
    static Wise.User user(String apiKey) {
        try {
            // The request's context carries the key, so the back end answers for whichever user
            // owns that key.
            return call(server.service()::getUser, Wise.GetUserReq.newBuilder().setContext(ctx(apiKey)).build()).getUser();
        } catch (AssertionError refused) {
            // call reports a refused request as AssertionError; turning it into null lets tests
            // check a key that the back end no longer accepts.
            return null;
        }
    }

    static int historySize() {
        // Counts the rows the search-suggestion provider returns for its suggest path with an
        // empty query argument. saveQuery expects this count to reach 1, and the log-in test
        // expects 0 once signing in has cleared the history.
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + SearchSuggestionProvider.AUTHORITY + "/search_suggest_query"),
                null, null, new String[]{""}, null).getCount();
    }

    /** A recent search query, saved as SearchActivity saves it. */
    static void saveQuery(String query) {
        // SearchRecentSuggestions writes on its own thread, so the saved row is not visible at
        // once.
        new SearchRecentSuggestions(RuntimeEnvironment.getApplication(), SearchSuggestionProvider.AUTHORITY,
                SearchSuggestionProvider.MODE).saveRecentQuery(query, null);
        // Waits for exactly one row, so it only returns when the history was empty before the
        // save.
        waitFor(() -> historySize() == 1);
    }

    // == The start ==

    @Test
    public void startWithoutKeyOpensSignIn() {
        // setup() takes the activity through create, start and resume. With no key saved, the
        // activity must finish itself and start SignInActivity within that pass.
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();

        assertTrue(explore.isFinishing());
        assertEquals(SignInActivity.class.getName(), className(next(explore)));
    }

    @Test
    public void startWithExpiredKeyAsksToSignInAgain() {
        // A saved key that the back end does not accept; the start must discard it and send the
        // user to sign in.
        repo.saveApiKey("expired", "old@example.com");

        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // The key is checked in the background, so the started intent is read only after repo has
        // dropped the key. Reading it earlier could find no intent.
        waitFor(() -> repo.readApiKey() == null);
        Intent signIn = next(explore);
        assertEquals(SignInActivity.class.getName(), className(signIn));
        assertTrue(explore.isFinishing());

        // SignInActivity is built with the very intent that ExploreActivity started, so the expiry
        // message must reach it through that intent.
        Robolectric.buildActivity(SignInActivity.class, signIn).setup();
        assertEquals("Your session has expired. Please sign in again.", message(ShadowDialog.getLatestDialog()));
    }

    // == Send me a password ==

    @Test
    public void sendMePasswordThenLogInMode() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Without the login extra, the screen opens in mailed-password mode with the password
        // field hidden.
        assertEquals(View.GONE, signUp.pwdTxt.getVisibility());
        signUp.emailTxt.setText("mailed@example.com");
        signUp.signUpButton.performClick();

        // The mail is sent by the back end, so the dialog appears only after that round trip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("We have sent a password to 'mailed@example.com'. You can use it to log in to Wise.", message(dialog));
        // The outbox keeps every mail oldest first, so its last entry is the one this click
        // caused.
        assertEquals("mailed@example.com", server.outbox().get(server.outbox().size() - 1).to);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler posts its UI change to the main looper; idling the looper runs that
        // change before the field and the button text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, signUp.pwdTxt.getVisibility());
        assertEquals("Log In", signUp.signUpButton.getText().toString());
    }

    @Test
    public void sendMePasswordRefusesInvalidEmail() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Taken before the click, to prove that an invalid address sends no mail.
        int mails = server.outbox().size();
        signUp.emailTxt.setText("not-an-email");
        signUp.signUpButton.performClick();

        // Read without waiting, because the address is refused on the main thread before any call
        // to the back end.
        assertEquals("Please provide a valid email.", ShadowToast.getTextOfLatestToast());
        assertEquals(mails, server.outbox().size());
    }

    // == Log in with email and password ==

    private SignUpActivity logIn(String email, String password) {
        // The login extra set to true opens the screen in log-in mode with the password field
        // shown. The helper clicks and returns at once, and each test waits for its own outcome.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("login", true)).setup().get();
        signUp.emailTxt.setText(email);
        signUp.pwdTxt.setText(password);
        signUp.signUpButton.performClick();
        return signUp;
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        // addUser returns the user's key; logging in must hand out a different key, which is
        // checked below.
        String oldKey = backend.addUser("login@example.com", "secret", "login");
        // A cached user row with id 999 and a saved search query are seeded as leftovers of an
        // earlier session; both must be gone after log-in.
        final User cached = new User();
        cached.userId = 999;
        // Room refuses main-thread queries by default, so cache access goes through onWorker. The
        // callable returns null because onWorker needs a value.
        onWorker(() -> {
            repo.cache.userDao().upsert(cached);
            return null;
        });
        saveQuery("old query");

        SignUpActivity signUp = logIn("login@example.com", "secret");
        // peek leaves the intent queued for next() below.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        assertEquals(ExploreActivity.class.getName(), className(next(signUp)));
        assertNotEquals(oldKey, repo.readApiKey());
        assertEquals("login@example.com", user(repo.readApiKey()).getEmail());
        // The seeded row is missing, so log-in cleared the cached user data.
        assertNull(onWorker(() -> repo.cache.userDao().getUser(999)));
        assertEquals(0, historySize());
    }

    @Test
    public void logInRefusesEmptyPassword() {
        logIn("login@example.com", "");

        // The empty password is refused before any call to the back end, so the toast is already
        // there.
        assertEquals("Please provide a password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithWrongPasswordFails() {
        backend.addUser("wrong@example.com", "secret", "wrong");

        SignUpActivity signUp = logIn("wrong@example.com", "guess");
        // The back end rejects the wrong password, so the toast comes only after the round trip.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid email or password. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(repo.readApiKey());
        assertNull(next(signUp));
    }

    // == Sign in with Google ==

    /** Taps the Google button; Google's sign-in screen answers with the result code and data. */
    private static SignInActivity googleAnswers(int resultCode, Intent data) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.google_sign_in_button).performClick();
        // Clicking the Google button must start SignInHubActivity for a result.
        ShadowActivity.IntentForResult asked = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), className(asked.intent));
        // Clearing the queue means that later next() and peek calls see only screens started
        // because of the answer.
        shadowOf(signIn).clearNextStartedActivities();
        // Hands the result code and data to the activity's onActivityResult, as if Google's screen
        // had returned them.
        shadowOf(signIn).receiveResult(asked.intent, resultCode, data);
        return signIn;
    }

    /** The account as GoogleSignIn.getSignedInAccountFromIntent reads it; photo is a JSON field or empty. */
    private static Intent account(String name, String photo) throws Exception {
        // The photo argument is spliced between the displayName and expirationTime members, so it
        // must be empty or a whole member that ends in a comma. The email is the name followed by
        // the example domain, so the address checked in signInWithGoogle follows from the name.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab("{\"id\":\"g-" + name
                + "\",\"tokenId\":\"google-id-token\",\"email\":\"" + name + "@example.com\",\"displayName\":\"" + name
                + "\"," + photo + "\"expirationTime\":\"4102444800\",\"grantedScopes\":[\"email\"],"
                + "\"obfuscatedIdentifier\":\"g-" + name + "\"}"));
    }

    @Test
    public void signInWithGoogle() throws Exception {
        // With RESULT_OK and an account, the back end registers a user whose getSn() is google and
        // whose screen name is the display name.
        SignInActivity signIn = googleAnswers(Activity.RESULT_OK, account("Ann", "\"photoUrl\":\"https://localhost/ann.png\","));
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        assertEquals(ExploreActivity.class.getName(), className(next(signIn)));
        Wise.User user = user(repo.readApiKey());
        assertEquals("google", user.getSn());
        assertEquals("Ann", user.getScreenName());
        assertEquals("Ann@example.com", repo.readEmail());
    }

    @Test
    public void googleSignInWithoutPhotoOrCancelled() throws Exception {
        SignInActivity signIn = googleAnswers(Activity.RESULT_OK, account("Cy", ""));
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(ExploreActivity.class.getName(), className(next(signIn)));
        // An account without photoUrl leaves the stored photo URL empty.
        assertEquals("", user(repo.readApiKey()).getPhotoUrl());

        // a cancelled sign-in shows nothing and stays on this screen
        repo.clearApiKey();
        SignInActivity cancelled = googleAnswers(Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        // The progress bar going invisible is the only sign that the answer was handled, because a
        // cancel starts nothing and shows nothing.
        waitFor(() -> cancelled.progressBar.getVisibility() == View.INVISIBLE);
        assertNull(next(cancelled));
        assertNull(repo.readApiKey());
    }

    // == Sign in with Facebook ==

    /** Facebook's Graph API answers the request held in the runnable from FacebookSdk's executor with body. */
    private static void answerGraph(Runnable held, final String body) throws Exception {
        // the runnable is the future of a GraphRequestAsyncTask
        Field task = held.getClass().getDeclaredField("this$0");
        // The task that owns the runnable is read through the runnable's this$0 field. Each
        // private field read here needs setAccessible.
        task.setAccessible(true);
        // The task's private requests field holds the batch it would have sent.
        Field requests = GraphRequestAsyncTask.class.getDeclaredField("requests");
        requests.setAccessible(true);
        GraphRequestBatch batch = (GraphRequestBatch) requests.get(task.get(held));
        // executeConnectionAndWait reads the response from the given connection, parses it into
        // the batch's responses and runs their callbacks on this thread. The app therefore sees
        // the answer as if Facebook had sent it.
        GraphRequest.executeConnectionAndWait(new HttpURLConnection(new URL("https://localhost/")) {
            public int getResponseCode() {
                // Every request gets status 200 and the same body.
                return 200;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(body.getBytes());
            }

            // Nothing is opened, so connecting and disconnecting do nothing.
            public void connect() {
            }

            public void disconnect() {
            }

            public boolean usingProxy() {
                return false;
            }
        }, batch);
    }

    @Test
    public void signInWithFacebook() throws Exception {
        // the SDK's Graph requests wait here instead of going to Facebook
        final List<Runnable> graph = new ArrayList<>();
        // FacebookSdk's executor is static and shared across tests, so it is kept here and put
        // back in finally.
        Executor sdkExecutor = FacebookSdk.getExecutor();
        // graph::add queues each task the SDK submits instead of running it, so no request runs
        // until answerGraph handles it.
        FacebookSdk.setExecutor(graph::add);
        try {
            SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
            signIn.findViewById(R.id.fb_sign_in_button).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(signIn).getNextStartedActivityForResult();
            // The Facebook button must start FacebookActivity for a result. That entry is then
            // cleared, so next() later finds only the screen started after sign-in.
            assertEquals(FacebookActivity.class.getName(), className(asked.intent));
            shadowOf(signIn).clearNextStartedActivities();

            // Facebook's login screen answers with a token for the request it was given
            Object request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // A token for user fb-7 with the public_profile and email permissions, valid for an
            // hour (3600000 ms), so the SDK treats it as current.
            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-7",
                    Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                    new Date(System.currentTimeMillis() + 3600000), new Date(), new Date(System.currentTimeMillis() + 3600000));
            // createTokenResult is private in LoginClient.Result, so it is found and called by
            // reflection. The Parcelable it returns goes back under the extra that the SDK's login
            // fragment reads.
            Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
            Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            tokenResult.setAccessible(true);
            shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

            // the Graph requests now waiting are "me" requests (the SDK's profile and the app's); the SDK's own
            // settings fetches stay unrun
            for (Runnable held : new ArrayList<>(graph)) {
                // Only the FutureTask entries are Graph requests that answerGraph can reach into;
                // the other queued runnables are never run.
                if (held instanceof FutureTask) {
                    // Both "me" requests get the same profile: id fb-7, a name and an email.
                    answerGraph(held, "{\"id\":\"fb-7\",\"name\":\"Bob\",\"email\":\"bob@example.com\"}");
                }
            }
            // Waits for the app to finish its back-end sign-in and start the next screen.
            waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

            assertEquals(ExploreActivity.class.getName(), className(next(signIn)));
            Wise.User user = user(repo.readApiKey());
            assertEquals("facebook", user.getSn());
            assertEquals("Bob", user.getScreenName());
            // The Graph body has no picture field, so the photo URL is built from the user id
            // fb-7.
            assertEquals("https://graph.facebook.com/fb-7/picture?type=large", user.getPhotoUrl());
        } finally {
            // Restored even when an assertion fails, so later tests get the SDK's own executor.
            FacebookSdk.setExecutor(sdkExecutor);
        }
    }
}
