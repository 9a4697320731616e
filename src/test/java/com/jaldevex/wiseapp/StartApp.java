package com.jaldevex.wiseapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host: the back-end stand-in runs, the launcher activity starts, the main looper runs, and
 * each screen that the app opens is started in turn; prints the screen that is showing. Run by the README's start command.
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName() + " (back end on localhost:" + server.port() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
