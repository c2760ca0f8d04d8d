package com.sy.android.kuaidi;

import android.content.DialogInterface;

import com.sy.android.kuaidi.model.TrackResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final KuaidiListActivity activity;

    ConfirmClickListener(KuaidiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Builds an empty result that carries only the activity's current search parameters and
        // hands it to saveHistory.
        TrackResult result = new TrackResult();
        result.setSearchParams(activity.searchParams);
        activity.saveHistory(result, "0");
    }
}
