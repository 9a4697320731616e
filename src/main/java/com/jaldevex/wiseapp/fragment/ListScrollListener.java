/*
 * Tells a ScrollEndReachedListener when a list scroll comes to rest at an edge of rootView.
 * onScrolled records the latest vertical delta as the direction. onScrollStateChanged can also
 * work out the direction from rootView's window position. On each idle state it checks whether
 * rootView can scroll any further that way.
 */
package com.jaldevex.wiseapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {

    View rootView;
    ScrollEndReachedListener listener;
    /**
     * Positive means toward the bottom, negative toward the top and zero unknown; it is cleared
     * only after an edge is reported.
     */
    int direction = 0;
    /**
     * -1 means no window position has been recorded yet.
     */
    int prevY = -1;

    ListScrollListener(View rootView, ScrollEndReachedListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int[] pos = new int[2];
        rootView.getLocationInWindow(pos);
        // This is the window y of rootView. With a previous y of 300 and a current y of 250, the
        // inferred direction is 50, which counts as moving toward the bottom.
        int currentY = pos[1];

        // Infer the direction from the root view's movement when no scroll delta was reported
        if (direction == 0 && prevY != -1 && currentY != prevY)
            direction = prevY - currentY;

        prevY = currentY;

        if (newState != RecyclerView.SCROLL_STATE_IDLE)
            return;

        // Example: a last dy of 12 with rootView unable to scroll down reports 1. If rootView can
        // still scroll, direction is kept for the next state change.
        if (direction > 0 && !rootView.canScrollVertically(1)) {
            listener.onScrollEndReached(1);
            direction = 0;
        }
        else if (direction < 0 && !rootView.canScrollVertically(-1)) {
            listener.onScrollEndReached(-1);
            direction = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        direction = dy;
    }
}
