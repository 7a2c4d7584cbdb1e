/*
 * Touch sprite that flips the global effectEnabled flag and reloads its texture as effecton.png or
 * effectoff.png to match. It then saves the new value under "effect" in the "data" preferences.
 */
package com.game.candystarsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

class EffectToggleButton extends org.anddev.andengine.d.e.d {
	final MainActivity activity;
	
	EffectToggleButton(MainActivity a, float pX, float pY,
			org.anddev.andengine.opengl.c.c.b pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		activity = a;
	}
	
	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			// The flag is read before it flips, so the press that turns effects off still calls
			// clickSound.f(), and the press that turns them on does not.
			if(MainActivity.effectEnabled)
				MainActivity.clickSound.f();
			
			MainActivity.effectEnabled = !MainActivity.effectEnabled;
			activity.effectTexture.h();
			org.anddev.andengine.opengl.c.a.a.b.a(activity.effectTexture,
					activity,
					MainActivity.effectEnabled ? "effecton.png" : "effectoff.png",
					0, 0);
			SharedPreferences prefs = activity.getSharedPreferences("data",
    				Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("effect", MainActivity.effectEnabled);
			editor.commit();	        
		}
		
		// True is returned for every touch action, not only ACTION_DOWN.
		return true;
	}

}
