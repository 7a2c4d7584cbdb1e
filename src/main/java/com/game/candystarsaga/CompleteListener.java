package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

import com.game.candystarsaga.sprite.JewelSprite;

/**
 * Puts the jewel back to its normal state when the modifier starts.
 */
class CompleteListener implements org.anddev.andengine.d.a.g {
	final JewelBoardScene scene;
	private final JewelSprite action;
	
	CompleteListener(JewelBoardScene s, JewelSprite a) {
		scene = s;
		action = a;
	}

	@Override
	public void a(org.anddev.andengine.h.a.e modifier, c_2 item) {
		action.setKind(JewelSprite.STATE_NORMAL);
	}
	
	@Override
	public void b(org.anddev.andengine.h.a.e modifier, c_2 item) {}	
}
