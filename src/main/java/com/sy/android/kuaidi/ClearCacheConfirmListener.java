/*
 * Positive-button handler of the clear-cache dialog. It empties the price, point and general
 * history databases through their helpers, closing each helper right after its deleteAll. It then
 * deletes the files in the app's cache directory and the directory itself. The context comes from
 * the MoreActivity held by the MoreMenuClickListener that created this handler.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;

import java.io.File;

final class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MoreMenuClickListener menuListener;

    ClearCacheConfirmListener(final MoreMenuClickListener listener) {
        this.menuListener = listener;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PriceHistoryDbHelper h1 = PriceHistoryDbHelper.getInstance(this.menuListener.activity.context);
        h1.deleteAll();
        h1.close();

        PointHistoryDbHelper h2 = PointHistoryDbHelper.getInstance(this.menuListener.activity.context);
        h2.deleteAll();
        h2.close();

        HistoryDbHelper h3 = HistoryDbHelper.getInstance(this.menuListener.activity.context);
        h3.deleteAll();
        h3.close();

        File f = this.menuListener.activity.context.getCacheDir();
        // File.delete removes only an empty directory, so the files in it go first; the results
        // aren't checked.
        if (f.exists()) {
            // Only direct children are removed, so a subdirectory that still holds files stays,
            // and then the cache directory stays as well.
            for (File child : f.listFiles()) {
                child.delete();
            }
            f.delete();
        }
    }
}
