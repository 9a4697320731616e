/*
 * A callback taking the direction of the edge reached; ListScrollListener passes 1 for the bottom
 * and -1 for the top.
 */
package com.jaldevex.wiseapp.fragment;

public interface ScrollEndReachedListener {
    void onScrollEndReached(int direction);
}
