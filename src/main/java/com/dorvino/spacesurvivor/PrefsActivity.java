package com.dorvino.spacesurvivor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows xml/prefs. It stores ControlType and VibrationEnabled in the default preferences, where
 * GameActivity reads them.
 */
public class PrefsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
