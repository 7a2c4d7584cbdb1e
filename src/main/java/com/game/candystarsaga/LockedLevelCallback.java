/*
 * When isPackageInstalled reports the app's own package, it sets arcadeMode and shows the level
 * list, which then counts 175 levels from the arcade infos. Otherwise it opens MyGameActivity.
 */
package com.game.candystarsaga;

import android.content.Intent;

import com.ralvator.util.MyGameActivity;

import org.anddev.andengine.d.e.a;

class LockedLevelCallback implements org.anddev.andengine.d.e.b {
	final LockedLevelButton button;
	
	LockedLevelCallback(LockedLevelButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		if(MainActivity.isPackageInstalled(button.activity, "com.game.candystarsaga")) {
    		MainActivity.arcadeMode = true;
    		button.activity.showLevelList();
    	} else {
    		Intent intent = new Intent(button.activity,
    				MyGameActivity.class);
	        button.activity.startActivity(intent);
    	}			
	}
}
