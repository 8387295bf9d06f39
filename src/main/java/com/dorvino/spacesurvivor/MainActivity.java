/*
 * Home screen: on each creation it asks SimpleEula to show the licence, then wires three buttons
 * to one shared click handler. That handler switches on the view id to open the new-game,
 * statistics or help screens. The options menu comes from menu_home. Its settings item opens
 * PrefsActivity, and its credits item builds a dialog titled with the app name and the installed
 * package's versionName, read through getPackageInfo.
 */
package com.dorvino.spacesurvivor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_main);
		
		// Runs before the buttons are set up, each time the activity is created.
		new SimpleEula(this).show();
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");

		Button btnNewGame = (Button)findViewById(R.id.newGameButton);
		btnNewGame.setOnClickListener(this);
		btnNewGame.setTypeface(tf1);
		
		Button btnStatistics = (Button)findViewById(R.id.statisticsButton);
		btnStatistics.setOnClickListener(this);
		btnStatistics.setTypeface(tf1);
				
		Button btnHelp = (Button)findViewById(R.id.helpButton);
		btnHelp.setOnClickListener(this);
		btnHelp.setTypeface(tf1);
	}

	/**
	 * Shared by all three buttons. Any other view id reaches the default case and does nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.newGameButton:
			Intent intNewGame = new Intent(v.getContext(), NewGameActivity.class);
			startActivity(intNewGame);
		    break;
		case R.id.statisticsButton:
			Intent intStatistics = new Intent(v.getContext(), StatisticsActivity.class);
			startActivity(intStatistics);
		    break;
		case R.id.helpButton:
			Intent intHelp = new Intent(v.getContext(), HelpActivity.class);
			startActivity(intHelp);
		    break;
	    default:
	    	break;
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for unhandled items, so the framework's default handling can still run for
        // them.
        boolean result = false;
       
        switch(item.getItemId()) {
        case R.id.settings:
        	Intent intPrefs = new Intent(MainActivity.this, PrefsActivity.class);
            startActivity(intPrefs);
        	result = true;
        	break;
        case R.id.credits:
        	AlertDialog.Builder dialogCredits = new AlertDialog.Builder(this);
        	dialogCredits.setTitle(getString(R.string.app_name) + " v" + getPackageInfo().versionName);
        	dialogCredits.setMessage(getText(R.string.text_credits));
        	dialogCredits.setPositiveButton("OK", null);
        	dialogCredits.setIcon(R.drawable.ic_launcher);
        	
        	AlertDialog dialog = dialogCredits.show();
        	// The dialog's message view only exists once show() has built it, so centring the text
        	// has to come after show().
        	TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
        	messageText.setGravity(Gravity.CENTER);
        	result = true;
        	break;
        default:
        	break;
        }
 
        return result;
    }
    
    /**
     * Returns null if the package manager throws NameNotFoundException for this app's own package
     * name. The GET_ACTIVITIES flag also fills in the activity list, which this class does not
     * read.
     */
    private PackageInfo getPackageInfo() {
    	PackageInfo pi = null;
    	
    	try {
    		pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	
    	return pi;
    }
}
