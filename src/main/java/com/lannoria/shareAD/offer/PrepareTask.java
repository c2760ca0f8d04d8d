package com.lannoria.shareAD.offer;

import android.os.AsyncTask;

import com.lannoria.shareAD.net.AppConfigLoader;
import com.lannoria.shareAD.util.NetworkUtil;

final class PrepareTask extends AsyncTask {
	final UpdateChecker owner;

	PrepareTask(UpdateChecker updateChecker) {
		this.owner = updateChecker;
	}

	private Void prepare() {
		AppConfigLoader.fetchAppConfig(owner.activity);
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return prepare();
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		owner.isIdle = true;
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		// Without a network, show dialog 82 and skip the work
		if (!NetworkUtil.isNetworkAvailable(owner.activity)) {
			owner.activity.removeDialog(82);
			owner.activity.showDialog(82);
			cancel(true);
		}
	}
}
