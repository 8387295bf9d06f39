/*
 * Shows the end-of-game screen for the score passed in the launching intent and updates the
 * player's stored statistics in the default SharedPreferences: the best score, the number of games
 * played and a running average score. When the score beats the stored record, the message gains a
 * new-record line and two trophy images are shown. Each button finishes this activity before any
 * next screen opens, either online high scores or a fresh GameActivity, or simply closes it to go
 * back. A banner ad view is added to the ad layout at the end of onCreate.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class GameOverActivity extends Activity {

	private static final String MEDIUM_SCORE_KEY = "MediumScore";
	private static final String PLAYED_TIMES_KEY = "PlayedTimes";
	private static final String RECORD_KEY = "Record";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_game_over);
		
		Intent intent = getIntent();
		// A missing "score" extra counts as 0.
		int score = intent.getIntExtra("score", 0);
		String msg;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		
		int record = prefs.getInt(RECORD_KEY, 0);
		int prevPlayedTimes = prefs.getInt(PLAYED_TIMES_KEY, 0);
		int prevMediumScore = prefs.getInt(MEDIUM_SCORE_KEY, 0);
		
		// The comparison is strict, so a score equal to the record is not treated as a new record
		// and the trophies stay hidden.
		if (score > record) {
			msg = getString(R.string.your_score_is) + "\n" + score + " km\n" + getString(R.string.new_record);
			editor.putInt(RECORD_KEY, score);
			
			ImageView imgTrophy1 = (ImageView)findViewById(R.id.trophy1);
			imgTrophy1.setVisibility(View.VISIBLE);
			
			ImageView imgTrophy2 = (ImageView)findViewById(R.id.trophy2);
			imgTrophy2.setVisibility(View.VISIBLE);
		} else {
			msg = getString(R.string.your_score_is) + "\n" + score + " km";
		}
		
		// Integer running average: with 3 earlier games averaging 10 and a new score of 20, (3*10
		// + 20)/4 = 12, with the .5 truncated. On the first game this gives (0*0 + score)/1 =
		// score.
		editor.putInt(MEDIUM_SCORE_KEY, (prevPlayedTimes * prevMediumScore + score)/(prevPlayedTimes + 1));
		editor.putInt(PLAYED_TIMES_KEY, prevPlayedTimes + 1);
		// commit() writes the record, average and play count together and synchronously.
		editor.commit();
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");
		
		TextView txtTitle = (TextView)findViewById(R.id.title);
		txtTitle.setTypeface(tf1);
		
		TextView txtDescription = (TextView)findViewById(R.id.description);
		txtDescription.setTypeface(tf1);
		txtDescription.setText(msg);
		
		Button btnHighscore = (Button)findViewById(R.id.btnHighscore);
		btnHighscore.setTypeface(tf1);
		btnHighscore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing before starting the next activity keeps this screen out of the back
				// stack, so Back from the high scores leaves it behind.
				GameOverActivity.this.finish();
				
				Intent intOnlineHighscores = new Intent(v.getContext(), OnlineHighScoresActivity.class);
				startActivity(intOnlineHighscores);
			}
		});
		
		Button btnHome = (Button)findViewById(R.id.home);
		btnHome.setTypeface(tf1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameOverActivity.this.finish();
			}
		});
		
		Button btnReplay = (Button)findViewById(R.id.replay);
		btnReplay.setTypeface(tf1);
		btnReplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameOverActivity.this.finish();
				
				Intent intNewGame = new Intent(v.getContext(), GameActivity.class);
				startActivity(intNewGame);
			}
		});
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
		MobclixAdView adview = new MobclixMMABannerXLAdView(this);
		layout.addView(adview);
	}
}
