package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * Resumes the menu music if needed, ends arcade mode, and closes the match activity.
 */
class QuitCallback implements org.anddev.andengine.d.e.b {
	final QuitVibrateButton button;
	
	QuitCallback(QuitVibrateButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		// The null check covers a player that was never created.
		if (MainActivity.musicEnabled&&MainActivity.musicPlayer!=null){  
		    if(!MainActivity.musicPlayer.e()){  
		    	MainActivity.musicPlayer.g(); 
		   }  
		}
		
		if(button.match.arcadeMode) {
			button.match.gameLogic.saveArcadeBest();
		}
		// finish is called last, so saveArcadeBest still runs while the activity is alive.
		button.match.finish();
	}
}
