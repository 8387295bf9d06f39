/*
 * Pre-game screen in landscape. Its start button finishes this activity and then launches
 * GameActivity, so pressing Back during the game does not return here. It styles the title,
 * description and button with the GooDog asset font and adds a banner ad view to the ad layout.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class NewGameActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_new_game);
		
		Button btnStartGame = (Button)findViewById(R.id.startGame);
		btnStartGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closed before GameActivity starts, so this screen leaves the back stack.
				NewGameActivity.this.finish();
				
				Intent intNewGame = new Intent(v.getContext(), GameActivity.class);
				startActivity(intNewGame);
			}
		});
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");
		
		TextView txtDescription = (TextView)findViewById(R.id.description);
		txtDescription.setTypeface(tf1);
		
		TextView txtTitle = (TextView)findViewById(R.id.title);
		txtTitle.setTypeface(tf1);
		
		// The typeface is applied after the listener. This order has no effect, because both only
		// configure the same button.
		btnStartGame.setTypeface(tf1);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
		MobclixAdView adview = new MobclixMMABannerXLAdView(this);
		layout.addView(adview);
	}
}
