/*
 * Match-screen button that acts on ACTION_DOWN. It calls clickSound.f() if effects are on, then
 * runs the frame pattern with a RestartCallback, which shows the pause scene when the pattern
 * ends.
 */
package com.game.candystarsaga;

import android.view.MotionEvent;

import org.anddev.andengine.d.e.a;

/**
 * Unlike the other buttons, this one does not check a_() before flashing.
 */
class RestartVibrateButton extends a {
	final JewelMatch2 match;
	
	RestartVibrateButton(JewelMatch2 m, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		match = m;
	}

	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			if(MainActivity.effectEnabled)
				MainActivity.clickSound.f();
		    // The same press flash.
		    long[] pattern = { 50, 50, 50 };
	        int[] frames = { 0, 1, 0 };
	        int repeat = 0;
	        
	        a(pattern, frames, repeat, new RestartCallback(this));
		}		
        // Returns true for every touch action.
        return true;
	}
}
