package com.game.candystarsaga;

import android.widget.Toast;

import com.ralvator.util.PressableSprite;

/**
 * When storage.D() returns 2, it shows a tip and skips the sound and flash.
 */
class LockedLevelButton extends PressableSprite {
	final MainActivity activity;
	
	LockedLevelButton(MainActivity a, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTextureRegion) {
		super(pX, pY, pTextureRegion);
		activity = a;
	}	

	@Override
	public void onPressed() {
		if(activity.storage.D()==2) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.tips, Toast.LENGTH_SHORT).show();
		}
		else{
			if(MainActivity.effectEnabled)
				MainActivity.clickSound.f();
			// The shared 150 ms press flash.
			long[] pattern = { 50, 50, 50 };
			int[] frames = { 0, 1, 0 };
			int repeat = 0;
			a(pattern, frames, repeat, new LockedLevelCallback(this));
		}
	}
}
