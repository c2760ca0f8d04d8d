/*
 * Wraps a ListView so the app can register its own click, scroll and refresh listener types. The
 * constructor adds an empty TextView as the first header, which is why the header takes position
 * 0. Click events and scroll-state changes are forwarded through anonymous framework listeners.
 */
package com.lannoria.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannoria.view.waterfall.base.PLA_AbsListView;
import com.lannoria.view.waterfall.base.PointItemListener;
import com.lannoria.view.waterfall.base.ScrollStateListener;

/**
 * Written for this project from its callers: the outlet list, a single-column list whose position
 * 0 is its pull-to-refresh header row; its adapter's rows follow it. Only the members the app
 * calls are here.
 */
public class MultiColumnPullToRefreshListView extends PLA_AbsListView {

    private final TextView header;
    private PointListLoader loader;

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        // Added in the constructor, before any adapter can be set; isSelectable false keeps the
        // header from being a selectable row.
        addHeaderView(header, null, false);
    }

    /** Ends a refresh: the header row goes back to its resting state. */
    public final void onRefreshComplete() {
        header.setText("");
    }

    /**
     * Each call replaces the framework listener, so only the last PointItemListener registered is
     * told of taps.
     */
    public final void setOnItemClickListener(final PointItemListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed on unchanged, so it still counts the header row: the
                // adapter's first row arrives as 1.
                listener.onItemSelected(position);
            }
        });
    }

    public final void setOnScrollListener(final ScrollStateListener listener) {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(MultiColumnPullToRefreshListView.this, scrollState);
            }

            // Scroll offsets are not forwarded; a listener reads them from the view it gets on
            // each state change.
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public final void setOnRefreshListener(PointListLoader loader) {
        this.loader = loader;
    }
}
