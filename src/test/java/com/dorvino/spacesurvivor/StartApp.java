/*
 * Boots whatever activity the manifest names as the launcher. It prints the texts of its visible
 * views depth first, buttons in brackets, then those of each dialog still showing.
 */
package com.dorvino.spacesurvivor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, and no more: starts the manifest's launcher activity under Robolectric and
 * prints what its first screen shows, dialogs on top last. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// This is null when the manifest declares no launcher activity, and then the next line
		// throws NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorvino.spacesurvivor");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + launcher.getSimpleName());
		print(activity.getWindow().getDecorView());
		// The shadow lists every dialog shown so far, dismissed ones included, so only those still
		// showing are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView());
			}
		}
		// Runs the tasks already due on the main looper without advancing its clock, so delayed
		// posts stay pending.
		shadowOf(activity.getMainLooper()).idle();
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println((view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
