/*
 * A callback with no arguments, used to signal that a paged list has changed.
 */
package com.jaldevex.wiseapp.fragment;

public interface PagedListChangedListener {
    void onPagedListChanged();
}
