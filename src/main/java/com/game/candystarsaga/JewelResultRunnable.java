/*
 * Restarts the current game, or resets to arcade play when the match is in arcade mode.
 */
package com.game.candystarsaga;

class JewelResultRunnable implements Runnable {
	final JewelVibrateCallback callback;
	
	JewelResultRunnable(JewelVibrateCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		if(callback.button.match.arcadeMode) {
			callback.button.match.gameLogic.resetToArcade();
		} else {
			callback.button.match.gameLogic.restartGame();
		}			
	}
	
}
