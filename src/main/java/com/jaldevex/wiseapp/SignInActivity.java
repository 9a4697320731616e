/*
 * Signs the user in with Google or Facebook, or opens SignUpActivity for email sign-up, and opens
 * ExploreActivity on success. Each provider first collects account details through its SDK. A
 * background AsyncTask then passes them to DataRepository and clears the cached data and the
 * search suggestion history. Its onPostExecute either toasts the error or starts the home screen.
 * Activity results go to the Facebook callback manager first, and only unclaimed ones are checked
 * against RC_SIGN_IN for Google. An optional msg extra is shown once as a dialog in onStart.
 */
package com.jaldevex.wiseapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaldevex.wiseapp.provider.SearchSuggestionProvider;
import com.jaldevex.wiseapp.repository.DataRepository;

import java.util.Arrays;

import org.json.JSONObject;

public class SignInActivity extends Activity implements  View.OnClickListener {

    /**
     * Request code for the Google sign-in intent, matched in onActivityResult.
     */
    public static int RC_SIGN_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        msg = getIntent().getStringExtra("msg");
        // Saved state overrides the intent extra. Because msg is saved only while still unshown, a
        // recreated activity gets null here and does not show the dialog again.
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);

        // Requests the email and an ID token issued for Settings.GOOGLE_CLIENT_ID; both are read
        // from the account after sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(Settings.GOOGLE_CLIENT_ID)
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.google_sign_in_button).setOnClickListener(this);
        findViewById(R.id.email_sign_in_button).setOnClickListener(this);

        // Facebook start;
        fbCallbackManager = CallbackManager.Factory.create();

        // The callback registered here receives Facebook login results, which reach it through
        // fbCallbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        progressBar.setVisibility(View.VISIBLE);

                        final AccessToken accessToken = loginResult.getAccessToken();

                        // Fetches the user's profile with the access token. The fields id, name
                        // and email set below must cover every key the callback reads, since
                        // getString throws on a missing key and that becomes a sign-in error.
                        GraphRequest fbRequest = GraphRequest.newMeRequest(accessToken,
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(final JSONObject object, GraphResponse response) {
                                    // The repository call runs off the main thread; any exception
                                    // becomes errMsg, which onPostExecute shows on the main
                                    // thread.
                                    new AsyncTask<Void, Void, Void> () {
                                        String errMsg = null;

                                        @Override
                                        protected Void doInBackground(Void... vd) {
                                            try {
                                                String email = object.getString("email");
                                                String name = object.getString("name");
                                                String accountID = object.getString("id");
                                                // The profile picture URL is built from the account
                                                // id.
                                                String imageURL = String.format("https://graph.facebook.com/%s/picture?type=large", accountID);
                                                String idToken = accessToken.getToken();

                                                DataRepository repo = DataRepository.getRepository(SignInActivity.this);
                                                repo.signInWithFacebook(email, name, imageURL, accountID, idToken);

                                                // Cached data and saved search suggestions are
                                                // cleared after a successful sign-in, so the new
                                                // session starts with neither.
                                                repo.clearCache();
                                                SearchSuggestionProvider.clearHistory(SignInActivity.this);


                                            } catch (Exception ex) {
                                                errMsg = DataRepository.errorMessage(ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void d) {
                                            progressBar.setVisibility(View.INVISIBLE);

                                            if (errMsg != null) {
                                                showToast(errMsg);
                                            } else {
                                                startHomeActivity();
                                            }
                                        }

                                    }.execute();
                                }
                            });

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        fbRequest.setParameters(parameters);
                        // setParameters must come before executeAsync, so the request is sent with
                        // the field list.
                        fbRequest.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login only hides the spinner, with no message.
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        progressBar.setVisibility(View.INVISIBLE);
                        showToast("FB Login Error: " + e.getMessage());
                    }
                });

        findViewById(R.id.fb_sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.google_sign_in_button:
                signInGoogle();
                break;
            case R.id.fb_sign_in_button:
                signInFb();
                break;
            case R.id.email_sign_in_button:
                startSignUpActivity();
                break;
        }
    }

    private void signInGoogle() {
        // The spinner stays visible until the sign-in result is handled after onActivityResult.
        progressBar.setVisibility(View.VISIBLE);

        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signInFb() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback manager returns true when the result belongs to Facebook login. Only
        // otherwise is the request code checked for Google, and any other code just hides the
        // spinner.
        if (! fbCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void handleGoogleSignInResult(final Task<GoogleSignInAccount> completedTask) {
        new AsyncTask<Void, Void, Void> () {
            String errMsg = null;
            boolean cancelled = false;

            @Override
            protected Void doInBackground(Void... vd) {
                DataRepository repo = DataRepository.getRepository(SignInActivity.this);

                try {
                    // getResult throws ApiException for a failed or cancelled Google sign-in.
                    GoogleSignInAccount acct = completedTask.getResult(ApiException.class);

                    // An account without a profile photo signs in with an empty photo URL.
                    repo.signInWithGoogle(acct.getEmail(), acct.getDisplayName(),
                            acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl().toString(), acct.getId(),  acct.getIdToken());

                    repo.clearCache();
                    SearchSuggestionProvider.clearHistory(SignInActivity.this);

                } catch (ApiException e) {
                    // a cancelled sign-in is not reported as an error, and stays on this screen
                    if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        Log.e("wiseapp", "Google signin error", e);
                        errMsg = "Google SignIn ApiException: " + e.getMessage();
                    } else {
                        // Being cancelled leaves errMsg null, so onPostExecute neither toasts nor
                        // opens the home screen.
                        cancelled = true;
                    }
                } catch (Exception ex) {
                    Log.e("wiseapp", "Signin error", ex);
                    errMsg = DataRepository.errorMessage(ex);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void d) {
                if (errMsg != null) {
                    showToast(errMsg);
                } else if (!cancelled) {
                    startHomeActivity();
                }
                // The spinner is hidden in every outcome, after the toast or the navigation.
                progressBar.setVisibility(View.INVISIBLE);
            }


        }.execute();
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void startSignUpActivity() {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // Only an unshown message is saved; onStart clears it once it is displayed.
        if (msg != null) {
            state.putString("msg", msg);
        }
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (msg != null) {
            new AlertDialog.Builder(this)
                    .setTitle("Information")
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();

            // Clearing msg keeps the dialog from appearing again on the next onStart.
            msg = null;
        }
    }

    void startHomeActivity() {
        startActivity(new Intent(this, ExploreActivity.class));
    }

    GoogleSignInClient googleSignInClient;
    CallbackManager fbCallbackManager;
    ProgressBar progressBar;
    /**
     * Message from the msg extra or saved state, shown once as a dialog and then set to null.
     */
    String msg;
}
