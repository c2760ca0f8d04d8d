package com.lannoria.shareAD.offer;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lannoria.shareAD.net.AppConfigLoader;
import com.lannoria.shareAD.util.NetworkUtil;

final class ProgressDialogTask extends AsyncTask {
	final UpdateChecker owner;
	Dialog progressDialog;

	ProgressDialogTask(UpdateChecker updateChecker) {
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

		if ((this.progressDialog != null) && (!owner.activity.isFinishing())) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		owner.isIdle = true;
		UpdateChecker.checkUpdate(owner.activity, true);
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		// Without a network, show dialog 82 and skip the work
		if (!NetworkUtil.isNetworkAvailable(owner.activity)) {

			owner.activity.removeDialog(82);
			owner.activity.showDialog(82);
			cancel(true);
		} else {
			Dialog dialog = UpdateChecker.createProgressDialog(
					owner.activity, owner.manualCheckTask);
			this.progressDialog = dialog;

			if (this.progressDialog != null)
				this.progressDialog.show();
		}
	}
}
