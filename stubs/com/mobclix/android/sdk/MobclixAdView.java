/* Stand-in for the Mobclix ad SDK, which no registry here serves: shows a placeholder, fetches no ads. */
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A plain banner that says it is an ad placeholder. */
public abstract class MobclixAdView extends TextView {
	protected MobclixAdView(final Context context) {
		super(context);
		setText("Ad placeholder");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setPadding(40, 16, 40, 16);
	}
}
