/*
 * Opens JewelMatch2 for a tapped cell only if it is unlocked. Taps on locked cells do nothing, not
 * even call the click sound.
 */
package com.game.candystarsaga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	LevelItemClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		if(MainActivity.arcadeMode ? (pos < activity.arcadeLevelCount) : 
			(pos < activity.levelCount)) {
			if(MainActivity.effectEnabled)
				MainActivity.clickSound.f();
			Intent intent = new Intent();
            // The level extra is one-based: tapping position 2 starts level 3.
            intent.putExtra("level", (pos + 1));
            intent.setClass(activity.getApplicationContext(),
            		JewelMatch2.class);
            // "arcade" is always sent as false here, whichever mode the list is in.
            intent.putExtra("arcade", false);
            activity.startActivity(intent);
		}	        		
	}	
}
