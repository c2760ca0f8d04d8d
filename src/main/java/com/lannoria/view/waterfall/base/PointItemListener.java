/*
 * Receives list taps as a bare position, without the view or id.
 */
package com.lannoria.view.waterfall.base;

/**
 * Written for this project from its callers: told the position of a tapped row. Position 0 is
 * the list's header row.
 */
public interface PointItemListener {
    void onItemSelected(int position);
}
