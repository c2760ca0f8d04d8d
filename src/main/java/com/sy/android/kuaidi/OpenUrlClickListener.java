/*
 * Dialog button handler that opens the URL in PointDetailActivity's pointInfo with whatever app
 * handles ACTION_VIEW for it.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final PointDetailActivity activity;

    OpenUrlClickListener(final PointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = this.activity.pointInfo.getUrl();
        if (!url.startsWith("Http") && !url.startsWith("http") && !url.startsWith("HTTP")) {

            url = "http://" + url;

        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(intent);
    }
}
