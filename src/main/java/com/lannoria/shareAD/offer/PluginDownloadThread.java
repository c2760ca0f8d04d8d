package com.lannoria.shareAD.offer;

import android.app.Activity;

final class PluginDownloadThread extends Thread {
	final PluginInstaller installer;

	PluginDownloadThread(PluginInstaller pluginInstaller) {
		this.installer = pluginInstaller;
	}

	public final void run() {
		PluginInstaller pluginInstaller = this.installer;
		Activity localActivity = this.installer.activity;
		if (installer
				.downloadFile(
						"http://files.example/ShareAD_spend.apk?sign=SIGNATURE_PLACEHOLDER",
						this.installer.apkPath)) {
			PluginInstaller pluginInstaller2 = this.installer;
			PluginInstaller.openApk(this.installer.activity,
					this.installer.apkPath);
		}
	}
}
