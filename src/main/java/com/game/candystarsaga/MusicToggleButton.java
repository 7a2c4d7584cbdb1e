/*
 * Touch sprite that flips the global musicEnabled flag and reloads its texture as musicon.png or
 * musicoff.png. It saves the value under "music" in the "data" preferences, then calls
 * musicPlayer.g() or h() to match.
 */
package com.game.candystarsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

class MusicToggleButton extends org.anddev.andengine.d.e.d {
	final MainActivity activity;
	
	MusicToggleButton(MainActivity a, float pX, float pY,
			org.anddev.andengine.opengl.c.c.b pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		activity = a;
	}
	
	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			// This check uses effectEnabled, not the music flag, so it does not depend on which
			// way music flips.
			if(MainActivity.effectEnabled)
				MainActivity.clickSound.f();
			MainActivity.musicEnabled = !MainActivity.musicEnabled;
			activity.musicTexture.h();
			org.anddev.andengine.opengl.c.a.a.b.a(activity.musicTexture,
					activity,
					MainActivity.musicEnabled ? "musicon.png" : "musicoff.png",
					0, 0);
			SharedPreferences prefs = activity.getSharedPreferences("data",
    				Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("music", MainActivity.musicEnabled);
			editor.commit();	
			
			if (MainActivity.musicEnabled){  
				MainActivity.musicPlayer.g();  
			} else {  
				MainActivity.musicPlayer.h();  
			}        
		}
		
		// Returns true for every touch event.
		return true;
	}

}
