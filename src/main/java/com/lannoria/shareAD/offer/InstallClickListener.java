package com.lannoria.shareAD.offer;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
	final PluginInstaller installer;

	InstallClickListener(PluginInstaller pluginInstaller) {
		this.installer = pluginInstaller;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.installer.ensurePlugin();
	}
}
