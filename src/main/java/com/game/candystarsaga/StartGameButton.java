package com.game.candystarsaga;

import com.ralvator.util.PressableSprite;

/**
 * The menu start button, which flashes and then runs StartGameCallback.
 */
class StartGameButton extends PressableSprite {
	final MainActivity activity;
	
	StartGameButton(MainActivity a, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTextureRegion) {
		super(pX, pY, pTextureRegion);
		activity = a;
	}	

	@Override
	public void onPressed() {
		if(MainActivity.effectEnabled)
			MainActivity.clickSound.f();
		// The shared 150 ms press flash.
		long[] pattern = { 50, 50, 50 };
		int[] frames = { 0, 1, 0 };
		int repeat = 0;
		a(pattern, frames, repeat, new StartGameCallback(this));	
	}
}
