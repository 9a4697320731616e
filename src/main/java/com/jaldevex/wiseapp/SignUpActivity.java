/*
 * Screen that either emails a password to an address or logs in with an email and password,
 * switching between the two forms through the loginMode flag. onCreate reads the starting mode and
 * an optional message from the launching Intent, lets saved state override them, wires the views
 * and buttons, and calls setUpView to relabel the form. The main button validates input, then runs
 * the repository call in an AsyncTask and handles the result on the UI thread. On error it shows a
 * toast; after login it opens ExploreActivity; after a password is sent it shows a dialog that
 * switches to login mode.
 */
package com.jaldevex.wiseapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jaldevex.wiseapp.provider.SearchSuggestionProvider;
import com.jaldevex.wiseapp.repository.DataRepository;

public class SignUpActivity extends Activity {

    TextView emailTxt;
    TextView pwdTxt;
    TextView sendPwd;
    TextView promptPwd;

    Button signUpButton;

    ProgressBar progressBar;

    DataRepository repo;

    /**
     * True shows the login form with email and password; false shows the form that only takes an
     * email and requests a password. It is kept across recreation through onSaveInstanceState.
     */
    boolean loginMode = false;

    /**
     * Message shown once in a dialog by onStart and then set to null.
     */
    String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        loginMode = getIntent().getBooleanExtra("login", false);
        msg = getIntent().getStringExtra("msg");

        // Saved state wins over the Intent. For example, a screen launched with login=false and
        // then toggled to login stays in login mode after rotation. getString returns null when no
        // message was saved, so a message already shown is not shown again.
        if (savedInstanceState != null) {
            loginMode = savedInstanceState.getBoolean("login", loginMode);
            msg = savedInstanceState.getString("msg");
        }

        emailTxt = findViewById(R.id.email);
        pwdTxt = findViewById(R.id.password);
        sendPwd = findViewById(R.id.send_pwd);
        promptPwd = findViewById(R.id.prompt_pwd);
        signUpButton = findViewById(R.id.signup);

        progressBar = findViewById(R.id.progress_bar);
        // The progress bar stays hidden until a request starts; INVISIBLE still reserves its space
        // in the layout.
        progressBar.setVisibility(View.INVISIBLE);

        findViewById(R.id.image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setUpView touches every form view, so it must run after they are all looked up.
        setUpView();

        repo = DataRepository.getRepository(this);

        emailTxt.requestFocus();

        // In login mode a stored email is filled in and focus moves to the password; otherwise
        // focus stays on the email field.
        if (loginMode) {
            String email = repo.readEmail();
            if (email != null) {
                emailTxt.setText(email);
                pwdTxt.requestFocus();
            }
        }

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validationError = null;
                // The email is trimmed, but the password is used exactly as typed.
                final String email = emailTxt.getText().toString().trim();
                final String pwd = pwdTxt.getText().toString();

                // The email is checked first. An empty password is rejected only in login mode,
                // because the send-password form hides that field.
                if (!isValidEmail(email)) {
                    validationError = "Please provide a valid email.";
                } else if (loginMode && pwd.isEmpty()) {
                    validationError = "Please provide a password.";
                }

                if (validationError != null) {
                    showToast(validationError);
                    return;
                }

                new AsyncTask<Void, Void, Void>() {
                    // Set only when a repository call throws; null means the request succeeded.
                    String errMsg = null;
                    protected void onPreExecute() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    protected Void doInBackground(Void ... o) {
                        try {
                            // Cache and suggestion history are cleared only after login returns.
                            // If login throws, control jumps to the catch and both are left as
                            // they were.
                            if (loginMode) {
                                repo.login(email, pwd);
                                repo.clearCache();
                                SearchSuggestionProvider.clearHistory(SignUpActivity.this);
                            } else {
                                repo.sendPwd(email);
                            }
                        } catch (Exception e) {
                            Log.e("wiseapp", "SignUp - RPC error", e);
                            errMsg = DataRepository.errorMessage(e);
                            // Any error text containing LOGIN_ERROR is replaced with a readable
                            // message; other texts are shown as errorMessage returns them.
                            if (errMsg.contains("LOGIN_ERROR")) {
                                errMsg = "Invalid email or password. Please try again.";
                            }
                        }
                        return null;
                    }

                    protected void onPostExecute(Void v) {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (errMsg != null) {
                            showToast(errMsg);
                        } else if (loginMode) {
                            startHomeActivity(null);
                        } else {
                            new AlertDialog.Builder(SignUpActivity.this)
                                .setTitle("Information")
                                .setMessage("We have sent a password to '" + email +
                                            "'. You can use it to log in to Wise.")
                                .setPositiveButton(android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            // Pressing OK switches the form to login mode so the
                                                            // user can enter the emailed password.
                                                            loginMode = true;
                                                            setUpView();
                                                            pwdTxt.requestFocus();
                                                        }
                                                    })
                                .show();
                        }
                    }
                }.execute();
            }
        });

        sendPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two forms without sending anything.
                loginMode = !loginMode;
                setUpView();
            }
        });
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * msg is saved only while it is still pending; once onStart has shown it, msg is null and is
     * left out of the Bundle.
     */
    protected void onSaveInstanceState(Bundle b) {
        b.putBoolean("login", loginMode);
        if (msg != null) {
            b.putString("msg", msg);
        }
        super.onSaveInstanceState(b);
    }

    protected void onStart() {
        super.onStart();
        // The dialog appears on a start only while msg is non-null, and msg is then cleared so a
        // later start does not show it again.
        if (msg != null) {
            new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
            msg = null;
        }
    }

    /**
     * In login mode the password field is shown with a link to request a password. In
     * send-password mode the password field is GONE, taking no space, and the link leads back to
     * login.
     */
    void setUpView() {
        if (loginMode) {
            pwdTxt.setVisibility(View.VISIBLE);
            promptPwd.setVisibility(View.VISIBLE);
            sendPwd.setVisibility(View.VISIBLE);

            signUpButton.setText("Log In");
            promptPwd.setText("Don't have a password?");
            sendPwd.setText("Send Me One");
        } else {
            pwdTxt.setVisibility(View.GONE);
            promptPwd.setVisibility(View.VISIBLE);
            sendPwd.setVisibility(View.VISIBLE);

            signUpButton.setText("Send Password");
            promptPwd.setText("Have a password?");
            sendPwd.setText("Log In");
        }
    }

    /**
     * The signUpEmail extra is added only outside login mode; the call after a successful login
     * passes null and adds nothing.
     */
    void startHomeActivity(String email) {
        Intent in = new Intent(this, ExploreActivity.class);
        if (!loginMode) {
            in.putExtra("signUpEmail", email);
        }
        startActivity(in);
    }

    /**
     * Null or empty input returns false before the pattern is tried.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }
}
