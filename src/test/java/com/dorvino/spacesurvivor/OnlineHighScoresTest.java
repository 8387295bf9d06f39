/*
 * Tests the online high-score screen against a real HighScoreServer built before each test, with
 * its address stored under SERVER_KEY so the activity talks to it. The activity's requests run on
 * their own thread, so awaitAnswer alternates short sleeps with idle(0) until the progress dialog
 * closes, failing after about five seconds. post stands for another player submitting directly
 * over HTTP.
 */
package com.dorvino.spacesurvivor;

import static com.dorvino.spacesurvivor.TestSupport.fromMenu;
import static com.dorvino.spacesurvivor.TestSupport.idle;
import static com.dorvino.spacesurvivor.TestSupport.prefs;
import static com.dorvino.spacesurvivor.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvino.highscores.HighScoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineHighScoresTest {

	private HighScoreServer server;
	private String address;

	@Before
	public void startServer() throws Exception {
		// The value start() returns completes the address after the colon.
		server = new HighScoreServer(0);
		address = "http://127.0.0.1:" + server.start();
		// Stored before any screen opens; askServer reads the address on each request.
		prefs().edit().putString(OnlineHighScoresActivity.SERVER_KEY, address).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Another player's score reaching the server. */
	private void post(String nickname, int score) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address + "/submit").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// The nickname is sent unescaped, so callers pass plain names.
			out.write(("nickname=" + nickname + "&score=" + score).getBytes("UTF-8"));
		}
		// Requires status 200 and a body starting with 'O', as an OK answer does.
		assertTrue(connection.getResponseCode() == 200 && connection.getInputStream().read() == 'O');
	}

	/** Lets the network thread answer until its progress dialog closes. */
	private static void awaitAnswer() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		// The sleep gives the worker thread time, and idle(0) runs the UI-thread task it posted;
		// the loop stops after 500 rounds of 10 ms.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertFalse(progress.isShowing());
	}

	private static OnlineHighScoresActivity open() throws InterruptedException {
		StatisticsActivity stats = fromMenu(R.id.statisticsButton, StatisticsActivity.class);
		stats.findViewById(R.id.OnlineHighscores).performClick();
		OnlineHighScoresActivity scores = startNext(stats, OnlineHighScoresActivity.class);
		awaitAnswer();
		return scores;
	}

	private static String text(OnlineHighScoresActivity scores, int id) {
		return ((TextView) scores.findViewById(id)).getText().toString();
	}

	/** Submit my score, the nickname, Submit: the dialog that opened or the answer that came. */
	private static Dialog submit(OnlineHighScoresActivity scores, String nickname) throws InterruptedException {
		scores.findViewById(R.id.submitMyScore).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.Nickname)).setText(nickname);
		dialog.findViewById(R.id.Submit).performClick();
		// A dialog still showing means Submit was refused locally for a short nickname. Otherwise
		// the answer dialog appears after the network wait.
		if (dialog.isShowing()) {
			return dialog;
		}
		awaitAnswer();
		return ShadowDialog.getLatestDialog();
	}

	private static String answer(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.Tv1)).getText().toString();
	}

	@Test
	public void listsScoresBestFirstAndRefreshes() throws Exception {
		post("Ann", 300);
		post("Bob", 500);
		OnlineHighScoresActivity scores = open();
		// Ranks start at 1 with the best score first, and every line ends in a newline.
		assertEquals("1\n2\n", text(scores, R.id.rankView));
		assertEquals("Bob\nAnn\n", text(scores, R.id.nickView));
		assertEquals("500 km\n300 km\n", text(scores, R.id.pointsView));

		// Cid, posted after opening, appears only after refresh, placed between by score.
		post("Cid", 400);
		scores.findViewById(R.id.refresh).performClick();
		awaitAnswer();
		assertEquals("Bob\nCid\nAnn\n", text(scores, R.id.nickView));
	}

	@Test
	public void submitsTheRecordAndShowsItsPosition() throws Exception {
		post("Bob", 500);
		prefs().edit().putInt("Record", 250).commit();
		OnlineHighScoresActivity scores = open();
		scores.findViewById(R.id.submitMyScore).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(scores.getString(R.string.your_record) + " 250 km", ((TextView) ask.findViewById(R.id.Record)).getText().toString());
		ask.findViewById(R.id.Cancel).performClick();
		assertFalse(ask.isShowing());

		// The nickname with a space travels percent-encoded, and 250 behind Bob's 500 gives
		// position 2.
		Dialog sent = submit(scores, "Zed Z");
		assertEquals(scores.getString(R.string.record_sended) + "\n" + scores.getString(R.string.your_position) + " 2", answer(sent));
		// The accepted record is now stored as submitted.
		assertEquals(250, prefs().getInt("SubmittedScore", 0));
		sent.findViewById(R.id.Ok).performClick();
		assertFalse(sent.isShowing());

		scores.findViewById(R.id.refresh).performClick();
		awaitAnswer();
		assertEquals("Bob\nZed Z\n", text(scores, R.id.nickView));
		scores.findViewById(R.id.submitMyScore).performClick();
		// The same record is refused again before any request is made.
		assertEquals(scores.getString(R.string.already_sended), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesUnplayedShortNicknamesAndWorseScores() throws Exception {
		OnlineHighScoresActivity scores = open();
		scores.findViewById(R.id.submitMyScore).performClick();
		// With no Record stored, submitting is refused as not played.
		assertEquals(scores.getString(R.string.not_played), ShadowToast.getTextOfLatestToast());

		post("Bob", 500);
		prefs().edit().putInt("Record", 250).commit();
		for (String nickname : new String[] { "", "ab" }) {
			// Empty and two-character nicknames keep the dialog open with a toast.
			assertTrue(submit(scores, nickname).isShowing());
			assertEquals(scores.getString(R.string.short_nickname), ShadowToast.getTextOfLatestToast());
		}
		// Bob's nickname with a lower score is answered BEST. Nothing is stored as submitted, and
		// the list keeps Bob's 500.
		assertEquals(scores.getString(R.string.not_sended_best_nick), answer(submit(scores, "Bob")));
		assertEquals(0, prefs().getInt("SubmittedScore", 0));
		scores.findViewById(R.id.refresh).performClick();
		awaitAnswer();
		assertEquals("500 km\n", text(scores, R.id.pointsView));
	}

	@Test
	public void saysSoWhenNoServerAnswers() throws Exception {
		server.stop();
		OnlineHighScoresActivity scores = open();
		// With the server stopped, the first download fails; the screen shows the no-connection
		// toast and stays open.
		assertEquals(scores.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
		assertFalse(scores.isFinishing());
	}
}
