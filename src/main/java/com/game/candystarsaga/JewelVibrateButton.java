package com.game.candystarsaga;

import android.view.MotionEvent;

import org.anddev.andengine.d.e.a;

/**
 * A button that plays the click sound and vibrates, then runs JewelResultRunnable.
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
			    // Three 50 ms steps with amplitudes 0, 1, 0, which gives one short pulse in the
			    // middle.
			    long[] pattern = { 50, 50, 50 };
		        int[] amplitudes = { 0, 1, 0 };
		        int repeat = 0;
		        
		        a(pattern, amplitudes, repeat, new JewelVibrateCallback(this));
			}
		}		
		
        return true;
	}
}
