/*
 * Re-queries each CompanyBrief handed over by checkUpdates on its own thread and records any
 * change through the service.
 */
package com.sy.android.kuaidi.autoupdate;

import com.sy.android.kuaidi.model.CompanyBrief;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.TrackResult;
import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.net.HttpHelper;

import java.util.ArrayList;

final class UpdateThread extends Thread {
    final AutoUpdateService service;
    final ArrayList list;

    UpdateThread(AutoUpdateService service, ArrayList list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < list.size(); i++) {
            // Each brief has its own try block, so an exception, such as a failed request or a
            // null result reaching setSearchParams, is logged and the loop moves on to the next
            // brief.
            try {
                CompanyBrief comb = (CompanyBrief) list.get(i);

                ExpressRecord r = new ExpressRecord();
                // The code becomes the search start and the name the search end, matching the keys
                // saveUpdate uses to find the history row.
                r.setStart(comb.getCode());
                r.setEnd(comb.getName());
                String url = AppUtils.buildQueryUrl(service.context, r, true);

                String json = HttpHelper.httpRequest(service.context, url, 1, null);

                TrackResult result = TrackResult.parse(json);

                // When the first reply carries a non-empty result URL, that URL is fetched with 0
                // as the third argument and its reply replaces the result.
                if ((result != null) && (result.getResultUrl() != null)
                        && !result.getResultUrl().equals("")) {
                    json = HttpHelper.httpRequest(service.context, result.getResultUrl(), 0, null);
                    result = TrackResult.parse(json);
                }

                result.setSearchParams(r);

                if (AutoUpdateService.isResultChanged(comb, result)) {
                    service.notifyUpdate(comb, result);
                    service.saveUpdate(comb, result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
