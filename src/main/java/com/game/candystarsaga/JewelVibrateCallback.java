package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * Called when the flash ends, and hands the result work to the match.
 */
class JewelVibrateCallback implements org.anddev.andengine.d.e.b {
	final JewelVibrateButton button;
	
	JewelVibrateCallback(JewelVibrateButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		button.match.a(new JewelResultRunnable(this));
	}
}
