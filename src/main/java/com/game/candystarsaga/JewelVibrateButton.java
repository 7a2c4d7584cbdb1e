package com.game.candystarsaga;

import android.view.MotionEvent;

import org.anddev.andengine.d.e.a;

/**
 * A button that plays the click sound and flashes, then runs JewelResultRunnable.
 */
class JewelVibrateButton extends a {
	final JewelMatch2 match;
	
	JewelVibrateButton(JewelMatch2 m, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		match = m;
	}

	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Acts only on touch down, and returns true so every touch is consumed.
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			if(this.a_()) {
				if(MainActivity.effectEnabled)
					MainActivity.clickSound.f();
			    // Three 50 ms frames, 0, 1 and 0, which show the pressed frame once in the
			    // middle.
			    long[] pattern = { 50, 50, 50 };
		        int[] frames = { 0, 1, 0 };
		        int repeat = 0;
		        
		        a(pattern, frames, repeat, new JewelVibrateCallback(this));
			}
		}		
		
        return true;
	}
}
