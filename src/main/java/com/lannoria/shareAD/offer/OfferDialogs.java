/*
 * Builds and shows three kinds of dialog: a one-button message, a two-button prompt and a list
 * sheet anchored at the bottom. The two alert builders return null without showing anything when
 * the context is an Activity that is finishing, so callers must check for null; other contexts
 * skip that check. The list sheet takes its rows from OfferListAdapter, which appends a cancel
 * row. ItemClickListener then reports the picked position and dismisses the sheet.
 */
package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.AdResourceIds;
import com.lannoria.shareAD.AdWidgetIds;
import com.lannoria.shareAD.ShareAdIcons;
import com.lannoria.shareAD.ShareAdLayoutIds;

public final class OfferDialogs {

    public final static AlertDialog showMessageDialog(Context context, String message,
            String title, DialogInterface.OnClickListener okClickListener) {
        AlertDialog dialog = null;
        if (context instanceof Activity) {
            // check again
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(ShareAdIcons.iconRes);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive label always comes from AdPermission.okLabel. A null okClickListener still
        // leaves a button that dismisses the dialog.
        builder.setPositiveButton(AdPermission.okLabel, okClickListener);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public final static AlertDialog showTwoButtonDialog(Context context,
            String message, String title, String okLabel, String cancelLabel,
            DialogInterface.OnClickListener okClickListener,
            DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog dialog = null;
        if (context instanceof Activity) {
            // check again
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(ShareAdIcons.iconRes);
        builder.setTitle(title);
        builder.setMessage(message);
        // Both listeners may be null; each button then only dismisses the dialog.
        builder.setPositiveButton(okLabel, okClickListener);
        builder.setNegativeButton(cancelLabel, cancelClickListener);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public final static Dialog showListDialog(Context context, String[] strArray,
            final OnItemPickListener callback) {
        // AdPermission.cancelLabel is a string resource id here. It is resolved to text before the
        // adapter receives it.
        final String cancelLabel = context.getString(AdPermission.cancelLabel);
        Dialog dialog = new Dialog(context, ShareAdLayoutIds.listDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearlayout = (LinearLayout) inflater.inflate(
                AdResourceIds.listDialogLayout, null);
        // A width far beyond any screen makes the layout stretch as wide as the dialog window
        // allows.
        linearlayout.setMinimumWidth(10000);

        ListView listView = (ListView) linearlayout
                .findViewById(AdWidgetIds.listViewId);
        // With n strings and a non-empty cancel label, the adapter holds n+1 rows. The cancel
        // row's position n reaches the callback like any other row.
        listView.setAdapter(new OfferListAdapter(context, strArray, cancelLabel));
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new ItemClickListener(callback, dialog,
                listView));

        // The window attributes are edited in place and pushed back through
        // onWindowAttributesChanged, so the bottom placement takes effect before the content is
        // set and shown.
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.x = 0;
        layoutparams.y = -1000;
        layoutparams.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(layoutparams);
        // Touching outside cancels the sheet without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearlayout);
        dialog.show();
        return dialog;
    }

}
