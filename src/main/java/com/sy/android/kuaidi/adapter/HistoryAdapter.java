/*
 * Renders history entries, each a Map with string keys, as history_row rows showing name, time, an
 * optional remark line and a type label. Views are recycled through a HistoryHolder kept in the
 * view tag. Name, time and the remark's visibility are set again on every call, so a reused row
 * does not keep the previous entry's values.
 */
package com.sy.android.kuaidi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.android.kuaidi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 历史适配器
 */
public final class HistoryAdapter extends BaseAdapter {
    /**
     * Each element is read as a Map keyed by name, time, remark, isUpdate and type.
     */
    private ArrayList items;
    private Activity activity;

    public HistoryAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * 返回记录条目数
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * 按照索引位置，返回集合对应对象
     */
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 项目ID，固定返回0
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * 获取视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0) {
            throw new AssertionError("tried to get a view out of range");
        }

        if (items == null || position >= items.size()) {
            return null;
        }

        Map m = (Map) items.get(position);

        HistoryHolder holder = null;
        if (convertView == null) {
            holder = new HistoryHolder(this);
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.history_row, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
            holder.timeView = (TextView) convertView.findViewById(R.id.txtHistoryTime);
            holder.remarkView = (TextView) convertView
                    .findViewById(R.id.txtRemark);
            holder.typeView = (TextView) convertView.findViewById(R.id.txtType);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        // A missing name or time shows as empty text instead of the word null.
        holder.nameView.setText(m.get("name") == null ? "" : m.get("name")
                .toString());
        holder.timeView.setText(m.get("time") == null ? "" : m.get("time")
                .toString());
        String remark = m.get("remark") == null ? "" : m.get("remark")
                .toString();
        // isUpdate counts only when the stored value equals the string 1; any other value or a
        // missing key means no auto update.
        boolean isUpdate = (m.get("isUpdate") != null && m.get("isUpdate")
                .equals("1"));
        // The remark line is hidden only when there is no remark and no auto update. For example,
        // an empty remark with isUpdate 1 shows just two spaces followed by the auto-update label.
        if (remark.equals("") && !isUpdate) {
            holder.remarkView.setVisibility(TextView.GONE);
        } else {
            holder.remarkView.setVisibility(TextView.VISIBLE);
            if (isUpdate) {
                holder.remarkView.setText(remark + "  自动更新");
            } else {
                holder.remarkView.setText(remark);
            }
        }

        // 显示查询类型
        String stype = m.get("type").toString();
        // The type key must be present because toString is called on it. A type other than kuaidi,
        // point or price leaves whatever label the view already held.
        if (stype.equals("kuaidi")) {
            holder.typeView.setText("快递");
        } else if (stype.equals("point")) {
            holder.typeView.setText("网点");
        } else if (stype.equals("price")) {
            holder.typeView.setText("运费");
        }
        return convertView;
    }

}
