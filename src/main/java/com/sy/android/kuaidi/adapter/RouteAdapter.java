/*
 * Shows CompanyDetail entries from a CompanyDetailList as route_row rows, each with name, address,
 * full region name and phone. Every field goes through toHtmlText, so entries may carry HTML
 * markup that is shown as styled text. Views are recycled with a RouteHolder kept in the view tag.
 */
package com.sy.android.kuaidi.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.model.CompanyDetail;
import com.sy.android.kuaidi.model.CompanyDetailList;

public final class RouteAdapter extends BaseAdapter {
    private CompanyDetailList result;
    private Activity activity;

    public RouteAdapter(Activity activity, CompanyDetailList result) {
        this.result = result;
        this.activity = activity;
    }

    /**
     * Converts HTML to styled text with Html.fromHtml; null or empty input returns an empty
     * string, so setText never receives null.
     */
    public static CharSequence toHtmlText(String htmlSource) {
        if ((htmlSource != null) && !htmlSource.equals(""))
            return Html.fromHtml(htmlSource);
        else {
            return "";
        }

    }

    @Override
    public final int getCount() {
        // Reads the detail list directly, so the result and its list must be set before the
        // adapter is shown.
        return result.getDetails().size();
    }

    @Override
    public final Object getItem(int position) {
        return result.getDetails().get(position);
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

        // Positions come from the list and stay below getCount, so this get is in range.
        CompanyDetail detail = (CompanyDetail) result.getDetails().get(position);
        RouteHolder holder = null;
        if (convertView == null) {
            holder = new RouteHolder(this);

            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.route_row, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtDate);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.txtPlace);
            holder.regionView = (TextView) convertView
                    .findViewById(R.id.txtDetail);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.txtExtra);
            convertView.setTag(holder);
        } else {
            holder = (RouteHolder) convertView.getTag();
        }

        // 网点说明title（网点简称）
        String title = detail.getName();
        // The layout ids do not match the data: txtDate shows the name, txtPlace the address,
        // txtDetail the region and txtExtra the phone.
        holder.nameView.setText(toHtmlText(title));
        // 网点内容，文字描述
        holder.addressView.setText(toHtmlText(detail.getAddress()));
        // 行政区域
        holder.regionView.setText(toHtmlText(detail.getXzqFullName()));

        // 网点电话
        holder.phoneView.setText(toHtmlText(detail.getTel()));

        return convertView;
    }

}
