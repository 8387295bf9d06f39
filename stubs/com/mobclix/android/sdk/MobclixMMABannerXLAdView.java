/* Stand-in for the Mobclix ad SDK, which no registry here serves: shows a placeholder, fetches no ads. */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(final Context context) {
		super(context);
	}
}
