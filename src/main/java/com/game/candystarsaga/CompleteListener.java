package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

import com.game.candystarsaga.sprite.JewelSprite;

/**
 * Puts the jewel back to its normal state when its drop modifier finishes.
 */
class CompleteListener implements org.anddev.andengine.d.a.g {
	final JewelBoardScene scene;
	private final JewelSprite jewel;
	
	CompleteListener(JewelBoardScene s, JewelSprite j) {
		scene = s;
		jewel = j;
	}

	@Override
	public void a(org.anddev.andengine.h.a.e modifier, c_2 item) {
		jewel.setState(JewelSprite.STATE_NORMAL);
	}
	
	@Override
	public void b(org.anddev.andengine.h.a.e modifier, c_2 item) {}	
}
