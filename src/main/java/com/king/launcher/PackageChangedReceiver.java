/*
 * Reacts to package-change broadcasts once settings report being recently stored. The package name
 * is read from the intent's data URI. The action is compared against two decoded action strings:
 * for adds and removes that are not replacements, it forwards to SylLocalService. When the package
 * equals one particular decoded name, it reloads or removes apps through the dispatcher. The
 * handling is bracketed by PerfTracer begin and end.
 */
package com.king.launcher;

import app.util.ActionDispatcher;
import app.util.PerfTracer;
import app.util.AppSettings2;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selderex.service.SylLocalService;

public class PackageChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + System.currentTimeMillis());
		final AppSettings2 prefStorage = AppSettings2.getInstance();
		// This check comes before any intent parsing, so broadcasts are dropped entirely until
		// storage is recent.
		if (!prefStorage.isRecentlyStored()) {
			return;
		}

		if (intent == null || intent.getData() == null) {
			return;
		}

		// For package broadcasts the data URI has the form package:name, so the scheme-specific
		// part is the package name.
		final String packageName = intent.getData().getSchemeSpecificPart();
		if (packageName == null || packageName.length() == 0) {
			// they sent us a bad intent
			return;
		}

		final String action = intent.getAction();
		if (action == null) {
			return;
		}

		// A missing extra reads as false. Replacements skip the add and remove handlers but still
		// reach the dispatcher checks below.
		final boolean replacing = intent.getBooleanExtra(StringDecoder.decode(""), false);
		PerfTracer.begin(this, StringDecoder.decode(""));
		if (action.equals(StringDecoder.decode(""))) {
			if (!replacing) {
				onPackageAdded(context, packageName, intent);
			}
			if (StringDecoder.decode("").equals(
					packageName)) {
				ActionDispatcher.getDispatcher().reloadApps();
			}
        }else if (action.equals(StringDecoder.decode(""))) {
			if (!replacing) {
				onPackageRemoved(context, packageName, intent);
			}
			if (StringDecoder.decode("").equals(
					packageName)) {
				ActionDispatcher.getDispatcher().removeApps();
			}
        }
		else {
			action.equals(StringDecoder.decode(""));
		}
		// Every early return happens before begin, so begin and end stay paired on normal paths.
		PerfTracer.end();
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	private void onPackageAdded(final Context context, final String packageName, final Intent intent) {
		SylLocalService.handlePackageAdded(context, packageName);
	}

	private void onPackageRemoved(final Context context, final String packageName, final Intent intent) {
		SylLocalService.handlePackageRemoved(context, packageName);
	}
}
