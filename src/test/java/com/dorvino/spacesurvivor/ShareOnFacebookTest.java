/*
 * Checks the share screen reached from the statistics screen against the stub Facebook session,
 * whose static POSTS list records every post together with its token. Each test clears that list
 * and then reads back what was posted. The share button is expected to post, show the success
 * toast and finish, and the not-now button to finish with nothing posted.
 */
package com.dorvino.spacesurvivor;

import static com.dorvino.spacesurvivor.TestSupport.fromMenu;
import static com.dorvino.spacesurvivor.TestSupport.prefs;
import static com.dorvino.spacesurvivor.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.facebook.android.Facebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareOnFacebookTest {

	@Before
	public void forgetPosts() {
		// The list is static, so posts left over from an earlier test would otherwise shift the
		// counts and indexes asserted below.
		Facebook.POSTS.clear();
	}

	/**
	 * The path is the launcher with the licence accepted, then the statistics button and its share
	 * button; startNext fails the test if any other activity was asked for.
	 */
	private static ShareOnFacebook shareFromStatistics() {
		StatisticsActivity stats = fromMenu(R.id.statisticsButton, StatisticsActivity.class);
		stats.findViewById(R.id.share_on_facebook).performClick();
		return startNext(stats, ShareOnFacebook.class);
	}

	@Test
	public void sharesTheRecordAndThenPostsWithSavedCredentials() {
		prefs().edit().putInt("Record", 1200).commit();
		ShareOnFacebook share = shareFromStatistics();
		share.findViewById(R.id.FacebookShareButton).performClick();
		assertEquals(1, Facebook.POSTS.size());
		String message = Facebook.POSTS.get(0).getString("message");
		assertTrue(message, message.contains("\"" + share.getString(R.string.app_name) + "\"") && message.contains(": 1200 km\n"));
		String token = share.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null);
		assertNotNull(token);
		assertEquals(share.getString(R.string.facebook_post_success), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		// The stub's authorize numbers each sign-in, so signing in again would give a new token;
		// an equal token shows that the saved credentials were reused.
		shareFromStatistics().findViewById(R.id.FacebookShareButton).performClick();
		assertEquals(2, Facebook.POSTS.size());
		assertEquals(token, Facebook.POSTS.get(1).getString("access_token"));
	}

	@Test
	public void notSharingPostsNothingAndNoMessageSharesTheDefault() {
		ShareOnFacebook notNow = shareFromStatistics();
		notNow.findViewById(R.id.FacebookShareNotButton).performClick();
		assertTrue(notNow.isFinishing());
		assertEquals(0, Facebook.POSTS.size());

		// Built without the intent from the statistics screen, so no message is handed over and
		// the default one is expected.
		ShareOnFacebook plain = Robolectric.buildActivity(ShareOnFacebook.class).setup().get();
		plain.findViewById(R.id.FacebookShareButton).performClick();
		assertEquals(plain.getString(R.string.facebook_default_message), Facebook.POSTS.get(0).getString("message"));
	}
}
