package com.sy.android.kuaidi;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
    final LoadActivity activity;

    LoadHandler(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 1, sent by LoadTimerTask, calls enterSearchPage; other codes fall
            // through.
            case 1:
                LoadActivity.enterSearchPage(activity);
                break;
        }
        super.handleMessage(msg);
    }
}
