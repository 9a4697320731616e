/*
 * Controls three tabs inside a bottom app bar, highlighting the selected tab and opening that
 * tab's activity when it is tapped. The constructor finds each tab's layout, icon and label inside
 * the bar, registers itself as the click listener of the three layouts and selects the starting
 * action. Every selection recolors all tabs, so one tab uses the primary color, or none does when
 * NONE is selected.
 */
package com.jaldevex.wiseapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomNavigationBar implements View.OnClickListener {

    /**
     * NONE has no views, so selecting it leaves every tab in the plain action color.
     */
    public enum Action {NONE, HOME, SAVED, SENT};

    private Activity activity;
    private Action currentAction;

    private LinearLayout homeLayout;
    private ImageView homeImg;
    private TextView homeText;

    private LinearLayout savedLayout;
    private ImageView savedImg;
    private TextView savedText;

    private LinearLayout sentCardsLayout;
    private ImageView sentCardsImg;
    private TextView sentCardsText;

    private BottomAppBar bottomAppBar;

    public BottomNavigationBar(Activity activity, BottomAppBar bar, Action action) {
        this.activity = activity;
        bottomAppBar = bar;

        homeLayout = bottomAppBar.findViewById(R.id.homeLayout);
        homeImg = bottomAppBar.findViewById(R.id.exploreImg);
        homeText = bottomAppBar.findViewById(R.id.exploreDesc);

        savedLayout = bottomAppBar.findViewById(R.id.savedLayout);
        savedImg = bottomAppBar.findViewById(R.id.savedImg);
        savedText = bottomAppBar.findViewById(R.id.savedDesc);

        sentCardsLayout = bottomAppBar.findViewById(R.id.sentCardsLayout);
        sentCardsImg = bottomAppBar.findViewById(R.id.sentCardsImg);
        sentCardsText = bottomAppBar.findViewById(R.id.sentCardsDesc);


        homeLayout.setOnClickListener(this);
        savedLayout.setOnClickListener(this);
        sentCardsLayout.setOnClickListener(this);

        selectAction(action);
    }

    public void selectAction(Action action) {
        // A null action leaves both the current selection and the colors unchanged.
        if (action == null) return;

        currentAction = action;
        for (Action a : Action.values()) {
            if (a != currentAction) {
                highlightAction(a, false);
            } else {
                highlightAction(a, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on any view other than the three layouts maps to NONE, which clears the highlight
        // and starts no activity.
        selectAction(viewToAction(view));
        Intent intent = null;
        switch (currentAction) {
            case HOME:
                intent = new Intent(activity, ExploreActivity.class);
                break;
            case SAVED:
                intent = new Intent(activity, SavedActivity.class);
                break;
            case SENT:
                intent = new Intent(activity, NotifFeedActivity.class);
                break;
        }
        if (intent != null) {
            // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target activity
            // and closes those above it instead of stacking a new copy; the extra carries the
            // action's name, e.g. HOME.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("bottomAction", currentAction.name());
            activity.startActivity(intent);
            // Zero animations make the move look like an in-place tab change.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Sends the user to the home screen without finishing any activity, so the app's task stays in
     * the background.
     */
    public static void exitApp(Context context) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startMain);
    }

    private Action viewToAction(View view) {
        switch (view.getId()) {
            case R.id.homeLayout:
                return Action.HOME;
            case R.id.savedLayout:
                return Action.SAVED;
            case R.id.sentCardsLayout:
                return Action.SENT;
            default:
                return Action.NONE;
        }
    }

    private void highlightAction(Action action, boolean select) {
        // The selected tab takes the primary color and every other tab the action text color; NONE
        // matches no case and is not recolored.
        int color = ContextCompat.getColor(activity, select ? R.color.colorPrimary : R.color.colorActionText);
        switch (action) {
            case HOME:
                homeImg.setColorFilter(color);
                homeText.setTextColor(color);
                break;
            case SAVED:
                savedImg.setColorFilter(color);
                savedText.setTextColor(color);
                break;
            case SENT:
                sentCardsImg.setColorFilter(color);
                sentCardsText.setTextColor(color);
                break;
        }
    }

    /**
     * Opens the explore screen with the same flags and no animation, as a HOME tap does, but
     * leaves this bar's highlight unchanged.
     */
    public void backToHome() {
        Intent intent = new Intent(activity, ExploreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bottomAction", Action.HOME);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
