/*
 * Game-loop hook: each a() call passes the elapsed seconds to updateGame; d_() does nothing.
 */
package com.game.candystarsaga;

class ProgressListener implements org.anddev.andengine.c.b.a_2 {
	final JewelMatch2 match;
	
	ProgressListener(JewelMatch2 m) {
		match = m;
	}

	@Override
	public void a(float pSecondsElapsed) {
		match.gameLogic.updateGame(pSecondsElapsed);
	}

	@Override
	public void d_() {
		
	}	
}
