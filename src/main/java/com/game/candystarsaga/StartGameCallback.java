/*
 * Runs when the start button's frame pattern ends. If the app's own package is reported installed,
 * it clears arcadeMode and shows the level list, which then holds the 120 normal levels. Otherwise
 * MyGameActivity opens.
 */
package com.game.candystarsaga;

import android.content.Intent;

import com.ralvator.util.MyGameActivity;

import org.anddev.andengine.d.e.a;

class StartGameCallback implements org.anddev.andengine.d.e.b {
	final StartGameButton button;
	
	StartGameCallback(StartGameButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		if(MainActivity.isPackageInstalled(button.activity, "com.game.candystarsaga")) {
    		MainActivity.arcadeMode = false;
    		button.activity.showLevelList();
    	} else {
    		Intent intent = new Intent(button.activity,
    				MyGameActivity.class);
	        button.activity.startActivity(intent);
    	} 
	}	
}
