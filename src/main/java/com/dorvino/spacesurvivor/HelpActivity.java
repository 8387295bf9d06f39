/*
 * Shows the help screen in landscape and applies the GooDog font from assets to the title and to
 * each help text view it styles.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class HelpActivity extends Activity {
	
	Typeface tf1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_help);
		
		// The font is loaded from the asset file once per onCreate and shared by every view below.
		tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");
		
		TextView txtTitle = (TextView)findViewById(R.id.title);
		txtTitle.setTypeface(tf1);
		TextView txtText1 = (TextView)findViewById(R.id.text_1);
		txtText1.setTypeface(tf1);
		TextView txtText2 = (TextView)findViewById(R.id.text_2);
		txtText2.setTypeface(tf1);
		TextView txtText3 = (TextView)findViewById(R.id.text_3);
		txtText3.setTypeface(tf1);
		TextView txtText4 = (TextView)findViewById(R.id.text_4);
		txtText4.setTypeface(tf1);
		TextView txtText7 = (TextView)findViewById(R.id.text_7);
		txtText7.setTypeface(tf1);
		TextView txtText8 = (TextView)findViewById(R.id.text_8);
		txtText8.setTypeface(tf1);
	}
}
