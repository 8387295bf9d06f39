/* Stand-in for the Facebook Android SDK (a sign-in service no registry here serves): signs in without a real login and keeps what is posted, in memory. */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(final String message) {
		super(message);
	}
}
