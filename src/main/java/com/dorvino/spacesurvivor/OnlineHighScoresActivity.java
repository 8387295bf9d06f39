/*
 * Shows an online high-score table fetched from an HTTP server set in the preferences, and lets
 * the player send the locally stored record to that server. Both actions go through
 * askInBackground, which shows a progress dialog and runs askServer on a new thread. It then
 * returns to the UI thread and hands the response body to a callback, or shows a no-connection
 * toast when askServer returned null. downloadScores splits the body into three parallel text
 * columns. submitMyScore checks the record, asks for a nickname in a dialog and hands both to
 * sendScore, which posts a form and turns the server's reply into a message for showAnswer.
 */
package com.dorvino.spacesurvivor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class OnlineHighScoresActivity extends Activity {

	/**
	 * The high-score server's address is kept under this key of the default preferences. By
	 * default it is this machine.
	 */
	public static final String SERVER_KEY = "HighScoresServer";
	/**
	 * Used when SERVER_KEY is unset. Paths are appended after a "/", so this value and any stored
	 * address should have no trailing slash.
	 */
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
	/**
	 * Only read here. 0, the default, means no game has been recorded.
	 */
	private static final String RECORD_KEY = "Record";
	/**
	 * Holds the record the server last accepted. Only a record equal to it is refused, so any new
	 * record value can be sent again.
	 */
	private static final String SUBMITTED_RECORD_KEY = "SubmittedScore";
	/**
	 * Compared after trimming, so "  ab " counts as length 2 and is refused.
	 */
	private static final int MIN_NICKNAME_LENGTH = 3;
	/**
	 * Applied to both connecting and reading, so one request may wait about this long at each
	 * stage before askServer returns null.
	 */
	private static final int TIMEOUT_MILLIS = 5000;

	/**
	 * Set in onCreate and reused for every label and button, including those in dialogs built
	 * later.
	 */
	Typeface tf1;
	SharedPreferences prefs;

	/**
	 * The columns are filled line by line together, so row i of each view belongs to the same
	 * entry.
	 */
	TextView txtRank;
	TextView txtNick;
	TextView txtPoints;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_online_highscores);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");

		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setTypeface(tf1);
		txtRank = (TextView) findViewById(R.id.rankView);
		txtRank.setTypeface(tf1);
		txtNick = (TextView) findViewById(R.id.nickView);
		txtNick.setTypeface(tf1);
		txtPoints = (TextView) findViewById(R.id.pointsView);
		txtPoints.setTypeface(tf1);

		Button btnRefresh = (Button) findViewById(R.id.refresh);
		btnRefresh.setTypeface(tf1);
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadScores();
			}
		});

		Button btnSubmitMyScore = (Button) findViewById(R.id.submitMyScore);
		btnSubmitMyScore.setTypeface(tf1);
		btnSubmitMyScore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMyScore();
			}
		});

		// The first download starts at once, so the screen opens under a progress dialog until the
		// server answers or the timeouts run out.
		downloadScores();
	}

	/** Fills the three columns with the server's list, best first. */
	private void downloadScores() {
		// A null form makes askServer send a plain GET for "scores".
		askInBackground(R.string.downloading_scores, "scores", null, new OnAnswer() {
			@Override
			public void onAnswer(String answer) {
				StringBuilder ranks = new StringBuilder();
				StringBuilder nicks = new StringBuilder();
				StringBuilder points = new StringBuilder();
				// Each line is rank, nickname and points, split by tabs.
				for (String line : answer.split("\n")) {
					String[] fields = line.split("\t");
					// Lines without exactly three fields are skipped, so an empty body or a
					// trailing blank line leaves no rows. For example, "1\tBob\t500" adds "1",
					// "Bob" and "500 km".
					if (fields.length == 3) {
						ranks.append(fields[0]).append('\n');
						nicks.append(fields[1]).append('\n');
						points.append(fields[2]).append(" km\n");
					}
				}
				// setText replaces the old text, so a refresh shows only the latest list.
				txtRank.setText(ranks);
				txtNick.setText(nicks);
				txtPoints.setText(points);
			}
		});
	}

	/**
	 * Asks for a nickname and sends the record, unless no game was played or this record was
	 * already sent.
	 */
	private void submitMyScore() {
		final int record = prefs.getInt(RECORD_KEY, 0);
		if (record == 0) {
			showToast(R.string.not_played);
			return;
		}
		// This is an equality test, not an ordering. While SubmittedScore is still 0, any played
		// record passes; after 250 was sent, 250 is refused but 300 is offered.
		if (record == prefs.getInt(SUBMITTED_RECORD_KEY, 0)) {
			showToast(R.string.already_sended);
			return;
		}

		final Dialog myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.submit_online_highscores_dialog);

		TextView txtGameTitle = (TextView) myDialog.findViewById(R.id.gameTitle);
		txtGameTitle.setTypeface(tf1);
		TextView txtRecord = (TextView) myDialog.findViewById(R.id.Record);
		txtRecord.setTypeface(tf1);
		// For a record of 250 this shows the your_record text followed by " 250 km".
		txtRecord.setText(getString(R.string.your_record) + " " + record + " km");

		final EditText txtNickname = (EditText) myDialog.findViewById(R.id.Nickname);

		Button btnSubmit = (Button) myDialog.findViewById(R.id.Submit);
		btnSubmit.setTypeface(tf1);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming keeps leading or trailing spaces from counting toward the minimum,
				// while inner spaces stay, as in "Zed Z".
				String nickname = txtNickname.getText().toString().trim();
				// A short nickname is refused and the dialog stays open.
				if (nickname.length() < MIN_NICKNAME_LENGTH) {
					showToast(R.string.short_nickname);
					return;
				}
				// The dialog is dismissed before sending, so only the progress dialog shows while
				// waiting.
				myDialog.dismiss();
				sendScore(nickname, record);
			}
		});

		// Cancel only closes the dialog; nothing is sent or stored.
		closesDialog(myDialog, R.id.Cancel);

		myDialog.show();
	}

	private void sendScore(final String nickname, final int record) {
		// Uri.encode percent-escapes the nickname, so a space, "&" or "=" cannot split the form
		// fields. "Zed Z" with 250 becomes "nickname=Zed%20Z&score=250".
		askInBackground(R.string.uploading_scores, "submit", "nickname=" + Uri.encode(nickname) + "&score=" + record, new OnAnswer() {
			@Override
			public void onAnswer(String answer) {
				// The server answers "OK position", "BEST points" or "ERROR code".
				String message;
				// Only an OK reply marks the record as submitted, so a refused or failed send can
				// be retried. From "OK 2", cutting three characters and trimming leaves the
				// position "2".
				if (answer.startsWith("OK ")) {
					prefs.edit().putInt(SUBMITTED_RECORD_KEY, record).commit();
					message = getString(R.string.record_sended) + "\n" + getString(R.string.your_position) + " " + answer.substring(3).trim();
				} else if (answer.startsWith("BEST")) {
					// This is a prefix test with no space, so "BEST" alone also matches.
					message = getString(R.string.not_sended_best_nick);
				} else if (answer.startsWith("ERROR 2")) {
					message = getString(R.string.not_sended_error_code_2);
				} else {
					// Any other body, such as "ERROR 1" or unexpected text, gets this generic
					// message.
					message = getString(R.string.not_sended_error_code_1);
				}
				showAnswer(message);
			}
		});
	}

	private void showAnswer(String message) {
		final Dialog myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.submitted_online_highscores_dialog);

		TextView text = (TextView) myDialog.findViewById(R.id.Tv1);
		text.setTypeface(tf1);
		text.setText(message);

		closesDialog(myDialog, R.id.Ok);

		myDialog.show();
	}

	/** The button closes its dialog. */
	private void closesDialog(final Dialog dialog, int buttonId) {
		// The button is looked up in the dialog's own content, so buttonId must belong to the
		// layout already set on that dialog; otherwise the lookup yields null and setTypeface
		// throws.
		Button button = (Button) dialog.findViewById(buttonId);
		button.setTypeface(tf1);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Called on the UI thread with the non-null response body.
	 */
	private interface OnAnswer {
		void onAnswer(String answer);
	}

	/**
	 * Shows the progress message while the server is asked off the main thread, then hands its
	 * answer on, or says that no server answered.
	 */
	private void askInBackground(int progressMessage, final String path, final String form, final OnAnswer onAnswer) {
		// The last two arguments make it indeterminate and not cancelable, so it stays until the
		// worker posts its result.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(progressMessage), true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = askServer(path, form);
				// Views and dialogs may only be touched on the UI thread, so both the dismissal
				// and the callback are posted back there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// null comes from askServer's IOException path or from a status other than
						// 200.
						if (answer == null) {
							showToast(R.string.noConnection);
						} else {
							onAnswer.onAnswer(answer);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Runs off the main thread. Posts the form when there is one. Returns the answer's text, or
	 * null when no server answers.
	 */
	private String askServer(String path, String form) {
		try {
			// The address is read on every call, so a change under SERVER_KEY applies to the next
			// request.
			URL url = new URL(prefs.getString(SERVER_KEY, DEFAULT_SERVER) + "/" + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			try {
				// setDoOutput makes the connection send a POST; without a form it stays a GET.
				if (form != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.getBytes("UTF-8"));
					out.close();
				}
				// getResponseCode sends the request and waits for the status. Any status other
				// than 200 is treated like no answer.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// body as one token. An empty body has no token and yields "".
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				String answer = scanner.hasNext() ? scanner.next() : "";
				// Closing the scanner also closes the response stream it wraps.
				scanner.close();
				return answer;
			} finally {
				// Runs on every way out of the inner try, including the early null return and
				// thrown exceptions.
				connection.disconnect();
			}
		} catch (IOException e) {
			// A malformed address, a timeout and a refused connection are all IOExceptions and end
			// here as null.
			return null;
		}
	}

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
