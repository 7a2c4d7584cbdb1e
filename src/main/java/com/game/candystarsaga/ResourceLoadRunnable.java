package com.game.candystarsaga;

import com.game.candystarsaga.sprite.ButtonSprite;

/**
 * Runs k() on the button sprite and clears its pressed state.
 */
class ResourceLoadRunnable implements Runnable {
	final JewelBoardScene scene;
	private final ButtonSprite task;
	
	ResourceLoadRunnable(JewelBoardScene s, ButtonSprite t) {
		scene = s;
		task = t;
	}

	@Override
	public void run() {
		task.k();
		task.setPressed(false);
	}	
}
