/*
 * Serves as a shared ListView base for the app's lists and adds nothing of its own.
 */
package com.lannoria.view.waterfall.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Written for this project from its callers: the list base that scroll listeners receive. It
 * builds on ListView, whose getLastVisiblePosition() and getCount() (header rows included) the
 * callers read.
 */
public abstract class PLA_AbsListView extends ListView {

    /**
     * Layout inflation calls the two-argument constructor, so subclasses can be declared in XML.
     */
    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
