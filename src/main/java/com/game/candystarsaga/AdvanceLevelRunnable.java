/*
 * Moves the match to the next level, wrapping back to 1 past the last level, then restarts the
 * game.
 */
package com.game.candystarsaga;

class AdvanceLevelRunnable implements Runnable {
	final ResetVibrateCallback callback;
	
	AdvanceLevelRunnable(ResetVibrateCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		callback.button.match.level++;
		int max = MainActivity.arcadeMode ? 175 : 120;
		// For example, level 120 outside arcade mode becomes 121, which exceeds 120 and wraps to
		// 1.
		if(callback.button.match.level > max)
			callback.button.match.level = 1;
		callback.button.match.gameLogic.restartGame();		
	}
	
}
