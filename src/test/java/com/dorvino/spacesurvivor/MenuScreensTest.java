/*
 * Robolectric tests of the screens around the game: licence, help, settings, credits, new game,
 * game over and statistics. fromMenu reaches a screen through a main-menu button, startNext builds
 * the activity that a screen just started, and prefs gives the default preferences the screens
 * share. The Record, MediumScore, PlayedTimes and SubmittedScore values are written directly to
 * control what the screens show.
 */
package com.dorvino.spacesurvivor;

import static com.dorvino.spacesurvivor.TestSupport.fromMenu;
import static com.dorvino.spacesurvivor.TestSupport.idle;
import static com.dorvino.spacesurvivor.TestSupport.launchAccepted;
import static com.dorvino.spacesurvivor.TestSupport.prefs;
import static com.dorvino.spacesurvivor.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	private static MainActivity launch() {
		// setup runs create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void licenceShowsUntilAcceptedAndDecliningCloses() {
		MainActivity declined = launch();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(declined.getString(R.string.eula), shadowOf(eula).getMessage().toString());
		eula.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// idle(0) lets posted work run before finishing is checked.
		idle(0);
		assertTrue(declined.isFinishing());

		MainActivity main = launchAccepted();
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.new_game), text(main, R.id.newGameButton));
		assertEquals(View.VISIBLE, main.findViewById(R.id.statisticsButton).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.helpButton).getVisibility());
		main.findViewById(R.id.helpButton).performClick();
		HelpActivity help = startNext(main, HelpActivity.class);
		assertEquals(help.getString(R.string.text_help_8), text(help, R.id.text_8));

		// After acceptance, another launch shows no new dialog because acceptance is stored for
		// this version.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void settingsStoreWhatTheGameReads() {
		MainActivity main = launchAccepted();
		shadowOf(main).clickMenuItem(R.id.settings);
		@SuppressWarnings("deprecation")
		PrefsActivity settings = startNext(main, PrefsActivity.class);
		((ListPreference) settings.findPreference("ControlType")).setValue("Single");
		((CheckBoxPreference) settings.findPreference("VibrationEnabled")).setChecked(false);
		// The preference screen writes straight into the default preferences, under the same keys
		// the game tests set.
		assertEquals("Single", prefs().getString("ControlType", null));
		assertFalse(prefs().getBoolean("VibrationEnabled", true));
	}

	@Test
	public void creditsShowVersion() {
		MainActivity main = launchAccepted();
		shadowOf(main).clickMenuItem(R.id.credits);
		ShadowAlertDialog credits = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The title is the app name, " v" and the package's version name.
		assertEquals(main.getString(R.string.app_name) + " v1.0", credits.getTitle().toString());
		assertEquals(main.getText(R.string.text_credits).toString(), credits.getMessage().toString());
	}

	@Test
	public void newGameScreenStartsTheGame() {
		NewGameActivity newGame = fromMenu(R.id.newGameButton, NewGameActivity.class);
		assertEquals(newGame.getString(R.string.new_game_title), text(newGame, R.id.title));
		assertEquals(newGame.getString(R.string.new_game_description), text(newGame, R.id.description));
		// The ad layout's first child must be the ad view.
		assertTrue(((LinearLayout) newGame.findViewById(R.id.adLayout)).getChildAt(0) instanceof MobclixAdView);
		newGame.findViewById(R.id.startGame).performClick();
		// Start closes the new-game screen and starts the game activity.
		assertTrue(newGame.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(newGame).getNextStartedActivity().getComponent().getClassName());
	}

	private static GameOverActivity gameOver(int score) {
		Intent intent = new Intent().putExtra("score", score);
		return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
	}

	@Test
	public void gameOverStoresRecordAverageAndPlays() {
		launchAccepted();
		prefs().edit().putInt("Record", 100).putInt("MediumScore", 10).putInt("PlayedTimes", 3).commit();

		// 150 beats the stored 100, so the description adds the new-record line and both trophies
		// show.
		GameOverActivity record = gameOver(150);
		assertEquals(record.getString(R.string.your_score_is) + "\n150 km\n" + record.getString(R.string.new_record), text(record, R.id.description));
		assertEquals(View.VISIBLE, record.findViewById(R.id.trophy1).getVisibility());
		assertEquals(View.VISIBLE, record.findViewById(R.id.trophy2).getVisibility());
		assertEquals(150, prefs().getInt("Record", 0));
		// The average becomes (plays × average + score) / (plays + 1) in integer division: (3 × 10
		// + 150) / 4 = 45.
		assertEquals((3 * 10 + 150) / 4, prefs().getInt("MediumScore", 0));
		assertEquals(4, prefs().getInt("PlayedTimes", 0));

		// Matching the record is not a new record: no extra line, trophy hidden and record
		// unchanged, while the play count still rises to 5.
		GameOverActivity equal = gameOver(150);
		assertEquals(record.getString(R.string.your_score_is) + "\n150 km", text(equal, R.id.description));
		assertEquals(View.INVISIBLE, equal.findViewById(R.id.trophy1).getVisibility());
		assertEquals(150, prefs().getInt("Record", 0));
		assertEquals(5, prefs().getInt("PlayedTimes", 0));
	}

	@Test
	public void gameOverButtons() {
		launchAccepted();
		GameOverActivity home = gameOver(5);
		// Home only finishes and starts nothing.
		home.findViewById(R.id.home).performClick();
		assertTrue(home.isFinishing());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		GameOverActivity online = gameOver(5);
		online.findViewById(R.id.btnHighscore).performClick();
		assertTrue(online.isFinishing());
		// The high-score button finishes this screen and opens the online high-score screen.
		assertEquals(OnlineHighScoresActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statisticsDeleteAllAsksFirst() {
		prefs().edit().putInt("Record", 200).putInt("MediumScore", 50).putInt("PlayedTimes", 4).putInt("SubmittedScore", 200).commit();
		StatisticsActivity stats = fromMenu(R.id.statisticsButton, StatisticsActivity.class);
		assertEquals("200 km", text(stats, R.id.RecordValue));
		assertEquals("50 km", text(stats, R.id.MediumScoreValue));
		assertEquals(stats.getString(R.string.played_times_string) + " 4 " + stats.getString(R.string.times), text(stats, R.id.PlayedTimesValue));

		shadowOf(stats).clickMenuItem(R.id.deleteAll);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(stats.getString(R.string.delete_all_confirm), text(confirm, R.id.Tv1));
		// Btn2 declines: the dialog closes and the stored record stays.
		confirm.findViewById(R.id.Btn2).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(200, prefs().getInt("Record", 0));

		shadowOf(stats).clickMenuItem(R.id.deleteAll);
		ShadowDialog.getLatestDialog().findViewById(R.id.Btn1).performClick();
		// Btn1 clears all four keys. The -1 default is never returned, so each key was written as
		// 0 rather than removed; the record label shows 0 and a toast confirms.
		for (String key : new String[] { "Record", "MediumScore", "PlayedTimes", "SubmittedScore" }) {
			assertEquals(key, 0, prefs().getInt(key, -1));
		}
		assertEquals("0 km", text(stats, R.id.RecordValue));
		assertEquals(stats.getString(R.string.highscores_deleted), ShadowToast.getTextOfLatestToast());
	}
}
