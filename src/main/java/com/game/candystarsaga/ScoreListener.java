/*
 * Modifier listener for the board scene; b() is empty, so only a() acts.
 */
package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

/**
 * Hides bannerSprite when the modifier finishes.
 */
class ScoreListener implements org.anddev.andengine.d.a.g {
	final JewelBoardScene scene;
	
	ScoreListener(JewelBoardScene s) {
		scene = s;
	}

	@Override
	public void a(org.anddev.andengine.h.a.e modifier, c_2 item) {
		scene.bannerSprite.b(false);		
	}
	
	@Override
	public void b(org.anddev.andengine.h.a.e modifier, c_2 item) {}	
}
