package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.util.OfferPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

public final class PluginInstaller {
	String apkPath = "";
	private boolean enabled = true;
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	Proxy proxy = null;
	Activity activity;

	public PluginInstaller(Activity activity) {
		this.activity = activity;
		this.apkPath = (activity.getCacheDir().getAbsolutePath() + "/temp.apk");
	}

	public static void openApk(Context context, String apkFilePath) {
		// Let the package installer read the file from the cache directory
		try {
			Runtime.getRuntime().exec(new String[] { "chmod", "644", apkFilePath });
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkFilePath),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private static boolean copyAsset(Context context, String assetName,
			String outputPath) {
		InputStream in = null;
		FileOutputStream out = null;
		boolean isSucceeded = false;
		try {
			in = context.getAssets().open(assetName);

			File outFile = new File(outputPath);
			outFile.createNewFile();
			out = new FileOutputStream(outFile);

			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			isSucceeded = true;

		} catch (IOException ioException) {
			ioException.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		return isSucceeded;
	}

	private boolean isSpendInstalled() {
		boolean b = false;
		PackageManager pm = activity.getPackageManager();
		List apps = pm.getInstalledPackages(0);
		for (int i = 0; i < apps.size(); ++i) {
			PackageInfo p = (PackageInfo) apps.get(i);
			if (p.packageName.equalsIgnoreCase("com.lannoria.shareAD.spend")) {
				b = true;
				break;
			}
		}
		return b;
	}

	public final void openOfferActivity(int adType, String callbackName,
			String date) {
		if ((this.enabled) && (ensurePlugin())) {
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName cn = new ComponentName(
					"com.lannoria.shareAD.spend",
					"com.lannoria.shareAD.myWp.MyOfferActivity");
			i.setComponent(cn);
			i.putExtra("WP_PID", activity.getString(AdPermission.wpPid));
			i.putExtra("backActionName", callbackName);
			i.putExtra("backFromDate", date);
			i.putExtra("spendPoint", adType);
			activity.startActivity(i);
		}
	}

	public final void showInstallDialog(Context context) {
		if ((!this.enabled) || (isSpendInstalled())
				|| (!OfferPrefs.isOfferableChannel(context))) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("您需要安装数据插件升级数据后才能继续使用\n（插件自带，无需下载）")
				.setCancelable(false)
				.setPositiveButton("安装", new InstallClickListener(this)).show();
	}

	public final boolean ensurePlugin() {
		boolean installed = isSpendInstalled();
		if (!installed) {
			// Install the bundled plugin, or download it when the asset is missing
			if (copyAsset(activity, "ShareAD_spend.apk", this.apkPath)) {
				openApk(activity, this.apkPath);
			} else {
				new PluginDownloadThread(this).start();
			}
		}
		return installed;
	}

	public final boolean downloadFile(String fileUrl, String outputPath) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// On mobile networks, use the carrier's default proxy
		if ((ni != null) && (ni.isAvailable()) && (ni.getType() == ConnectivityManager.TYPE_MOBILE)) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (proxyHost != null) {
				InetSocketAddress socks = new InetSocketAddress(proxyHost,
						port);
				this.proxy = new Proxy(Proxy.Type.HTTP, socks);
			}
		}

		boolean isSucceeded = false;
		try {
			URL theurl = new URL(fileUrl);
			HttpURLConnection connection;
			if (this.proxy != null)
				connection = (HttpURLConnection) theurl
						.openConnection(this.proxy);
			else {
				connection = (HttpURLConnection) theurl.openConnection();
			}
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setDoInput(true);

			connection.connect();
			InputStream in = connection.getInputStream();
			File outFile = new File(outputPath);
			outFile.createNewFile();
			FileOutputStream out = new FileOutputStream(outFile);

			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			isSucceeded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isSucceeded;
	}
}
