/*
 * Serves as a base for activities that need a signed-in session: on create it initializes
 * Firebase, checks the stored API key and can run an idle timer that keeps the screen on. With no
 * key stored it opens sign-in and finishes at once. With a key stored it checks the key in the
 * background and, on a result of 1, finishes, clears the key and opens sign-in with an expiry
 * message. Subclasses turn the timer on by returning positive seconds from getScreenSaverIdleSecs,
 * and each user interaction restarts it.
 */
package com.jaldevex.wiseapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.jaldevex.wiseapp.repository.DataRepository;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null unless the idle seconds are positive; onUserInteraction checks this before restarting
     * the timer.
     */
    ScreenSaver screenSaver;
    DataRepository repo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseApp.initializeApp(this);

        checkApiKey();

        long screenSaverIdleSecs = getScreenSaverIdleSecs();
        if (screenSaverIdleSecs > 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            screenSaver = new ScreenSaver(screenSaverIdleSecs);
            screenSaver.reschedule();
        }
    }

    protected void checkApiKey() {
        repo = DataRepository.getRepository(this);
        String apiKey = repo.readApiKey();
        if (apiKey == null) {
            startSignInActivity(null);
            finish();
        } else {
            new AsyncTask<Void, Void, Void>() {
                // Stays 0 if the check throws, so only a returned 1 ends the session.
                int code = 0;

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        code = repo.checkApiKey();
                    } catch (Exception ex) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (code == 1) {
                        handleInvalidApiKey();
                    }
                }
            }.execute();
        }
    }

    protected void handleInvalidApiKey() {
        finish();
        repo.clearApiKey();
        startSignInActivity("Your session has expired. Please sign in again.");
    }

    protected void startSignInActivity(String msg) {
        Intent intent = new Intent(this, SignInActivity.class);
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        startActivity(intent);
    }

    protected void startSignUpActivity(boolean isLogin, String msg) {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("login", isLogin);
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        startActivity(intent);
    }

    @Override
    public void onUserInteraction() {
        if (screenSaver != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenSaver.reschedule();
        }
    }

    /**
     * The default of 0 leaves the screen timer off.
     */
    protected long getScreenSaverIdleSecs() {
        return 0;
    }

    class ScreenSaver {
        long maxIdleMillis;
        Handler handler;
        ScreenOffRunner offRunner;

        ScreenSaver(long maxIdleSecs) {
            // Converts seconds to milliseconds for postDelayed, e.g. 30 becomes 30000.
            maxIdleMillis = maxIdleSecs * 1000;
            handler = new Handler();
            offRunner = new ScreenOffRunner();
        }

        void reschedule() {
            // Removing the pending runner first keeps a single countdown, so the screen-on flag is
            // cleared only after a full idle period since the latest interaction.
            handler.removeCallbacks(offRunner);
            handler.postDelayed(offRunner, maxIdleMillis);
        }

        class ScreenOffRunner implements Runnable {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
