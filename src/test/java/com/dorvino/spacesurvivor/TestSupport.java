package com.dorvino.spacesurvivor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: the main looper's clock, the app's settings and the activities started. */
final class TestSupport {

	private TestSupport() {
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the app and accepts the licence if it asks, as a user does. */
	static MainActivity launchAccepted() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		if (eula != null && eula.isShowing()) {
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(0);
		}
		return main;
	}

	/** From the launcher, after the licence, the button's screen. */
	static <T extends Activity> T fromMenu(int buttonId, Class<T> screen) {
		MainActivity main = launchAccepted();
		main.findViewById(buttonId).performClick();
		return startNext(main, screen);
	}

	/** Starts, as the system would, the activity that the given one asked for last. */
	static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Reads a field that the code keeps to itself. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
