/*
 * Extends BottomAppBar with a coordinator behavior that is a subclass of the stock one and adds
 * show and hide, which slide the bar up or down through it. getBehavior returns that one field
 * instance, so CoordinatorLayout and the show and hide calls act on the same object.
 */
package com.jaldevex.wiseapp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppNavBar extends BottomAppBar {
    private NavBehavior behavior = new NavBehavior();

    public BottomAppNavBar(Context context) {
        super(context);
    }

    public BottomAppNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomAppNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<BottomAppBar> getBehavior() {
        return behavior;
    }

    public void show() {
        behavior.show();
    }

    public void hide() {
        behavior.hide();
    }

    /**
     * Calls the inherited slide methods on the enclosing bar.
     */
    class NavBehavior extends Behavior {
        void show() {
            slideUp(BottomAppNavBar.this);
        }

        void hide() {
            slideDown(BottomAppNavBar.this);
        }
    }
}
