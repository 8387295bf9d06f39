/*
 * Shows the player's stored record, medium score and play count, read from the default shared
 * preferences, in a landscape layout with a custom font. Buttons open the online high-score screen
 * or launch ShareOnFacebook with a message built from the stored record. The options menu offers a
 * delete-all action that, after confirmation in a dialog, zeroes the stored values, including the
 * submitted score, and rewrites the shown text to match. A banner ad is added to the ad layout.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class StatisticsActivity extends Activity {

	/**
	 * Loaded in onCreate and reused by the delete-all dialog, so onOptionsItemSelected depends on
	 * onCreate having run.
	 */
	Typeface tf1;

	/**
	 * Kept as fields so the delete-all handler can reset the displayed values without reloading
	 * the screen.
	 */
	TextView txtRecordValue;
	TextView txtMediumScoreValue;
	TextView txtPlayedTimesValue;

	/**
	 * Keys in the default preferences; the reads in onCreate and the reset in the menu handler
	 * must use the same names.
	 */
	private static final String RECORD_KEY = "Record";
	/**
	 * Only reset here, never displayed.
	 */
	private static final String SUBMITTED_RECORD_KEY = "SubmittedScore";
	private static final String MEDIUM_SCORE_KEY = "MediumScore";
	private static final String PLAYED_TIMES_KEY = "PlayedTimes";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.activity_statistics);

		tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");

		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setTypeface(tf1);

		TextView txtRecordTitle = (TextView) findViewById(R.id.RecordTitle);
		txtRecordTitle.setTypeface(tf1);
		TextView txtMediumScoreTitle = (TextView) findViewById(R.id.MediumScoreTitle);
		txtMediumScoreTitle.setTypeface(tf1);

		txtRecordValue = (TextView) findViewById(R.id.RecordValue);
		txtRecordValue.setTypeface(tf1);
		txtPlayedTimesValue = (TextView) findViewById(R.id.PlayedTimesValue);
		txtPlayedTimesValue.setTypeface(tf1);
		txtMediumScoreValue = (TextView) findViewById(R.id.MediumScoreValue);
		txtMediumScoreValue.setTypeface(tf1);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Get the values of the high-score
		final int record = prefs.getInt(RECORD_KEY, 0);

		final int playedTimes = prefs.getInt(PLAYED_TIMES_KEY, 0);
		final int mediumScore = prefs.getInt(MEDIUM_SCORE_KEY, 0);

		// set the new values
		txtRecordValue.setText(record + " km");
		txtMediumScoreValue.setText(mediumScore + " km");
		// For example, 7 plays gives the played_times_string text, then " 7 ", then the times
		// text.
		txtPlayedTimesValue.setText(getString(R.string.played_times_string)
				+ " " + playedTimes + " " + getString(R.string.times));

		Button btnOnlineHighscores = (Button) findViewById(R.id.OnlineHighscores);
		btnOnlineHighscores.setTypeface(tf1);
		btnOnlineHighscores.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intOnlineHighscores = new Intent(v.getContext(),
						OnlineHighScoresActivity.class);
				startActivity(intOnlineHighscores);
			}
		});

		Button btnShareOnFacebook = (Button) findViewById(R.id.share_on_facebook);
		btnShareOnFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the record again at click time instead of using the value captured in
				// onCreate, so after a delete-all the message shows 0. For example, with a record
				// of 1250 the third line of the message is the record label followed by ": 1250
				// km".
				String messageToPostOnFacebook = getString(R.string.facebook_post_1)
						+ " \""
						+ getString(R.string.app_name)
						+ "\" "
						+ getString(R.string.facebook_post_2)
						+ "\n"
						+ getString(R.string.record)
						+ ": "
						+ prefs.getInt(RECORD_KEY, 0)
						+ " km\n"
						+ getString(R.string.facebook_post_3)
						+ "\n"
						+ getString(R.string.facebook_post_4);
				Intent postOnFacebookWallIntent = new Intent(v.getContext(),
						ShareOnFacebook.class);
				// The extra name must match the one ShareOnFacebook reads in onCreate; without it
				// that screen posts its default message.
				postOnFacebookWallIntent.putExtra("facebookMessage",
						messageToPostOnFacebook);
				startActivity(postOnFacebookWallIntent);
			}
		});

		LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		// The banner is created in code and appended to the adLayout container.
		MobclixAdView adview = new MobclixMMABannerXLAdView(this);
		layout.addView(adview);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_highscore, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.deleteAll:

			// A new confirmation dialog is built each time the item is chosen; Btn1 confirms the
			// deletion and Btn2 just closes it.
			final Dialog myDialog = new Dialog(this);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setContentView(R.layout.confirm_dialog);

			TextView text = (TextView) myDialog.findViewById(R.id.Tv1);
			text.setText(getString(R.string.delete_all_confirm));

			text.setTypeface(tf1);

			Button Btn1 = (Button) myDialog.findViewById(R.id.Btn1);
			Btn1.setTypeface(tf1);
			Btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(v.getContext());
					Editor e = prefs.edit();
					// Writes zeros rather than removing the keys, which reads back the same since
					// every read here defaults to 0; commit finishes before the views are updated.
					e.putInt(RECORD_KEY, 0);
					e.putInt(MEDIUM_SCORE_KEY, 0);
					e.putInt(PLAYED_TIMES_KEY, 0);
					e.putInt(SUBMITTED_RECORD_KEY, 0);
					e.commit();
					// The views must be rewritten by hand because onCreate read the values only
					// once.
					txtRecordValue.setText("0 km");
					txtMediumScoreValue.setText("0 km");
					txtPlayedTimesValue.setText(getString(R.string.played_times_string) + " 0 " + getString(R.string.times));
					myDialog.cancel();
					Toast.makeText(v.getContext(), R.string.highscores_deleted, Toast.LENGTH_SHORT).show();
				}
			});

			Button Btn2 = (Button) myDialog.findViewById(R.id.Btn2);
			Btn2.setTypeface(tf1);
			Btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.cancel();
				}
			});

			myDialog.show();
			return true;
		default:
			// Unknown items return false so other handlers may process them.
			return false;
		}

	}

}
