/*
 * OneSignal hook that decides, for each incoming notification, whether to suppress it. Returning
 * true tells OneSignal the notification was handled here, so it is not shown; returning false lets
 * the default display go ahead. Notifications are suppressed on en_US devices and when the launch
 * URL is a Play Store details link for an app that is already installed.
 */
package com.zentera.toeicword;

import android.content.pm.PackageManager;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.util.Locale;

public class HandleOneSignalService extends NotificationExtenderService {
	@Override
	protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
		// Locale.US matches only an exact en_US default locale.
		if (Locale.getDefault().equals(Locale.US)) {
			return true;
		}
		// Any exception is swallowed and the notification is shown, for example when the launch
		// URL is too short for the substring offset.
		try {
			String url = receivedResult.payload.launchURL;
			// skip the "id=" prefix to get the package name
			if (url != null && url.startsWith("https://play.google.com/store/apps/details?id")
					&& isAppInstalled(url.substring(46))) {
				Log.e("ONESIGNAL", "Ung dung da duoc cai dat");
				return true;
			}
		} catch (Exception ex1) {
		}
		return false;
	}

	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// exception is what signals the app is not installed.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
}
