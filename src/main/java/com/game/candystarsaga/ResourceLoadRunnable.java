/*
 * Resets a ButtonSprite by calling its k() and then setPressed(false).
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.ButtonSprite;

class ResourceLoadRunnable implements Runnable {
	final JewelBoardScene scene;
	private final ButtonSprite button;
	
	ResourceLoadRunnable(JewelBoardScene s, ButtonSprite b) {
		scene = s;
		button = b;
	}

	@Override
	public void run() {
		button.k();
		button.setPressed(false);
	}	
}
