package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

/**
 * An empty completion callback, so the menu button has no effect after flashing.
 */
class MenuCallback implements org.anddev.andengine.d.e.b {
	final MenuButton button;
	
	MenuCallback(MenuButton b) {
		button = b;
	}

	@Override
	public void a(a pAnimatedSprite) {
	}
}
