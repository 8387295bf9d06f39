/* Stand-in for the Facebook Android SDK (a sign-in service no registry here serves): signs in without a real login and keeps what is posted, in memory. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(final String message) {
		super(message);
	}
}
