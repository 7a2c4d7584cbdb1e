/*
 * Resumes the match's game logic and does nothing else.
 */
package com.game.candystarsaga;

class UpdateRunnable implements Runnable {
	final JewelMatch2 match;
	
	UpdateRunnable(JewelMatch2 m) {
		match = m;
	}

	@Override
	public void run() {
		match.gameLogic.resumeGame();		
	}
}
