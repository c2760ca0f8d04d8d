/*
 * Backs a list with the items ArrayList and leaves only the row views to subclasses, through
 * buildView.
 */
package com.sy.android.kuaidi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：持有条目集合，视图交给子类的buildView生成
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside items throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a different item once items shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on, so buildView must create rows without it.
        return buildView(position, convertView);
    }

    public abstract View buildView(int index, View convertView);
}
