/*
 * Lists Outlet entries as two kinds of row. An outlet whose phone is the string -1 is a header
 * showing its address. Every other outlet is an item showing its phone and fax, with a check mark
 * when its phone equals the activity's selectCityName intent extra. getItemViewType picks the
 * kind, and buildView inflates or reuses a HeaderHolder or ItemHolder to match. The items list
 * itself is inherited from the base class.
 */
package com.sy.android.kuaidi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.model.Outlet;

import java.util.ArrayList;

public final class KuaidiListAdapter extends BaseListAdapter {
    /**
     * Values returned by getItemViewType; they must stay between 0 and getViewTypeCount() minus 1,
     * here 0 and 1.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    private Activity activity;// 活动

    /**
     * 默认构造
     */
    public KuaidiListAdapter() {
    }

    /**
     * 构造带参，传入运行的上下文Context和集合对象
     *
     * @param ctx             运行
     * @param paramsArrayList 数组集合参数对象
     */
    public KuaidiListAdapter(Activity ctx, ArrayList paramsArrayList) {
        this.items = paramsArrayList;
        this.activity = ctx;
    }

    /**
     * 建立获取视图
     */
    @Override
    public final View buildView(int index, View convertView) {
        // Because getViewTypeCount is 2, the list only hands back a recycled view of the same
        // kind, so the holder cast taken from the tag matches.
        if (getItemViewType(index) == TYPE_HEADER) {
            HeaderHolder holder = null;
            // View init
            if (convertView == null) {
                holder = new HeaderHolder(this);
                LayoutInflater mInflater = activity.getLayoutInflater();
                convertView = mInflater.inflate(R.layout.outlet_header, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.txtTitle);
                convertView.setTag(holder);
            } else {// Reuse
                holder = (HeaderHolder) convertView.getTag();
            }

            // Data init
            String title = ((Outlet) items.get(index)).getAddress();
            holder.titleView.setText(title);

        } else {
            ItemHolder holder = null;
            // View init
            if (convertView == null) {
                holder = new ItemHolder(this);
                LayoutInflater mInflater = activity.getLayoutInflater();
                convertView = mInflater.inflate(R.layout.outlet_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.txtTitle);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.txtTime);
                holder.checkView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {// Reuse
                holder = (ItemHolder) convertView.getTag();
            }

            // Data init

            String name = ((Outlet) items.get(index)).getPhone();
            // Item rows show the outlet's phone as the name and its fax as the second line.
            String hours = ((Outlet) items.get(index)).getFax();

            holder.nameView.setText(name);
            holder.timeView.setText(hours);

            // The extra is re-read on every item row. A missing or empty extra hides the check
            // mark; otherwise it shows only on the row whose phone text equals the extra exactly.
            String selectedCity = activity.getIntent().getStringExtra(
                    "selectCityName");
            if (selectedCity == null || "".equals(selectedCity)) {
                holder.checkView.setVisibility(ImageView.GONE);
            } else if (selectedCity.equals(name)) {
                holder.checkView.setVisibility(ImageView.VISIBLE);
            } else {
                holder.checkView.setVisibility(ImageView.GONE);
            }
        }

        return convertView;
    }

    /**
     * 获取条目视图类型
     *
     * @param position 位置参数
     */
    @Override
    public final int getItemViewType(int position) {
        // Comparing from the literal means a null phone counts as an item rather than throwing.
        if ("-1".equals(((Outlet) items.get(position)).getPhone())) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * 返回计数   视图类型
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

}
