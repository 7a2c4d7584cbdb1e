/*
 * One level's record; LevelAdapter shows its level and stars.
 */
package com.game.candystarsaga;

class LevelInfo {
	final MainActivity activity;
	
	LevelInfo(MainActivity a) {
		activity = a;
	}
	
	int level;
	int unlockState;
	int stars;
}
