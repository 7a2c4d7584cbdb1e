package com.game.candystarsaga;

import com.ralvator.util.PressableSprite;

/**
 * Flashes, then runs MenuCallback, which does nothing when the flash ends.
 */
class MenuButton extends PressableSprite {
	final MainActivity activity;
	
	MenuButton(MainActivity a, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTextureRegion) {
		super(pX, pY, pTextureRegion);
		activity = a;
	}	

	@Override
	public void onPressed() {
		if(MainActivity.effectEnabled)
			MainActivity.clickSound.f();
		// The shared press flash.
		long[] pattern = { 50, 50, 50 };
		int[] frames = { 0, 1, 0 };
		int repeat = 0;
		a(pattern, frames, repeat, new MenuCallback(this));	
	}
}
