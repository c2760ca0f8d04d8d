/*
 * Adapter for the list dialog. It copies the given strings into a list, may append one cancel row,
 * and picks each row's layout from the parallel itemTypes array. Type 0 is an ordinary row and
 * type 3 is the cancel row. getView also has layouts for types 1 and 2, but the constructor sets
 * no row to them. A recycled view is reused only when its stored ViewHolder type matches the row's
 * type.
 */
package com.lannoria.shareAD.offer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.shareAD.AdResourceIds;
import com.lannoria.shareAD.AdWidgetIds;

import java.util.ArrayList;
import java.util.List;

final class OfferListAdapter extends BaseAdapter {
    private Context context;
    private boolean firstDisabled = false;
    private List items;
    /**
     * Has three spare slots past the original strings, so index items.size() exists for the cancel
     * marker; entries not set stay 0.
     */
    private int[] itemTypes;

    public OfferListAdapter(Context context, String[] strArray, String cancelItem) {
        // Null or empty input yields an empty list, so the dialog may show only the cancel row.
        if (strArray == null || strArray.length == 0) {
            items = new ArrayList();
        } else {
            items = toList(strArray);
        }
        itemTypes = new int[items.size() + 3];
        this.context = context;
        // The marker is written before add, while items.size() still equals the new row's index.
        // For two strings, itemTypes has length 5 and itemTypes[2] becomes 3, so rows 0 and 1 are
        // type 0 and row 2 is the cancel row. A null or empty label adds no row.
        if (cancelItem != null && !cancelItem.equals("")) {
            itemTypes[items.size()] = 3;
            items.add(cancelItem);
        }
    }

    private static List toList(String[] array) {
        List list = new ArrayList();      
        for (String e : array) {
            list.add(e);
        }
        return list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0; picks are identified by position.
        return 0l;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String object = (String) getItem(position);
        int viewType = itemTypes[position];
        ViewHolder viewHolder;
        // On a type mismatch a fresh layout is inflated, so a cancel row never reuses an ordinary
        // row's view.
        if (convertView == null || ((ViewHolder) convertView.getTag()).type != viewType) {
            viewHolder = new ViewHolder();
            if (viewType == 3) {
                convertView = View.inflate(context, AdResourceIds.cancelItemLayout, null);
            } else if (viewType == 0) {
                convertView = View.inflate(context, AdResourceIds.itemLayout, null);
            } else if (viewType == 1) {
                convertView = View.inflate(context, AdResourceIds.itemLayoutType1, null);
            } else if (viewType == 2) {
                convertView = View.inflate(context, AdResourceIds.itemLayoutType2, null);
            }

            viewHolder.textView = (TextView) convertView.findViewById(AdWidgetIds.itemTextId);
            viewHolder.type = viewType;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(object);
        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // firstDisabled is never set true in this class, so every row defers to the base adapter,
        // which enables all rows.
        if (position == 0 && firstDisabled) {
            return false;
        }
        return super.isEnabled(position);
    }

}
