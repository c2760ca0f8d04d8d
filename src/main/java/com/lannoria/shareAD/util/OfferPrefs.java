/*
 * Reads offer values from the app's private preferences file, named by AdPermission.prefsName.
 * isOfferableChannel matches the manifest's UMENG_CHANNEL meta-data against a stored channel list.
 * loadServiceConfig turns the stored SERVICE_SET text back into a ServiceConfig object, and
 * splitByAt is a separate string helper.
 */
package com.lannoria.shareAD.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.util.base64.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

public final class OfferPrefs {

	public static boolean isOfferableChannel(Context context) {
		// entries of the form channel!flag, separated by &
		String channelsRaw = context.getSharedPreferences(context.getString(AdPermission.prefsName),Context.MODE_PRIVATE).getString("Offerable", "");
		// An empty or missing Offerable value means no channel is offerable.
		if (channelsRaw != null && !channelsRaw.equals("")) {
			try {
				String channel = null;
				PackageManager manager = context.getPackageManager();
				ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = info.metaData;
				if (bundle != null) {
					channel = bundle.getString("UMENG_CHANNEL");
				}

				// Missing UMENG_CHANNEL meta-data also gives false.
				if (channel != null) {
					String[] channelArray = channelsRaw.split("&");
					if (channelArray != null && channelArray.length > 0) {
						for (String element : channelArray) {
							String[] parts = element.split("!");

							// The first entry naming this channel decides, and only the flag "1"
							// means true. With "a!0&b!1", channel b gives true and channel a gives
							// false. Entries that do not split into exactly two parts are skipped.
							if (parts != null && parts.length == 2 && parts[0].equals(channel)) {
								return parts[1].equals("1");
							}
						}
					}

				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String[] splitByAt(String s) {
		String[] strings;
		try {
			// Without '@', callers get two copies of the input. With '@', String.split drops
			// trailing empty pieces, so "x@" yields only x and "a@b" yields a and b.
			if (s.contains("@")) {
				String[] rawStrings = s.split("@");
				strings = new String[rawStrings.length];
				for (int i = 0; i < rawStrings.length; i++) {
					strings[i] = rawStrings[i];
				}
			} else {
				strings = new String[] { s, s };
			}
		} catch (Exception e) {
			e.printStackTrace();
			strings = new String[] { s, s };
		}
		return strings;
	}

	public static ServiceConfig loadServiceConfig(Context context) {
		ServiceConfig config = null;
		String configString = context.getSharedPreferences(context.getString(AdPermission.prefsName),Context.MODE_PRIVATE).getString("SERVICE_SET", "");
		if (configString != null && !configString.equals("")) {
			// SERVICE_SET holds Base64 text of a Java-serialized ServiceConfig. Bad Base64 makes
			// decodeBytes throw IllegalArgumentException, which is not caught here.
			byte[] decoded = Base64Util.decodeBytes(configString.getBytes());
			ByteArrayInputStream bi = new ByteArrayInputStream(decoded);
			try {
				ObjectInputStream oi = new ObjectInputStream(bi);
				// A stored object of another class throws ClassCastException to the caller. Stream
				// and class errors below are printed and leave null.
				config = (ServiceConfig) oi.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return config;
	}
}
