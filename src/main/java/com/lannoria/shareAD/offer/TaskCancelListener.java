package com.lannoria.shareAD.offer;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class TaskCancelListener implements DialogInterface.OnCancelListener {

	final AsyncTask task;

	TaskCancelListener(AsyncTask task) {
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		if ((this.task != null)
				&& (this.task.getStatus() != AsyncTask.Status.FINISHED))
			this.task.cancel(true);
	}
}
