package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * Called when the vibration ends, and hands the result work to the match.
 */
class JewelVibrateCallback implements org.anddev.andengine.d.e.b {
	final JewelVibrateButton button;
	
	JewelVibrateCallback(JewelVibrateButton b) {
		button = b;
	}

	@Override
	public void a(a pVibrator) {
		button.match.a(new JewelResultRunnable(this));
	}
}
