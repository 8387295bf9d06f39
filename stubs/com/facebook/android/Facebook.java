/* Stand-in for the Facebook Android SDK (a sign-in service no registry here serves): signs in without a real login and keeps what is posted, in memory. */
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;

/**
 * A session made from the app id: authorize signs in and calls the listener back, request
 * answers as the server would. What is posted stays in POSTS, with the token it was posted
 * with, so that a test can read it.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;
	public static final List<Bundle> POSTS = new ArrayList<Bundle>();
	private static final long SESSION_MILLIS = 60L * 24 * 3600 * 1000;
	private static int sSignIns;

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(final String appId) {
		mAppId = appId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(final String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(final long time) {
		mAccessExpires = time;
	}

	/** A token that has not expired; expiry 0 means it never does. */
	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public void authorize(final Activity activity, final String[] permissions, final int activityCode, final DialogListener listener) {
		mAccessToken = mAppId + "-token-" + (++sSignIns);
		mAccessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		final Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putLong("expires_in", mAccessExpires);
		listener.onComplete(values);
	}

	public String request(final String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	/** "me" answers the user; a POST to "me/feed" keeps the post and answers its id. */
	public String request(final String graphPath, final Bundle parameters, final String httpMethod) {
		if (!isSessionValid()) {
			throw new FacebookError("An active access token must be used");
		}
		if ("POST".equals(httpMethod) && "me/feed".equals(graphPath)) {
			final Bundle post = new Bundle(parameters);
			post.putString("access_token", mAccessToken);
			POSTS.add(post);
			return "{\"id\":\"" + POSTS.size() + "\"}";
		}
		if ("me".equals(graphPath)) {
			return "{\"id\":\"1\",\"name\":\"Player\"}";
		}
		return "false";
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
