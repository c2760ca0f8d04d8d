/*
 * Runs a tracking query off the UI thread. doInBackground sends the first string argument through
 * HttpHelper and parses the reply into a TrackResult. onPostExecute then hands that result, which
 * may be null, to KuaidiListActivity.handleQueryResult on the UI thread.
 */
package com.sy.android.kuaidi;

import android.os.AsyncTask;

import com.sy.android.kuaidi.model.TrackResult;
import com.lannoria.shareAD.net.HttpHelper;

final class QueryTask extends AsyncTask {
    final KuaidiListActivity activity;

    QueryTask(KuaidiListActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据参数执行异步任务
     */
    private TrackResult queryExpress(String... exs) {
        // Yields null for an empty code or a failed request; handleQueryResult receives that null
        // unchanged.
        TrackResult result = null;
        String code = exs[0];
        // An empty code skips the request entirely.
        if (!code.equals("")) {
            String json = null;
            try {
                json = HttpHelper.httpRequest(activity, code, 1, null);
            } catch (Exception e) {
                e.printStackTrace();
                // A request exception is logged, and the method returns null before parse is
                // reached.
                return result;
            }
            result = TrackResult.parse(json);// 解析数据
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... param) {
        // The cast succeeds only when the caller passes an actual String[] array.
        return queryExpress((String[]) param);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object o) {
        TrackResult result = (TrackResult) o;
        super.onPostExecute(result);
        KuaidiListActivity.handleQueryResult(activity, result);// 调用显示结果
    }
}
