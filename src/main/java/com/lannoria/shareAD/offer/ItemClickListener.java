/*
 * Forwards a click on a list dialog row to an OnItemPickListener, then dismisses the dialog and
 * returns focus to the list.
 */
package com.lannoria.shareAD.offer;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final String headerTitle = null;

    final OnItemPickListener callback;

    final Dialog dialog;

    final ListView listView;

    ItemClickListener(OnItemPickListener callback, Dialog dialog,
            ListView listView) {
        this.callback = callback;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position,
            long id) {
        // Because headerTitle is null, the first branch never runs. The callback therefore gets
        // the raw row position, including the cancel row that OfferListAdapter appends.
        if (headerTitle != null && !headerTitle.equals("") && position - 1 >= 0) {
            callback.onItemPick(position - 1);
            dialog.dismiss();
            listView.requestFocus();
        } else {
            callback.onItemPick(position);
            dialog.dismiss();
            listView.requestFocus();
        }
    }

}
