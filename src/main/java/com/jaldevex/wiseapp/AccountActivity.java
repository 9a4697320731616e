/*
 * Shows a profile screen for the user id passed in the launching intent. It loads that user
 * through UserViewModel and wires almost everything inside the user observer, so sections start
 * hidden and buttons, dialogs and the font-size slider get listeners only after a successful load.
 * For the signed-in user it shows email, sign-in provider, logout, password change, history
 * clearing and a card font-size slider stored through DataRepository. For any other user it hosts
 * a deck list fragment and a second view model for that user's decks. Pull to refresh reloads both
 * view models off the main thread, and both report their fetch state to the same refresh spinner.
 */
package com.jaldevex.wiseapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;
import com.jaldevex.wiseapp.cache.User;
import com.jaldevex.wiseapp.fragment.CircleTransform;
import com.jaldevex.wiseapp.fragment.PasswordDialogFragment;
import com.jaldevex.wiseapp.fragment.ScreenNameDialogFragment;
import com.jaldevex.wiseapp.fragment.UserDeckListFragment;
import com.jaldevex.wiseapp.provider.SearchSuggestionProvider;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.repository.DataWrapper;
import com.jaldevex.wiseapp.viewmodel.NetworkState;
import com.jaldevex.wiseapp.viewmodel.UserDeckFeedViewModel;
import com.jaldevex.wiseapp.viewmodel.UserViewModel;

