/*
 * Match-screen button that acts on ACTION_DOWN while a_() holds. It calls clickSound.f() if
 * effects are on and starts the frame pattern with a ResetVibrateCallback, which leads to
 * AdvanceLevelRunnable.
 */
package com.game.candystarsaga;

import android.view.MotionEvent;

import org.anddev.andengine.d.e.a;

class ResetVibrateButton extends a {
	final JewelMatch2 match;
	
	ResetVibrateButton(JewelMatch2 m, float pX, float pY,
			org.anddev.andengine.opengl.c.c.d pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		match = m;
	}

	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			if(this.a_()) {
				if(MainActivity.effectEnabled)
					MainActivity.clickSound.f();
			    // The same 150 ms flash, with the pressed frame in the middle.
			    long[] pattern = { 50, 50, 50 };
		        int[] frames = { 0, 1, 0 };
		        int repeat = 0;
		        
		        a(pattern, frames, repeat, new ResetVibrateCallback(this));
			}
		}		
        // Every touch is reported as handled, whether or not the pattern started.
        return true;
	}
	
}
