package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * Shows the pause scene once the flash ends.
 */
class RestartCallback implements org.anddev.andengine.d.e.b {
	final RestartVibrateButton button;
	
	RestartCallback(RestartVibrateButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
		button.match.showPauseScene();
	}
}
