package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * Called when the flash ends, and passes the level advance to the match.
 */
class ResetVibrateCallback implements org.anddev.andengine.d.e.b {
	final ResetVibrateButton button;
	
	ResetVibrateCallback(ResetVibrateButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		button.match.a(new AdvanceLevelRunnable(this));
	}
}
