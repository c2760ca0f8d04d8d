/*
 * Receives each scroll-state change together with the list, so the listener can read the list's
 * positions.
 */
package com.lannoria.view.waterfall.base;

/**
 * Written for this project from its callers: told each scroll state change; the state is 0 when
 * scrolling stops.
 */
public interface ScrollStateListener {
    void onScrollStateChanged(PLA_AbsListView view, int scrollState);
}
