package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

/**
 * When the swap modifier finishes, swaps the selected jewels, then either sets state 7 or clears
 * the selection and sets state 3.
 */
class DismissListener implements org.anddev.andengine.d.a.g {
	final JewelBoardScene scene;
	private final boolean restart;
	
	DismissListener(JewelBoardScene s, boolean r) {
		scene = s;
		restart = r;
	}

	@Override
	public void a(org.anddev.andengine.h.a.e modifier, c_2 item) {
		scene.commitSwap();
		if(restart) {
			scene.state = 7;
		} else {
			scene.selectedJewel = null;
	        scene.swapJewel = null;
	        // The chain resets only on the path without a restart.
	        scene.chain = 0;
	        scene.state = 3;
		}
	}
	
	@Override
	public void b(org.anddev.andengine.h.a.e modifier, c_2 item) {}	
}
