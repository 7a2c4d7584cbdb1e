/*
 * Runs when the arcade button's frame pattern ends. It picks the next screen by whether
 * isPackageInstalled reports the app's own package; otherwise it opens MyGameActivity.
 */
package com.game.candystarsaga;

import android.content.Intent;

import com.ralvator.util.MyGameActivity;

import org.anddev.andengine.d.e.a;

class ArcadeCallback implements org.anddev.andengine.d.e.b {
	final ArcadeButton button;
	
	ArcadeCallback(ArcadeButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		if(MainActivity.isPackageInstalled(button.activity, "com.game.candystarsaga")) {
    		// The static arcadeMode flag is cleared here, while the intent's "arcade" extra is set
    		// to true.
    		MainActivity.arcadeMode = false;
    		Intent intent = new Intent(button.activity,
            		JewelMatch2.class);
    		intent.putExtra("arcade", true);
            button.activity.startActivity(intent);
    	} else {
    		Intent intent = new Intent(button.activity,
    				MyGameActivity.class);
	        button.activity.startActivity(intent);
    	}			
	}
}
