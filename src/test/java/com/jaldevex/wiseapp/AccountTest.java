/*
 * Robolectric tests of AccountActivity against the shared backend service that AppTest sets up.
 * Each test stores a fresh user's key, opens the screen, drives it through its views and dialog
 * fragments, and then checks the backend or the repository. The open helper blocks until the
 * expected name shows, so later checks see loaded data. The backend lives for the whole run, so
 * every test signs in with its own email address.
 */
package com.jaldevex.wiseapp;

import static com.jaldevex.wiseapp.SignInTest.historySize;
import static com.jaldevex.wiseapp.SignInTest.saveQuery;
import static com.jaldevex.wiseapp.SignInTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.proto.Wise;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One's own account and another user's profile with their decks, against the back-end stand-in.
 */
public class AccountTest extends AppTest {

    /** The profile screen once the user's name shows. */
    private static AccountActivity open(Intent intent, String name) {
        // setup() takes the activity through create, start and resume, but the user's name is
        // filled in later, so the helper waits for it.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        waitFor(() -> name.equals(text(account, R.id.user_name_edit)));
        return account;
    }

    /**
     * With no user_id extra, the screen shows the signed-in user's own account.
     * otherUserProfileShowsTheirDecks passes one instead.
     */
    private static AccountActivity openMine(String name) {
        return open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class), name);
    }

    private static String text(AccountActivity account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs the work the click posted, such as a dialog fragment's commit,
     * before the caller looks the fragment up.
     */
    private static void click(AccountActivity account, int id) {
        account.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of the dialog fragment shown under tag. */
    private static Dialog dialog(AccountActivity account, String tag) {
        // This finds the fragment only after its transaction has run. A missing tag fails here
        // with a NullPointerException.
        return ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    // == Own account ==

    @Test
    public void accountShowsOwnProfile() {
        signIn("own@example.com");

        AccountActivity account = openMine("own");

        assertEquals("own@example.com", text(account, R.id.user_sn_email));
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_me_layout).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_name_edit_img).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_change_password_btn).getVisibility());
        // The deck list is hidden on one's own account and shown on another user's profile.
        assertEquals(View.GONE, account.findViewById(R.id.user_deck_layout).getVisibility());
    }

    @Test
    public void accountChangesScreenName() {
        // The key is kept so the backend's record for this user can be read after the rename.
        String key = signIn("rename@example.com");
        AccountActivity account = openMine("rename");

        click(account, R.id.user_name_edit_img);
        Dialog dialog = dialog(account, "screen_name");
        assertEquals("rename", ((TextView) dialog.findViewById(R.id.user_screen_name)).getText().toString());
        ((TextView) dialog.findViewById(R.id.user_screen_name)).setText("Renamed");
        dialog.findViewById(R.id.ok_btn).performClick();
        waitForToast("Name updated.");

        waitFor(() -> "Renamed".equals(text(account, R.id.user_name_edit)));
        // user reads the backend's record for the key, so this checks that the rename reached the
        // server and not just the view.
        assertEquals("Renamed", user(key).getScreenName());
    }

    @Test
    public void accountChangesPassword() {
        String oldKey = signIn("passwd@example.com");
        AccountActivity account = openMine("passwd");

        click(account, R.id.user_change_password_btn);
        Dialog dialog = dialog(account, "change_password");
        ((TextView) dialog.findViewById(R.id.password)).setText("n3w-pass");
        ((TextView) dialog.findViewById(R.id.password2)).setText("n3w-pass");
        dialog.findViewById(R.id.ok_btn).performClick();
        waitForToast("Password updated.");

        // A password change issues a new API key. The stored key differs, the new key maps to the
        // same email, and the old key no longer resolves to any user.
        assertNotEquals(oldKey, repo.readApiKey());
        assertEquals("passwd@example.com", user(repo.readApiKey()).getEmail());
        assertNull(user(oldKey));
        // Logging in directly with the new password shows the backend stored it.
        Wise.LoginRes login = call(backend::login, Wise.LoginReq.newBuilder()
                .setEmail("passwd@example.com").setPassword("n3w-pass").build());
        assertNotNull(login);
    }

    @Test
    public void accountClearsSearchHistory() {
        signIn("history@example.com");
        // One saved query gives the clear something to remove.
        saveQuery("capitals");
        AccountActivity account = openMine("history");

        click(account, R.id.user_clear_search_history_btn);
        assertEquals("Clear search history?", message(ShadowDialog.getLatestDialog()));
        confirm();

        assertEquals("Search History Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historySize());
    }

    @Test
    public void accountSetsCardFontSize() {
        signIn("font@example.com");
        AccountActivity account = openMine("font");
        SeekBar seekBar = account.findViewById(R.id.font_size_seek_bar);
        // This waits until the stored font size has been loaded into the bar, which shows it as
        // progress 33.
        waitFor(() -> seekBar.getProgress() == 33);

        // the user drags the bar to its end
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        shadowOf(Looper.getMainLooper()).idle();

        // Progress 100 stores a card font size of 20. The prompt's text size is that value in sp,
        // so in pixels it is 20 times scaledDensity.
        assertEquals(20f, repo.readUIPrefCardFontSize().getValue(), 0f);
        TextView prompt = account.findViewById(R.id.font_size_prompt);
        assertEquals(20f * account.getResources().getDisplayMetrics().scaledDensity, prompt.getTextSize(), 0.01f);
    }

    @Test
    public void accountLogsOut() {
        String key = signIn("logout@example.com");
        AccountActivity account = openMine("logout");

        click(account, R.id.user_logout_btn);
        confirm();
        // The sign-in screen is started only after logout's work, so the test peeks without
        // consuming until it appears.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent signIn = shadowOf(account).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Exactly these two flags are set, so the sign-in screen replaces the whole task and Back
        // cannot return to the account.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, signIn.getFlags());
        assertNull(repo.readApiKey());
        assertNull(user(key));
    }

    // == Another user's profile ==

    @Test
    public void otherUserProfileShowsTheirDecks() throws Exception {
        // The third argument makes the other user's screen name Other, which open waits for. Their
        // two decks are added in order.
        String otherKey = backend.addUser("other@example.com", "secret", "Other");
        backend.addDeck(otherKey, "Birds", "", false);
        backend.addDeck(otherKey, "Trees", "", false);
        signIn("visitor@example.com");

        AccountActivity account = open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra("user_id", user(otherKey).getUserId()), "Other");

        assertEquals(View.GONE, account.findViewById(R.id.user_name_edit_img).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.user_me_layout).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_deck_layout).getVisibility());
        // The deck list fragment's root view is the RecyclerView itself.
        final RecyclerView list = (RecyclerView) account.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout).getView();
        // Robolectric does not lay views out by itself, so each poll measures and lays out the
        // list before counting its rows.
        waitFor(() -> {
            layout(list);
            return list.getChildCount() == 2;
        });
        // Decks appear in the order they were added.
        assertEquals("Birds", ((TextView) list.getChildAt(0).findViewById(R.id.deck_name)).getText().toString());
        assertEquals("Trees", ((TextView) list.getChildAt(1).findViewById(R.id.deck_name)).getText().toString());

        // the user read again, as a refresh does, keeps the one list
        call(backend::updateMe, Wise.UpdateUserReq.newBuilder().setContext(ctx(otherKey)).setScreenName("Other2").build());
        // The fetch runs on a worker thread, and onWorker blocks until it finishes.
        onWorker(() -> {
            repo.fetchUserToCache(user(otherKey).getUserId());
            return null;
        });
        waitFor(() -> "Other2".equals(text(account, R.id.user_name_edit)));
        // Re-reading the user must not add a second deck-list fragment into the frame.
        assertEquals(1, account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_framelayout).count());
    }
}
