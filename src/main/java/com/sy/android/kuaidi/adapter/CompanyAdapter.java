/*
 * Shows the tracking events of one TrackResult as list rows, each giving an event's text and its
 * time. getView inflates kuaidi_row only when no view is recycled. It keeps that row's two
 * TextViews in a CompanyHolder stored as the view's tag, so reused rows skip findViewById.
 */
package com.sy.android.kuaidi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.model.TrackEvent;
import com.sy.android.kuaidi.model.TrackResult;

public final class CompanyAdapter extends BaseAdapter {
    private TrackResult result;
    private Activity activity;

    public CompanyAdapter(Activity activity, TrackResult result) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Reads the data list directly, so the result and its data must be non-null before the
        // list asks for a count.
        return result.getData().size();
    }

    @Override
    public final Object getItem(int position) {
        return result.getData().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0) {
            throw new AssertionError("tried to get a view out of range");
        }

        // A missing result or list, or a position past the end, yields a null view instead of an
        // exception.
        if ((result == null) || (result.getData() == null)
                || (position >= result.getData().size())) {
            return null;
        }

        TrackEvent event = (TrackEvent) result.getData().get(position);
        CompanyHolder holder = null;
        if (convertView == null) {
            holder = new CompanyHolder(this);

            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.kuaidi_row, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txtContext);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.txtValue);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder that was set when it was first inflated.
            holder = (CompanyHolder) convertView.getTag();
        }

        String title = event.getContext();// 信息内容
        holder.titleView.setText(title);
        holder.valueView.setText(event.getTime());// 日期时间


        return convertView;
    }

}
