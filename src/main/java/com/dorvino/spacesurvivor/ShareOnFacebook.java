/*
 * Posts a text message to the user's Facebook feed from a landscape, title-less screen. onCreate
 * builds the Facebook client, reloads a saved token and expiry from private preferences, and keeps
 * the message from the launching intent (or a default string) in messageToPost. The share button
 * posts directly when the restored session is valid. Otherwise it first runs the authorization
 * dialog, whose listener saves the new credentials and then posts. Posting and every authorization
 * outcome show a toast and close the activity.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebook extends Activity {

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	/**
	 * Name of the private preferences file that holds the token under TOKEN and the expiry under
	 * EXPIRES; saveCredentials and restoreCredentials must agree on all three names.
	 */
	private static final String KEY = "facebook-credentials";

	private Facebook facebook;

	@SuppressWarnings("deprecation")
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	@SuppressWarnings("deprecation")
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	private static final String[] PERMISSIONS = new String[] {
			"publish_stream" };

	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		facebook = new Facebook(APP_ID);
		// Must happen before share can run, because share chooses between login and direct posting
		// from the session state restored here.
		restoreCredentials(facebook);

		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_dialog);

		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/GooDog.otf");

		TextView txtTitle = (TextView) findViewById(R.id.textFacebookShare);
		txtTitle.setTypeface(tf2);

		Button btnShareNot = (Button) findViewById(R.id.FacebookShareNotButton);
		btnShareNot.setTypeface(tf2);

		Intent in = getIntent();
		String facebookMessage = in.getStringExtra("facebookMessage");
		// Falls back to the default text when the activity is started without the extra.
		if (facebookMessage == null) {
			facebookMessage = getString(R.string.facebook_default_message);
		}

		messageToPost = facebookMessage;
	}

	public void doNotShare(View button) {
		finish();
	}

	private String messageToPost;

	public void share(View button) {
		if (!facebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			// if we have permissions we publish
			postToWall(messageToPost);
		}
	}

	// Ask for permissions and login
	public void loginAndPostToWall() {
		// Opens the authorization dialog asking for PERMISSIONS; success or failure arrives in
		// LoginDialogListener.
		facebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,
				new LoginDialogListener());
	}

	// After we got user permission we can post our message
	@SuppressWarnings("deprecation")
	public void postToWall(String message) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("description", "topic share");

		try {
			facebook.request("me");
			String response = facebook.request("me/feed", parameters, "POST");
			Log.d("Tests", "got response: " + response);
			// A null, empty or "false" body is reported as a blank response; any other body counts
			// as a successful post.
			if (response == null || response.equals("")
					|| response.equals("false")) {
				showToast("Blank response.");
			} else {
				showToast(getString(R.string.facebook_post_success));
			}
			finish();
		} catch (Exception e) {
			showToast(getString(R.string.facebook_post_error));
			e.printStackTrace();
			finish();
		}

	}

	private void showToast(String message) {
		// Uses the application context because callers finish the activity right after showing the
		// toast.
		Toast toast = Toast.makeText(this.getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	// Login listener class, here we manage the callback from the login
	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Saved before posting so the credentials persist even if the post then fails.
			saveCredentials(facebook);
			if (messageToPost != null) {
				postToWall(messageToPost);
			}
		}

		@Override
		public void onFacebookError(FacebookError error) {
			// Each failure callback toasts and finishes, so the user returns to the previous
			// screen without a post.
			showToast(getString(R.string.facebook_auth_failed));
			finish();
		}

		@Override
		public void onError(DialogError error) {
			showToast(getString(R.string.facebook_auth_failed));
			finish();
		}

		@Override
		public void onCancel() {
			showToast(getString(R.string.facebook_auth_cancelled));
			finish();
		}
	}
}
