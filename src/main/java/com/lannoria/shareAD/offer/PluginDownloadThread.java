package com.lannoria.shareAD.offer;

final class PluginDownloadThread extends Thread {
	final PluginInstaller installer;

	PluginDownloadThread(PluginInstaller pluginInstaller) {
		this.installer = pluginInstaller;
	}

	public final void run() {
		if (installer
				.downloadFile(
						"http://files.example/ShareAD_spend.apk?sign=SIGNATURE_PLACEHOLDER",
						this.installer.apkPath)) {
			PluginInstaller.openApk(this.installer.activity,
					this.installer.apkPath);
		}
	}
}