public class AccountActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the intent's user id; supplies the user LiveData and its network
     * state.
     */
    private UserViewModel userViewModel;
    /**
     * Stays null until a loaded user turns out not to be the signed-in user, which is why the
     * refresh handler checks it before use.
     */
    private UserDeckFeedViewModel userDeckFeedViewModel;
    DataRepository repo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_profile);

        // A missing extra gives 0, which is passed to the view model factory unchanged.
        long userId = getIntent().getLongExtra("user_id", 0L);

        // The factory carries the user id into the view model, and ViewModelProviders returns the
        // same instance for this activity across configuration changes.
        userViewModel = ViewModelProviders.of(this, new UserViewModel.Factory(
                getApplication(), userId)).get(UserViewModel.class);
        repo = DataRepository.getRepository(this);

        final LinearLayout photoLayout = findViewById(R.id.photo_layout);
        final LinearLayout nameLayout = findViewById(R.id.user_name_layout);
        final LinearLayout meLayout = findViewById(R.id.user_me_layout);
        final ImageView photoImg = findViewById(R.id.user_photo);
        final ImageView editNameImg = findViewById(R.id.user_name_edit_img);
        final TextView nameText = findViewById(R.id.user_name_edit);
        final TextView emailText = findViewById(R.id.user_sn_email);
        final ImageView snImg = findViewById(R.id.user_sn_img);
        final Button clearHisBtn = findViewById(R.id.user_clear_search_history_btn);
        final Button passwdBtn = findViewById(R.id.user_change_password_btn);
        final Button logoutBtn = findViewById(R.id.user_logout_btn);
        final RelativeLayout userDeckLayout = findViewById(R.id.user_deck_layout);
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.progress_bar);
        final TextView fontSizePrompt = findViewById(R.id.font_size_prompt);
        final SeekBar fontSizeSeekBar = findViewById(R.id.font_size_seek_bar);

        // Every profile section stays hidden until the user observer shows it, so a failed first
        // load shows only a toast.
        photoLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        meLayout.setVisibility(View.GONE);
        userDeckLayout.setVisibility(View.GONE);

        // Runs on each new user value and re-applies visibility and click listeners, so a repeated
        // update replaces the listeners rather than adding more.
        userViewModel.userLive.observe(this, new Observer<DataWrapper<User>>() {
            @Override
            public void onChanged(final DataWrapper<User> user) {
                // On failure only a toast appears; sections shown by an earlier successful value
                // stay visible.
                if (!user.success()) {
                    showToast(user.error.toString());
                    return;
                }

                photoLayout.setVisibility(View.VISIBLE);
                // A null or empty URL shows the default account icon; otherwise Picasso loads the
                // photo through CircleTransform, showing that icon as a placeholder until the
                // image arrives.
                if (user.data.photoUrl != null && !user.data.photoUrl.isEmpty()) {
                    Picasso.get().load(user.data.photoUrl).transform(new CircleTransform()).
                            placeholder(R.drawable.round_account_circle_24).into(photoImg);
                } else {
                    photoImg.setImageResource(R.drawable.round_account_circle_24);
                }

                nameLayout.setVisibility(View.VISIBLE);
                nameText.setText(user.data.screenName);
                // Only the signed-in user's own profile gets the edit icon; the dialog receives
                // the current screen name under the key screenName.
                if (user.data.isMe) {
                    editNameImg.setVisibility(View.VISIBLE);
                    editNameImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenNameDialogFragment dlg = new ScreenNameDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("screenName", user.data.screenName);
                            dlg.setArguments(args);
                            dlg.show(getSupportFragmentManager(), "screen_name");
                        }
                    });
                } else {
                    editNameImg.setVisibility(View.GONE);
                }

                if (user.data.isMe) {
                    meLayout.setVisibility(View.VISIBLE);
                    emailText.setText(user.data.email);
                    // Password change is offered only for email sign-in; Google and Facebook
                    // accounts get their provider icon, and any other value leaves the icon
                    // unchanged.
                    if ("email".equals(user.data.socialNetwork)) {
                        passwdBtn.setVisibility(View.VISIBLE);
                        snImg.setImageResource(R.drawable.round_email_colored_24);
                    } else {
                        passwdBtn.setVisibility(View.GONE);
                        if ("google".equals(user.data.socialNetwork)) {
                            snImg.setImageResource(R.drawable.googleg_standard_color_18);
                        } else if ("facebook".equals(user.data.socialNetwork)) {
                            snImg.setImageResource(R.drawable.com_facebook_button_icon_blue);
                        }
                    }

                    // Logout asks for confirmation first; cancel simply dismisses the dialog.
                    logoutBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AccountActivity.this)
                                    .setTitle("Confirm")
                                    .setMessage("Would you like to log out?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Here the SwipeRefreshLayout's visibility is toggled,
                                            // not its refreshing spinner.
                                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                                            // The logout steps run on a background thread: the
                                            // repository logout, then the provider sign-out, then
                                            // the sign-in screen. Any exception skips the
                                            // remaining steps and leaves a message for
                                            // onPostExecute to show.
                                            new AsyncTask<Void, Void, Void>() {
                                                String errMsg = null;
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    try {
                                                        repo.logout();
                                                        // The provider sign-out follows the repository
                                                        // logout, so a repository failure leaves the Google
                                                        // or Facebook session untouched.
                                                        if ("google".equals(user.data.socialNetwork)) {
                                                            signoutGoogle();
                                                        } else if ("facebook".equals(user.data.socialNetwork)) {
                                                            LoginManager.getInstance().logOut();
                                                        }
                                                        Intent intent = new Intent(AccountActivity.this, SignInActivity.class);
                                                        // CLEAR_TASK together with NEW_TASK removes this
                                                        // activity and the rest of its task, so back does
                                                        // not return to the profile.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (Exception ex) {
                                                        Log.e("wiseapp", "AccountActivity - Log out error", ex);
                                                        errMsg = "Failed to logout: " + ex.getMessage();
                                                    }
                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void aVoid) {
                                                    // Runs on the main thread after doInBackground and
                                                    // hides the layout again whether or not logout
                                                    // failed.
                                                    swipeRefreshLayout.setVisibility(View.GONE);
                                                    if (errMsg != null) {
                                                        showToast(errMsg);
                                                    }
                                                }
                                            }.execute();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, null).show();
                        }
                    });

                    passwdBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PasswordDialogFragment dlg = new PasswordDialogFragment();
                            dlg.show(getSupportFragmentManager(), "change_password");
                        }
                    });

                    clearHisBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AccountActivity.this)
                                    .setTitle("Confirm")
                                    .setMessage("Clear search history?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clearing happens only after the user confirms;
                                            // cancel leaves the history as it is.
                                            SearchSuggestionProvider.clearHistory(AccountActivity.this);
                                            showToast("Search History Cleared");
                                        }
                                    }).setNegativeButton(android.R.string.cancel, null).show();
                        }
                    });

                    // The stored size sets both the sample text and the slider. Progress is the
                    // size's offset above Settings.MIN_CARD_TEXT_SIZE as a percent of
                    // Settings.CARD_TEXT_SIZE_RANGE, so a size at the minimum gives 0 and one at
                    // the minimum plus half the range gives 50.
                    repo.readUIPrefCardFontSize().observe(AccountActivity.this,
                            new Observer<Float>() {
                                @Override
                                public void onChanged(Float fontSize) {
                                    fontSizePrompt.setTextSize(fontSize);
                                    fontSizeSeekBar.setProgress((int)((fontSize - Settings.MIN_CARD_TEXT_SIZE) * 100 / Settings.CARD_TEXT_SIZE_RANGE));
                                }
                            });
                    fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only drags by the user are saved; the setProgress call above also
                            // reaches this listener with fromUser false, so the check keeps it
                            // from saving the value it just displayed. Progress 50 maps back to
                            // the minimum plus half the range, the inverse of the mapping above.
                            if (fromUser) {
                                float size = (progress / 100.0f) * Settings.CARD_TEXT_SIZE_RANGE + Settings.MIN_CARD_TEXT_SIZE;
                                repo.saveUIPrefCardFontSize(size);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                } else {
                    meLayout.setVisibility(View.GONE);
                }

                // Deck lists are shown only on other users' profiles.
                if (user.data.isMe) {
                    userDeckLayout.setVisibility(View.GONE);
                } else {
                    userDeckLayout.setVisibility(View.VISIBLE);

                    // The list is added at once and only when none is there, so later user
                    // updates and a recreated screen keep the one list.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager.findFragmentById(R.id.fragment_framelayout) == null) {
                        UserDeckListFragment fragment = new UserDeckListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("userId", userId);
                        fragment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.fragment_framelayout, fragment);
                        fragmentTransaction.commitNow();
                    }

                    // Built with the same user id and Settings.PAGE_SIZE as page size. Its fetch
                    // state drives the spinner shared with the user view model, so whichever state
                    // changes last decides whether the spinner shows.
                    userDeckFeedViewModel = ViewModelProviders.of(AccountActivity.this, new UserDeckFeedViewModel.Factory(
                            getApplication(), userId, Settings.PAGE_SIZE)).get(UserDeckFeedViewModel.class);
                    userDeckFeedViewModel.getNetworkState().observe(AccountActivity.this, new Observer<NetworkState>() {
                        @Override
                        public void onChanged(NetworkState networkState) {
                            if (networkState.status == NetworkState.STATUS.FETCHING) {
                                swipeRefreshLayout.setRefreshing(true);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });

        // The spinner shows only while the user is being fetched; any other status hides it.
        userViewModel.getNetworkState().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState.status == NetworkState.STATUS.FETCHING) {
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        final ImageView cancel = findViewById(R.id.user_image_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen just finishes this activity.
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both refreshes run on a background thread; the deck feed is refreshed only once
                // its view model exists, that is, after another user's profile has loaded.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        userViewModel.refreshDataSource();
                        if (userDeckFeedViewModel != null) {
                            userDeckFeedViewModel.refreshDataSource();
                        }
                        return null;
                    }
                }.execute();
            }
        });
    }

    /**
     * Shows a long toast on this activity; used for load errors, logout failures and the history
     * confirmation.
     */
    void showToast(String msg) {
        Toast.makeText(AccountActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a Google sign-in client requesting default sign-in, email and an ID token for
     * Settings.GOOGLE_CLIENT_ID, then starts sign-out. The completion listener is empty, so
     * nothing waits on or reacts to the result.
     */
    void signoutGoogle() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(AccountActivity.this,
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(Settings.GOOGLE_CLIENT_ID)
                        .build()
        );
        signInClient.signOut().addOnCompleteListener(AccountActivity.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
            }
        });
    }
}
