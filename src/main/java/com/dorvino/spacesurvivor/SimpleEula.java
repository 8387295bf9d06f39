/*
 * Shows a licence dialog over the given activity unless the licence was already accepted for the
 * installed versionCode. Accepting stores true under a key built from that version code in the
 * default preferences. Declining stores nothing and finishes the activity, so the next launch asks
 * again.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Shows the licence agreement over the activity until it is accepted. Accepting is remembered
 * for this version; declining closes the activity.
 */
public class SimpleEula {

	private static final String EULA_KEY_PREFIX = "eula_";

	private final Activity mActivity;

	public SimpleEula(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		final PackageInfo versionInfo;
		try {
			versionInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A failure to find the app's own package becomes an unchecked exception instead of
			// skipping the dialog.
			throw new IllegalStateException(e);
		}
		// One key per versionCode, so a new version asks again.
		final String eulaKey = EULA_KEY_PREFIX + versionInfo.versionCode;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

		if (!prefs.getBoolean(eulaKey, false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName);
			builder.setMessage(R.string.eula);
			// Without cancel, neither back nor an outside tap can close the dialog before a choice
			// is made.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(eulaKey, true).commit();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mActivity.finish();
				}
			});
			builder.show();
		}
	}
}
